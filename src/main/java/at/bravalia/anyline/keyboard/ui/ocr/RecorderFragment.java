/*
 * Hosts the camera scan screen, where a tab pager picks a scan mode and each change of mode
 * rebuilds the scanner plugin and its result listener in initAnyline. The chosen mode lives in the
 * activity-scoped MainViewModel, so tab taps, page swipes and swipe gestures on the scan view all
 * pass through the scanMode observer. Each result listener stores formatted text in scanResult and
 * calls updateScanCount, which spends one scan from the active quota. It then either finishes the
 * activity or, after a universal ID front side, restarts scanning for the back side. When the
 * fragment stops, the stored text goes back through the ResultReceiver taken from the launching
 * intent, while a one-shot Timer shows hint dialogs when no ID card is found.
 */
package at.bravalia.anyline.keyboard.ui.ocr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import at.bravalia.anyline.keyboard.R;
import at.bravalia.anyline.keyboard.data.ScanPreferences;
import at.bravalia.anyline.keyboard.databinding.FragmentRecorderBinding;
import at.bravalia.anyline.keyboard.extension.MrzExtensionKt;
import at.bravalia.anyline.keyboard.extension.UniversalIdDataConverterExtensionKt;
import at.bravalia.anyline.keyboard.shared.data.AppPreferences;
import at.bravalia.anyline.keyboard.shared.data.PrivacyLevel;
import at.bravalia.anyline.keyboard.shared.data.Region;
import at.bravalia.anyline.keyboard.ui.MainViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.anyline.plugin.ScanResultListener;
import io.anyline.plugin.barcode.BarcodeFormat;
import io.anyline.plugin.barcode.BarcodeScanPlugin;
import io.anyline.plugin.barcode.BarcodeScanResult;
import io.anyline.plugin.barcode.BarcodeScanViewPlugin;
import io.anyline.plugin.id.IdScanViewPlugin;
import io.anyline.plugin.id.Identification;
import io.anyline.plugin.id.MrzConfig;
import io.anyline.plugin.licenseplate.LicensePlateScanMode;
import io.anyline.plugin.licenseplate.LicensePlateScanPlugin;
import io.anyline.plugin.licenseplate.LicensePlateScanResult;
import io.anyline.plugin.licenseplate.LicensePlateScanViewPlugin;
import io.anyline.plugin.meter.MeterScanMode;
import io.anyline.plugin.meter.MeterScanResult;
import io.anyline.plugin.meter.MeterScanViewPlugin;
import io.anyline.plugin.ocr.AnylineOcrConfig;
import io.anyline.plugin.ocr.OcrScanResult;
import io.anyline.plugin.ocr.OcrScanViewPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.koin.java.KoinJavaComponent;

/**
 * Owns all scanning state for one screen: the current plugin, the universal ID side machine, the
 * hint timer and the dialog currently shown.
 */
public class RecorderFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so view access is only valid while the
     * fragment's view exists.
     */
    private FragmentRecorderBinding binding;

    /**
     * Milliseconds to wait in onViewCreated before reselecting the stored tab, after the pager and
     * tab layout have been populated.
     */
    private static final int DELAY_FOR_PAGER = 200;
    /**
     * Skip-reason codes from the ID plugin that may start the hint timer; any other skip code is
     * ignored by the listener in initAnyline.
     */
    private static final int RUN_SKIPPED_REASON_NO_CARD_DETECTED = 5014;
    private static final int RUN_SKIPPED_REASON_CARD_TYPE_IDENTIFICATION_FAILED = 5555;
    /**
     * Limit for countTimer. Tracing runTimer from 0: firings at 0, 1 and 2 show the plain hint,
     * the firing at 3 shows the final dialog, and the increment to 4 wraps countTimer back to 0.
     */
    private static final int TIMER_MAX_COUNTER = 3;
    /**
     * Base delay of the one-shot hint timer; the first timer after the back side starts adds 3000
     * ms, giving 10000 ms.
     */
    private static final int TIMER_PERIOD_IN_MS = 7000;
    /**
     * Last formatted scan text. While it is empty, sendResult sends code -10 instead of a result
     * bundle.
     */
    private String scanResult = "";
    /**
     * Null whenever no hint countdown is pending; runTimer sets it, stopTimer cancels and nulls
     * it, and the skip listener only starts a timer while it is null.
     */
    private Timer timer;
    /**
     * The hint or supported-ID dialog most recently shown; onStop and a universal ID result
     * dismiss it. The quota warning dialog in updateScanCount is a local and never stored here.
     */
    private AlertDialog dialog;
    /**
     * Pager index read at the moment of a swipe on the scan view.
     */
    private int position;
    /**
     * Text alignment sent along with the result; the PDF417 and universal ID paths switch it to
     * START for their multi-line output.
     */
    private int resultTextGravity = Gravity.CENTER;
    /**
     * Receiver passed in the activity intent under KEY_RECEIVER; when it is absent, sendResult
     * sends nothing.
     */
    private ResultReceiver receiver;
    private MainViewModel mainViewModel;
    /**
     * Both preference objects are resolved through Koin when the fragment is constructed.
     */
    private final ScanPreferences sharedPreferences = KoinJavaComponent.get(ScanPreferences.class);
    private final AppPreferences appPreferences = KoinJavaComponent.get(AppPreferences.class);
    /**
     * Number of hint-timer firings for the current side; reset to 0 each time a universal ID side
     * starts.
     */
    private int countTimer;
    /**
     * Cleared once the quota is used up, so onStop no longer hands a result back.
     */
    private boolean allowPasteResult = true;
    /**
     * Side of the universal ID being scanned; advanced by initAnyline and read by updateScanCount
     * and the hint timer.
     */
    private UniversalIdSide universalIdSide = UniversalIdSide.UNKNOWN;
    /**
     * Fields merged from the front and back side results; cleared whenever a config other than
     * universal ID is loaded.
     */
    private HashMap<String, String> universalIdScanResult = new HashMap<>();
    /**
     * Set when the back side starts, so that side's first hint timer waits the longer delay.
     */
    private boolean flagForFirstDialog = false;
    /**
     * Config name used by the previous initAnyline call; a different name resets the side to
     * UNKNOWN.
     */
    private String lastScanMode = "";
    /**
     * Latches after the first qualifying skip event so later skips do not start another timer;
     * cleared when the back side starts.
     */
    private boolean timerStarted = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentRecorderBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before any scan can finish, since sendResult depends on it.
        receiver = requireActivity().getIntent().getParcelableExtra("KEY_RECEIVER");

        // The adapter has to exist first, because setupWithViewPager builds the tabs from the
        // adapter's titles.
        setupScanViewPager();
        setupTabLayout();
        setupSwipeScanView();

        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        // LiveData delivers the current mode once the view lifecycle starts and again on each
        // change. Each delivery selects the tab and page and rebuilds the scanner through
        // initAnyline.
        mainViewModel.scanMode.observe(getViewLifecycleOwner(), integer -> {
            binding.tabLayout.getTabAt(integer).select();
            binding.scanTypesViewPager.setCurrentItem(integer, true);
            initAnyline();
        });
        binding.infoIconImageView.setOnClickListener(v -> {
            showSupportedIdsDialog();
        });
        // Shows the default-mode quota once, when the view is created.
        binding.scanCountTextView.setText("Remaining scans: " + sharedPreferences.getRemainingScans());
        // Selects the stored mode's tab again once the layout has settled, using the same scanMode
        // value the observer uses.
        new Handler().postDelayed(() -> binding.tabLayout.getTabAt(mainViewModel.scanMode.getValue()).select(), DELAY_FOR_PAGER);
    }

    /**
     * Tab order has to match mainViewModel.jsonConfigs, because one scanMode index selects both
     * the tab and the config. EU yields 9 titles, NA yields 7, and International or Asia yield 6.
     * A region outside these cases gets only the universal ID, serial and barcode tabs.
     */
    private String[] getTabTitleForRegion() {
        List<String> titles = new ArrayList<String>() {{
            add(getString(R.string.scan_btn_universalId));
            add(getString(R.string.scan_btn_serial));
        }};
        switch (appPreferences.getRegion()) {
            case EU:
                titles.add(getString(R.string.scan_btn_iban));
                titles.add(getString(R.string.scan_btn_mrz));
                titles.add(getString(R.string.scan_btn_driverLicense));
                titles.add(getString(R.string.scan_btn_utilityMeter));
                titles.add(getString(R.string.scan_btn_voucher));
                titles.add(getString(R.string.scan_btn_licensePlate));
                break;
            case NA:
                titles.add(getString(R.string.scan_btn_mrz));
                titles.add(getString(R.string.scan_btn_driverLicense));
                titles.add(getString(R.string.scan_btn_usLicensePlate));
                titles.add(getString(R.string.scan_btn_voucher));
                break;
            case International:
            case Asia:
                titles.add(getString(R.string.scan_btn_mrz));
                titles.add(getString(R.string.scan_btn_utilityMeter));
                titles.add(getString(R.string.scan_btn_voucher));
                break;
        }
        titles.add(getString(R.string.scan_btn_barcode));

        return titles.toArray(new String[titles.size()]);
    }

    private void setupScanViewPager() {
        String[] tabTitle = getTabTitleForRegion();
        // The adapter's position callback does nothing here; page changes are handled by the
        // listener added below.
        binding.scanTypesViewPager.setAdapter(new TabPagerAdapter(tabTitle, position -> {
        }));
        binding.scanTypesViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The observer's own tab selection comes back here; only a new page changes the
                // scan mode, so a universal ID opened at its tab starts on the front side.
                if (mainViewModel.scanMode.getValue() != position) {
                    mainViewModel.scanMode.setValue(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupTabLayout() {
        binding.tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        // Tab clicks move the pager, so they also reach onPageSelected and the scanMode observer.
        binding.tabLayout.setupWithViewPager(binding.scanTypesViewPager);
        binding.tabLayout.setSmoothScrollingEnabled(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupSwipeScanView() {
        // Swipes on the scanner view move the pager one page, and onPageSelected then updates
        // scanMode. ViewPager clamps the index, so swiping past the first or last page leaves the
        // current page in place.
        binding.swipeScanView.setOnTouchListener(new OnSwipeListener(requireActivity()) {
            @Override
            public void onSwipeRight() {
                position = binding.scanTypesViewPager.getCurrentItem();
                binding.scanTypesViewPager.setCurrentItem(position - 1);
            }

            @Override
            public void onSwipeLeft() {
                position = binding.scanTypesViewPager.getCurrentItem();
                binding.scanTypesViewPager.setCurrentItem(position + 1);
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts camera scanning every time the fragment resumes.
        binding.swipeScanView.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hands back the stored text 400 ms later, or the -10 code if nothing was scanned; skipped
        // once the quota warning has been shown.
        if (allowPasteResult) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendResult(scanResult);
                }
            }, 400);
        }
        // Cancels a pending hint, and closes the open dialog while the fragment is not resumed, so
        // the supported-ID dismiss listener does not restart the timer.
        stopTimer();
        if (dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void initAnyline() {
        // A pending hint and the running scan stop before the plugin is swapped; the first call
        // has no plugin to stop yet.
        stopTimer();
        if (binding.swipeScanView.getScanViewPlugin() != null) {
            binding.swipeScanView.stop();
        }

        // scanMode doubles as the index into jsonConfigs, so its value must stay within the array
        // for the active region.
        int scanResultPositionForJson = mainViewModel.scanMode.getValue();
        String jsonConfig = mainViewModel.jsonConfigs[scanResultPositionForJson];

        // Entering a different config starts a universal ID at its front side. Calling again with
        // the same config, as updateScanCount does after a front result, keeps the side so it
        // advances to BACK below.
        if (!lastScanMode.equalsIgnoreCase(jsonConfig)) {
            resetDriverLicenseSide();
        }
        lastScanMode = jsonConfig;
        // The universal ID config is loaded via init() further below
        if (!jsonConfig.equalsIgnoreCase("universal_id_view_config") && !jsonConfig.equalsIgnoreCase("universal_id_view_config_AnyID")) {
            // Every other mode loads its JSON view config here, hides the universal ID controls
            // and discards any half-merged ID data.
            binding.swipeScanView.setScanConfig(jsonConfig + ".json");
            binding.infoIconImageView.setVisibility(View.GONE);
            binding.scanSideLabel.setVisibility(View.GONE);
            resetDriverLicenseSide();
            universalIdScanResult.clear();
        }

        switch (jsonConfig) {
            case "iban_view_config":
                // IBAN reader: line mode, character heights of 25 to 65, minimum confidence 70,
                // capitals and digits only. The regex wants two capitals and then 13 to 32
                // alphanumerics, each optionally followed by whitespace. For example, "AT61 1904
                // 3002 3457 3201" is 2 letters plus 18 alphanumerics and matches.
                AnylineOcrConfig configOcr = new AnylineOcrConfig();
                configOcr.setMinCharHeight(25);
                configOcr.setMaxCharHeight(65);
                configOcr.setMinConfidence(70);
                configOcr.setCharWhitelist("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890");
                configOcr.setScanMode(AnylineOcrConfig.ScanMode.LINE);
                configOcr.setValidationRegex("^[A-Z]{2}([0-9A-Z]\\s*){13,32}$");
                configOcr.setModel("USNr.any");

                final OcrScanViewPlugin ocrScanViewPlugin = new OcrScanViewPlugin(requireActivity(), configOcr, binding.swipeScanView.getScanViewPluginConfig(), "OCR_IBAN");
                binding.swipeScanView.setScanViewPlugin(ocrScanViewPlugin);

                ocrScanViewPlugin.addScanResultListener(new ScanResultListener<OcrScanResult>() {
                    @Override
                    public void onResult(@NonNull OcrScanResult ocrScanResult) {
                        // Every listener follows the same pattern: store the formatted text, then
                        // charge the scan in updateScanCount.
                        scanResult = ocrScanResult.getResult();
                        updateScanCount();
                    }
                });
                break;
            case "license_plate_view_config":
                LicensePlateScanViewPlugin licensePlateScanViewPlugin = new LicensePlateScanViewPlugin(requireActivity(), binding.swipeScanView.getScanViewPluginConfig(),"OCR");

                // Only the NA region switches to the United States plate mode; other regions keep
                // the plugin's default mode.
                if (appPreferences.getRegion() == Region.NA) {
                    ((LicensePlateScanPlugin) licensePlateScanViewPlugin.getScanPlugin()).setScanMode(LicensePlateScanMode.UnitedStates);
                }

                binding.swipeScanView.setScanViewPlugin(licensePlateScanViewPlugin);

                licensePlateScanViewPlugin.addScanResultListener(new ScanResultListener<LicensePlateScanResult>() {
                    @Override
                    public void onResult(@NonNull LicensePlateScanResult licensePlateScanResult) {
                        scanResult = licensePlateScanResult.getResult();
                        updateScanCount();
                    }
                });
                break;
            case "energy_view_config":
                MeterScanViewPlugin meterScanViewPlugin = new MeterScanViewPlugin(requireActivity(), binding.swipeScanView.getScanViewPluginConfig(), "METER");
                binding.swipeScanView.setScanViewPlugin(meterScanViewPlugin);
                // A single meter mode covers both analog and digital meters.
                meterScanViewPlugin.setScanMode(MeterScanMode.AUTO_ANALOG_DIGITAL_METER);

                meterScanViewPlugin.addScanResultListener(new ScanResultListener<MeterScanResult>() {
                    @Override
                    public void onResult(@NonNull MeterScanResult meterScanResult) {
                        scanResult = meterScanResult.getResult();
                        updateScanCount();
                    }
                });
                break;
            case "voucher_code_view_config_inactive":
                // Uses the capitals model in auto mode, accepting text that ends in eight capitals
                // or digits; the regex is anchored only at the end.
                AnylineOcrConfig voucherConfig = new AnylineOcrConfig();
                voucherConfig.setScanMode(AnylineOcrConfig.ScanMode.AUTO);
                voucherConfig.setModel("anyline_capitals.traineddata");
                voucherConfig.setValidationRegex("[A-Z0-9]{8}$");
                voucherConfig.setCharWhitelist("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890");
                final OcrScanViewPlugin ocrVoucherScanViewPlugin = new OcrScanViewPlugin(requireActivity(), voucherConfig, binding.swipeScanView.getScanViewPluginConfig(), "OCR_VC");
                binding.swipeScanView.setScanViewPlugin(ocrVoucherScanViewPlugin);

                ocrVoucherScanViewPlugin.addScanResultListener(new ScanResultListener<OcrScanResult>() {
                    @Override
                    public void onResult(@NonNull OcrScanResult ocrVoucherScanResult) {
                        scanResult = ocrVoucherScanResult.getResult();
                        updateScanCount();
                    }
                });
                break;
            case "voucher_code_view_config":
            case "serial_number_view_config":
                // Voucher and serial number share one plain OCR config that needs at least four
                // capitals or digits in a row.
                AnylineOcrConfig ocrConfig = new AnylineOcrConfig();
                ocrConfig.setValidationRegex("[A-Z0-9]{4,}");

                OcrScanViewPlugin ocrSerialScanViewPlugin = new OcrScanViewPlugin(requireActivity(), ocrConfig, binding.swipeScanView.getScanViewPluginConfig(), "OCR");
                binding.swipeScanView.setScanViewPlugin(ocrSerialScanViewPlugin);

                ocrSerialScanViewPlugin.addScanResultListener(new ScanResultListener<OcrScanResult>() {
                    @Override
                    public void onResult(@NonNull OcrScanResult ocrSerialScanResult) {
                        scanResult = ocrSerialScanResult.getResult();
                        updateScanCount();
                    }
                });
                break;
            case "mrz_view_config":
                MrzConfig mrzConfig = new MrzConfig();
                // Non-strict MRZ reading; the result is turned into display text by
                // MrzExtensionKt.format.
                mrzConfig.setStrictMode(false);
                final IdScanViewPlugin idScanViewPlugin = new IdScanViewPlugin(requireActivity(), binding.swipeScanView.getScanViewPluginConfig(), mrzConfig);
                binding.swipeScanView.setScanViewPlugin(idScanViewPlugin);

                idScanViewPlugin.addScanResultListener(result -> {
                    scanResult = MrzExtensionKt.format(result.getResult(), requireContext());
                    updateScanCount();
                });
                break;
            case "barcode_view_config":
                final BarcodeScanViewPlugin barcodeScanViewPlugin = new BarcodeScanViewPlugin(requireActivity().getApplicationContext(), binding.swipeScanView.getScanViewPluginConfig(), "BARCODE");
                // Several barcodes may be detected at once, but the listener keeps only the first
                // value in the result list.
                barcodeScanViewPlugin.setMultiBarcode(true);
                barcodeScanViewPlugin.setBarcodeFormats(
                        BarcodeFormat.AZTEC,
                        BarcodeFormat.CODABAR,
                        BarcodeFormat.CODE_39,
                        BarcodeFormat.CODE_93,
                        BarcodeFormat.CODE_128,
                        BarcodeFormat.DATA_MATRIX,
                        BarcodeFormat.EAN_8,
                        BarcodeFormat.ITF,
                        BarcodeFormat.EAN_13,
                        BarcodeFormat.RSS_14,
                        BarcodeFormat.RSS_EXPANDED,
                        BarcodeFormat.UPC_A,
                        BarcodeFormat.UPC_E,
                        BarcodeFormat.QR_CODE
                );

                binding.swipeScanView.setScanViewPlugin(barcodeScanViewPlugin);

                barcodeScanViewPlugin.addScanResultListener(new ScanResultListener<BarcodeScanResult>() {
                    @Override
                    public void onResult(@NonNull BarcodeScanResult barcodeScanResult) {
                        scanResult = barcodeScanResult.getResult().get(0).getValue();
                        updateScanCount();
                    }

                });
                break;
            case "barcode_pdf417_view_config":
                // The scan plugin is limited to PDF417 and then wrapped in a view plugin. The raw
                // value is parsed into a field map and formatted as a multi-line driver license,
                // aligned to the start.
                final BarcodeScanPlugin plugin = new BarcodeScanPlugin(requireActivity(), "BARCODE");
                plugin.setBarcodeFormats(BarcodeFormat.PDF_417);
                final BarcodeScanViewPlugin barcodePDF417ScanViewPlugin = new BarcodeScanViewPlugin(requireActivity(), plugin, binding.swipeScanView.getScanViewPluginConfig());
                binding.swipeScanView.setScanViewPlugin(barcodePDF417ScanViewPlugin);

                barcodePDF417ScanViewPlugin.addScanResultListener(barcodeScanResult -> {
                    scanResult = barcodeScanResult.getResult().get(0).getValue();
                    HashMap<String, String> hashMap = ScanResultParser.Companion.parsePDF417(scanResult);
                    DriverLicense driverLicense = new DriverLicense(hashMap);
                    scanResult = driverLicense.format();
                    resultTextGravity = Gravity.START;
                    updateScanCount();
                });
                break;
            case "universal_id_view_config_AnyID":
                // AnyID uses the same config file as the universal ID scan
                jsonConfig = jsonConfig.replace("_AnyID", "");
            case "universal_id_view_config":
                // init creates the plugin from the config file; the cast below expects that plugin
                // to be an IdScanViewPlugin.
                binding.swipeScanView.init(jsonConfig + ".json");
                IdScanViewPlugin idDLScanViewPlugin = (IdScanViewPlugin) binding.swipeScanView.getScanViewPlugin();

                // Starts the hint countdown only for the two skip codes, only when no timer
                // exists, and only once per side because of the timerStarted latch.
                idDLScanViewPlugin.addScanRunSkippedListener(scanRunSkippedReason -> {
                    if (!timerStarted) {
                        if ((scanRunSkippedReason.getCode() == RUN_SKIPPED_REASON_NO_CARD_DETECTED ||
                                scanRunSkippedReason.getCode() == RUN_SKIPPED_REASON_CARD_TYPE_IDENTIFICATION_FAILED) && timer == null) {
                            timerStarted = true;
                            runTimer();
                        }
                    }
                });


                idDLScanViewPlugin.addScanResultListener(result -> {
                    // A result ends any pending hint and closes the hint dialog before the fields
                    // are merged.
                    stopTimer();
                    if (dialog != null){
                        dialog.dismiss();
                    }
                    Identification data = result.getResult();
                    Map<String, String> map = data.getResultData();
                    // Only these keys are copied into the merged map; any other field in the
                    // result is ignored.
                    List<String> documentList = Arrays.asList("surname", "givenNames", "dateOfBirth",
                            "documentNumber", "documentType", "sex", "nationalityCountryCode",
                            "nationality", "categories", "personalNumber", "vizAddress",
                            "dateOfExpiry", "eyes", "restrictions", "dateOfIssue",
                            "weight", "address", "height", "endorsements",
                            "restrictions", "hair");

                    // Merge front and back side results, keeping values already filled in
                    for (Iterator<Map.Entry<String, String>> it = map.entrySet().iterator(); it.hasNext(); ) {
                        Map.Entry<String, String> entry = it.next();
                        if (documentList.contains(entry.getKey())) {
                            String value = entry.getValue();
                            // Replaces the two-character sequence backslash-n with a space, so
                            // "MAIN ST\nAPT 4" becomes "MAIN ST APT 4".
                            entry.setValue(value.replace("\\n", " "));
                            // The first non-empty value wins, so a front-side value is only
                            // overwritten by the back side when it was empty.
                            if (!universalIdScanResult.containsKey(entry.getKey())) {
                                universalIdScanResult.put(entry.getKey(), entry.getValue());
                            } else if (universalIdScanResult.get(entry.getKey()).isEmpty()) {
                                universalIdScanResult.put(entry.getKey(), entry.getValue());
                            }
                        }
                    }

                    // Converts the whole merged map, so the text after the back side contains the
                    // fields of both sides.
                    scanResult = UniversalIdDataConverterExtensionKt.convertData(requireContext(), universalIdScanResult);
                    resultTextGravity = Gravity.START;
                    updateScanCount();
                });

                binding.infoIconImageView.setVisibility(View.VISIBLE);
                binding.scanSideLabel.setVisibility(View.VISIBLE);
                // UNKNOWN moves to FRONT on the first pass, and any later pass with the same
                // config moves to BACK.
                universalIdSide = universalIdSide == UniversalIdSide.UNKNOWN ? UniversalIdSide.FRONT : UniversalIdSide.BACK;
                switch (universalIdSide) {
                    case FRONT:
                        binding.scanSideLabel.setText(R.string.scan_universal_id_btn_front_side);
                        break;
                    case BACK:
                        binding.scanSideLabel.setText(R.string.scan_universal_id_btn_back_side);
                        // The back side gets the longer first delay and clears the latch so its
                        // own skip events can start a timer.
                        flagForFirstDialog = true;
                        timerStarted = false;
                        break;
                    case UNKNOWN:
                        break;
                }
                // Each side starts counting hint dialogs from zero.
                countTimer = 0;
                break;
            default:
                // A config that matches no case closes the activity.
                requireActivity().finish();
                break;
        }

        // Restarting the scan view lets the cutout follow the newly set plugin and config.
        binding.swipeScanView.stop();
        binding.swipeScanView.updateCutoutView();
        binding.swipeScanView.start();
    }

    private void resetDriverLicenseSide() {
        // Called whenever the config changes, so the next universal ID pass starts at FRONT.
        universalIdSide = UniversalIdSide.UNKNOWN;
    }

    /**
     * With no receiver, nothing is sent. Otherwise an empty text sends -10 with an empty bundle,
     * and any other text sends RESULT_OK with the message, the scanMode index and the gravity.
     */
    private void sendResult(String resultData) {
        if (receiver != null) {
            if (resultData.isEmpty()) {
                receiver.send(-10, new Bundle());
            } else {
                final Bundle bundle = new Bundle();
                bundle.putString("KEY_MESSAGE", resultData);
                bundle.putInt("TYPE", mainViewModel.scanMode.getValue());
                bundle.putInt("TEXT_GRAVITY", resultTextGravity);
                receiver.send(Activity.RESULT_OK, bundle);
            }
        }
    }

    private void updateScanCount() {
        // Default privacy draws from the default quota; any other level draws from the private
        // quota.
        final boolean isDefaultPrivacy = appPreferences.getPrivacyLevel() == PrivacyLevel.Default;
        final int scanRemaining = isDefaultPrivacy ? sharedPreferences.getRemainingScans() : sharedPreferences.getRemainingPrivateScans();

        // Once the quota is at or below zero, the result is not sent back. The warning fills in
        // the quota size and the scanned text, and OK closes the activity; the privacy level is
        // then reset to Default.
        if (scanRemaining <= 0) {
            allowPasteResult = false;
            final TextView text = new TextView(getActivity());
            int scanCount = isDefaultPrivacy ? ScanPreferences.DEFAULT_SCANS : ScanPreferences.PRIVATE_SCANS;
            String warningText = "";

            if (isDefaultPrivacy) {
                warningText = getString(R.string.dialog_warning_text);
            } else {
                warningText = getString(R.string.dialog_warning_text_private_mode);
            }

            text.setText(String.format(warningText, scanCount, scanResult));
            final int padding = (int) getResources().getDimension(R.dimen.three_x);
            text.setTextSize(13);
            text.setPadding(padding, padding, padding, padding);

            final AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                    .setTitle("Warning")
                    .setView(text)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog1, which) -> requireActivity().finish())
                    .create();

            dialog.setOnShowListener(dialog1 ->
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.ciBlue)));

            dialog.show();
            appPreferences.setPrivacyLevel(PrivacyLevel.Default);
        } else {
            // A quota of 5 stores 4 locally and reports 4 to the view model along with the privacy
            // flag.
            mainViewModel.checkScansCountRemote(scanRemaining - 1, isDefaultPrivacy);
            if (isDefaultPrivacy) {
                sharedPreferences.setRemainingScans(scanRemaining - 1);
            } else {
                sharedPreferences.setRemainingPrivateScans(scanRemaining - 1);
            }

            // After a front side, scanning restarts for the back side; any other mode, or the back
            // side, finishes the activity if the fragment is still attached.
            if (universalIdSide == UniversalIdSide.FRONT) {
                initAnyline();
            } else {
                if (isAdded()) {
                    getActivity().finish();
                }
            }
        }

        final Bundle mBundle = new Bundle();
        mBundle.putString("SCAN_TYPE", nameFromPosition(mainViewModel.scanMode.getValue()));
        // Logs the remaining count minus one even when exhausted, so a quota of 0 is logged as -1.
        mBundle.putInt("SCAN_REMAINING", scanRemaining - 1);
        FirebaseAnalytics.getInstance(getActivity()).logEvent("SCAN_PERFORMED", mBundle);
    }

    // Shows a hint dialog when no ID card could be detected for a while
    private void runTimer() {
        timer = new Timer();
        // 7000 ms normally, or 10000 ms for the first timer after the back side starts.
        int startingDelay = TIMER_PERIOD_IN_MS;
        if (flagForFirstDialog) {
            startingDelay = TIMER_PERIOD_IN_MS + 3000;
            flagForFirstDialog = false;
        }
        // A one-shot task running on the Timer thread: it clears the timer, then moves to the UI
        // thread for the dialogs.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                stopTimer();
                requireActivity().runOnUiThread(() -> {
                    // On the front side the dialog depends on countTimer: the plain hint below 3,
                    // the final dialog with the supported-ID button at 3.
                    if (universalIdSide == UniversalIdSide.FRONT) {
                        if (countTimer < TIMER_MAX_COUNTER) {
                            showDialog(R.string.scan_universal_id_timer_title, R.string.scan_universal_id_timer_message, R.string.scan_universal_id_timer_btn, 0);
                        } else {
                            showDialog(R.string.scan_universal_id_timer_title_finish, R.string.scan_universal_id_timer_message_finish, R.string.scan_universal_id_timer_finish_btn_pos, R.string.scan_universal_id_timer_finish_btn_neutral);
                        }
                    }
                    if (universalIdSide == UniversalIdSide.BACK) {
                        // On the back side the first firing charges the scan with the text already
                        // merged from the front side and finishes, so a missing back card does not
                        // block the result.
                        if (countTimer == 0) {
                            updateScanCount();
                        }
                    }
                    // Counts firings and wraps from 4 back to 0, so the hint cycle repeats.
                    countTimer++;
                    if (countTimer > TIMER_MAX_COUNTER) {
                        countTimer = 0;
                    }
                });
            }
        }, startingDelay);
    }

    private void stopTimer() {
        // Does nothing when no timer exists, so callers may call it freely.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showDialog(int title, int message, int btnPos, int btnNeutral) {
        // Not cancelable, so the hint timer only restarts through the positive button, and only
        // while countTimer is within the limit.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity()).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(btnPos, (dialogInterface, i) -> {
            if (countTimer <= TIMER_MAX_COUNTER) {
                runTimer();
            }

        });

        // A zero neutral id means a single-button dialog; otherwise the second button opens the
        // supported-ID list.
        if (btnNeutral != 0) {
            dialogBuilder.setNegativeButton(btnNeutral, (dialogInterface, i) -> {
                showSupportedIdsDialog();
            });
        }
        // Kept in the field so that onStop and an incoming ID result can dismiss it.
        dialog = dialogBuilder.create();

        // No countdown runs while the dialog is visible.
        dialog.setOnShowListener(dialog1 -> {
            if (timer != null) {
                stopTimer();
            }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.ciBlue));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.ciBlue));
        });

        dialog.show();
    }

    private void showSupportedIdsDialog() {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.view_supported_ids, null);
        Toolbar toolbar = view.findViewById(com.selrovik.keyboard.R.id.toolbar);

        toolbar.setNavigationOnClickListener(v -> {
            // Closes through the field, which holds this list dialog once it has been created
            // below.
            this.dialog.dismiss();
        });

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(new SupportedIdsRecyclerViewAdapter());

        // Replaces the dialog field, so onStop or an ID result dismisses this list instead of the
        // earlier dialog.
        dialog = new AlertDialog.Builder(requireActivity())
                .setView(view)
                .setOnDismissListener(dialog1 -> {
                    // Dismissing the list restarts the hint timer, including when the list was
                    // opened from the info icon, but not when onStop dismissed it.
                    if (countTimer <= TIMER_MAX_COUNTER && isResumed()) {
                        runTimer();
                    }
                })
                .create();
        dialog.setOnShowListener(dialog1 -> {
            // No countdown runs while the list is visible; closing it restarts the timer through
            // the dismiss listener.
            if (timer != null) {
                stopTimer();
            }
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.ciBlue));
        });

        dialog.show();
    }

    /**
     * Maps a scanMode index, through its config, to the label logged with SCAN_PERFORMED. Any
     * other config is logged as "unknown".
     */
    private String nameFromPosition(int scanMode) {
        switch (mainViewModel.jsonConfigs[scanMode]) {
            case "universal_id_view_config_AnyID":
                return "universal";
            case "iban_view_config":
                return "iban";
            case "serial_number_view_config":
                return "voucher";
            case "barcode_view_config":
                return "barcode";
            default:
                return "unknown";
        }
    }

    /**
     * UNKNOWN before a universal ID pass, FRONT while the first side is scanned, BACK for the
     * second.
     */
    private enum UniversalIdSide {
        FRONT, BACK, UNKNOWN
    }
}
