/*
 * Builds a strip of scan buttons by inflating the ocr_strip layout into this view and filling its
 * LinearLayout with one text button per scan type, chosen by the region read from the injected
 * AppPreferences. Every button and the existing icon forward a click to the OcrListener with an
 * index (the icon sends ScanType.AnylineIcon), zero codes and false. The region used for the last
 * build is remembered, so resetIfNeeded can rebuild the buttons after the stored region changes
 * while keeping the icon at child 0. granted switches between the scroll area and the permission
 * view.
 */
package com.selrovik;

import AOSP.KEYBOARD.R;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import at.bravalia.anyline.keyboard.shared.data.AppPreferences;
import at.bravalia.anyline.keyboard.shared.data.Region;
import at.bravalia.anyline.keyboard.shared.data.ScanType;
import at.bravalia.anyline.keyboard.shared.util.DarkModeUtil;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class OcrSelectView extends RelativeLayout {

    private OcrListener mListener ;
    private LinearLayout mOcrStripLinearLayout;
    private Region mRegion;
    /**
     * Resolved lazily through Koin; getValue is called on each build and each reset, so the
     * currently stored region is always read.
     */
    private Lazy<AppPreferences> appPreferences = KoinJavaComponent.inject(AppPreferences.class);

    public OcrSelectView (Context context) {
        super(context);
        init(context) ;
    }

    public OcrSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context) ;
    }

    public OcrSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context) ;
    }

    /**
     * Shared by all three constructors; inflating with this as root attaches the layout's children
     * to this view, which later findViewById calls depend on.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ocr_strip, this);

        mOcrStripLinearLayout = view.findViewById(R.id.ocrStripLinearLayout);

        // Dark mode only overrides the background; otherwise the layout's own background stays.
        if (DarkModeUtil.isDarkModeEnabled(context)) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.darkmode_gray));
        }

        initOcrStripLayout();
    }

    /**
     * Appends buttons after whatever the strip already holds; the icon is looked up in the
     * inflated layout rather than added, so it stays first. Example: EU adds nine buttons indexed
     * 0 to 8, giving the strip ten children.
     */
    private void initOcrStripLayout() {
        createAnylineIcon(getContext(), mOcrStripLinearLayout);

        // Kept so resetIfNeeded can tell whether the stored region has changed since this build.
        mRegion = appPreferences.getValue().getRegion();
        switch (mRegion) {
            case EU:
                mOcrStripLinearLayout.addView(createTextView(0, R.string.scan_btn_universalId));
                mOcrStripLinearLayout.addView(createTextView(1, R.string.scan_btn_serial));
                mOcrStripLinearLayout.addView(createTextView(2, R.string.scan_btn_iban));
                mOcrStripLinearLayout.addView(createTextView(3, R.string.scan_btn_mrz));
                mOcrStripLinearLayout.addView(createTextView(4, R.string.scan_btn_driverLicense));
                mOcrStripLinearLayout.addView(createTextView(5, R.string.scan_btn_utilityMeter));
                mOcrStripLinearLayout.addView(createTextView(6, R.string.scan_btn_voucher));
                mOcrStripLinearLayout.addView(createTextView(7, R.string.scan_btn_licensePlate));
                mOcrStripLinearLayout.addView(createTextView(8, R.string.scan_btn_barcode));
                break;
            case NA:
                mOcrStripLinearLayout.addView(createTextView(0, R.string.scan_btn_universalId));
                mOcrStripLinearLayout.addView(createTextView(1, R.string.scan_btn_serial));
                mOcrStripLinearLayout.addView(createTextView(2, R.string.scan_btn_mrz));
                mOcrStripLinearLayout.addView(createTextView(3, R.string.scan_btn_driverLicense));
                mOcrStripLinearLayout.addView(createTextView(4, R.string.scan_btn_usLicensePlate));
                mOcrStripLinearLayout.addView(createTextView(5, R.string.scan_btn_voucher));
                mOcrStripLinearLayout.addView(createTextView(6, R.string.scan_btn_barcode));
                break;
            case International:
            case Asia:
                mOcrStripLinearLayout.addView(createTextView(0, R.string.scan_btn_universalId));
                mOcrStripLinearLayout.addView(createTextView(1, R.string.scan_btn_serial));
                mOcrStripLinearLayout.addView(createTextView(2, R.string.scan_btn_mrz));
                mOcrStripLinearLayout.addView(createTextView(3, R.string.scan_btn_utilityMeter));
                mOcrStripLinearLayout.addView(createTextView(4, R.string.scan_btn_voucher));
                mOcrStripLinearLayout.addView(createTextView(5, R.string.scan_btn_barcode));
                break;
            // Any other region leaves the strip holding only the icon.
            default:
                break;
        }
    }

    /**
     * Does not create a view: it finds the icon already inflated inside parent, wires its click
     * and tints it white in dark mode.
     */
    private ImageView createAnylineIcon(Context context, View parent) {
        ImageView anylineImageView = parent.findViewById(R.id.anylineImageView);
        anylineImageView.setOnClickListener(clickedView -> onOcrViewClick(ScanType.AnylineIcon));

        if (DarkModeUtil.isDarkModeEnabled(context)) {
            anylineImageView.setColorFilter(ContextCompat.getColor(context,android.R.color.white), PorterDuff.Mode.SRC_IN );
        }
        return anylineImageView ;
    }

    /**
     * The captured index is what the listener receives, and it depends on region order: index 2 is
     * IBAN in EU but MRZ in NA and International.
     */
    private TextView createTextView(int index, int translateId) {
        TextView view = new TextView(getContext(), null, 0, R.style.OcrStripTextView) ;
        // Each button fills the strip's height and is only as wide as its text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT) ;
        view.setLayoutParams(layoutParams);
        view.setText(getContext().getText(translateId));

        view.setOnClickListener(clickedView -> onOcrViewClick(index));
        return view ;
    }

    /**
     * Only the first argument varies; the country code, format id and location flag are always 0,
     * 0 and false here. A click requires setListener to have run first, as mListener is used
     * without a check.
     */
    private void onOcrViewClick(int index) {
        mListener.onOcrClicked(index, 0, 0, false);
    }

    /**
     * Replaces any earlier listener, so only the last one set receives clicks.
     */
    public void setListener(OcrListener listener, View view) {
        mListener = listener ;
    }

    public interface OcrListener {
        void onOcrClicked(int outputMode, int isoCountryCode, int scanFormatStringId, boolean locationDataReq) ;
    }

    /**
     * Exactly one of the two views is visible: true shows the scroll view and hides ocr_perm,
     * false does the reverse.
     */
    public void granted(boolean granted) {
        View scrollView = findViewById(R.id.scroll) ;
        View permView = findViewById(R.id.ocr_perm) ;
        scrollView.setVisibility(granted ? VISIBLE : GONE);
        permView.setVisibility(granted ? GONE : VISIBLE);
    }

    /**
     * Does nothing while the region is unchanged; otherwise it removes every child after index 0
     * before rebuilding, so buttons are not duplicated. Example: switching EU to NA with ten
     * children removes nine, then adds seven.
     */
    public void resetIfNeeded() {
        if (mRegion != appPreferences.getValue().getRegion()) {
            // clear existing views, except for the Anyline Icon at position 0
            mOcrStripLinearLayout.removeViews(1, mOcrStripLinearLayout.getChildCount() - 1);
            initOcrStripLayout();
        }
    }
}
