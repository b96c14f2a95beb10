/*
 * Runs AnylineActivity the way the start screen launches it. It feeds text frames to the
 * SwipeScanView and checks the returned message, the echoed TYPE, the tabs per region, the
 * universal ID dialogs and the scan quotas. start() opens the activity with a MessageReceiver that
 * stores the returned extras in result. close() stops the activity and advances the main looper,
 * so the delayed result is in place before it is read. Tab, pager page and the TYPE extra share
 * one index, and its meaning depends on the region stored before start().
 */
package at.bravalia.anyline.keyboard

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import at.bravalia.anyline.keyboard.data.ScanPreferences
import at.bravalia.anyline.keyboard.shared.data.PrivacyLevel
import at.bravalia.anyline.keyboard.shared.data.Region
import at.bravalia.anyline.keyboard.ui.AnylineActivity
import at.bravalia.anyline.keyboard.ui.MainViewModel
import at.bravalia.anyline.keyboard.ui.startscan.StartScanFragment
import at.bravalia.anyline.keyboard.ui.ocr.SwipeScanView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class ScannerTest : AppTest() {
    /**
     * Extras handed back through the receiver; this stays null when the scanner finishes without
     * sending a message.
     */
    private var result: Bundle? = null
    /**
     * Controller of the scanner opened by the last start(), through which close() drives its
     * lifecycle.
     */
    private lateinit var scanner: ActivityController<AnylineActivity>

    /** Starts the scanner as the app does, with a receiver that keeps what comes back. */
    private fun start(region: Region, type: Int): SwipeScanView {
        prefs.region = region
        val receiver = StartScanFragment.MessageReceiver { _, _, extras -> result = extras }
        val intent = Intent(app, AnylineActivity::class.java).putExtra("KEY_RECEIVER", receiver).putExtra("TYPE", type)
        scanner = Robolectric.buildActivity(AnylineActivity::class.java, intent).setup()
        idle()
        return scanner.get().findViewById(R.id.swipeScanView)
    }

    /** The scanner closes as it does on a device; the result follows 400 ms later. */
    private fun close(): Bundle? {
        scanner.pause().stop()
        // Advancing 500 ms covers the delay before the result is posted, and reading result any
        // earlier would give null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return result
    }

    private fun scan(region: Region, type: Int, frame: String): String? {
        start(region, type).showFrame(frame)
        // A readable frame must make the activity finish by itself, before close() is called.
        assertTrue(scanner.get().isFinishing)
        return close()?.getString("KEY_MESSAGE")
    }

    private fun tabs() = scanner.get().findViewById<TabLayout>(R.id.tabLayout)

    @Test
    fun typePicksTheTabAndTheResultGoesBack() {
        val camera = start(Region.EU, 2)
        // EU has nine tabs, and TYPE 2 selects the IBAN tab.
        assertEquals(9, tabs().tabCount)
        assertEquals(app.getString(R.string.scan_btn_iban), tabs().getTabAt(tabs().selectedTabPosition)!!.text)
        // A frame that is not an IBAN is ignored, and the scanner stays open.
        camera.showFrame("not an iban")
        assertTrue(!scanner.get().isFinishing)
        camera.showFrame("DE89 3704 0044 0532 0130 00")
        val bundle = close()!!
        // Spaces are stripped from the IBAN, TYPE comes back unchanged, and the default quota
        // drops from 1000 to 999.
        assertEquals("DE89370400440532013000", bundle.getString("KEY_MESSAGE"))
        assertEquals(2, bundle.getInt("TYPE"))
        assertEquals(999, ScanPreferences(app).remainingScans)
    }

    @Test
    fun tabsAndSwipesPickTheScanType() {
        val camera = start(Region.NA, 0)
        val pager = scanner.get().findViewById<ViewPager>(R.id.scanTypesViewPager)
        // Selecting tab 3 moves the pager to page 3.
        tabs().getTabAt(3)!!.select()
        idle()
        assertEquals(3, pager.currentItem)
        // A drag across the camera view from x 100 to 600 steps the pager back one page, to 2,
        // which in NA is the MRZ type.
        camera.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 500f, 0))
        camera.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 300f, 505f, 0))
        camera.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 600f, 510f, 0))
        idle()
        assertEquals(2, pager.currentItem)
        camera.showFrame("P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<\nL898902C36UTO7408122F1204159ZE184226B<<<<<10")
        // The TYPE sent back follows the page on screen, not the TYPE the scanner was started
        // with.
        assertEquals(2, close()!!.getInt("TYPE"))
    }

    @Test
    fun eachScanTypeReadsItsFrame() {
        // Indices follow each region's tab order. Serial and voucher pass through, the licence
        // plate is upper-cased, and the meter reading loses its unit. From a barcode list, the
        // PDF_417 line is skipped and the next code's value is returned.
        assertEquals("A1B2C3D4", scan(Region.EU, 1, "A1B2C3D4"))
        assertEquals("VOUCHER1", scan(Region.EU, 6, "VOUCHER1"))
        assertEquals("W 12345A", scan(Region.EU, 7, "w 12345a"))
        assertEquals("7ABC123", scan(Region.NA, 4, "7ABC123"))
        assertEquals("01234.5", scan(Region.Asia, 3, "kWh 01234.5"))
        assertEquals("4006381333931", scan(Region.EU, 8, "PDF_417:skipped\nEAN_13:4006381333931\nQR_CODE:second"))
        // An MRZ comes back as labelled lines, with the given names joined by a space and the
        // dates written as dd.MM.yyyy.
        val mrz = scan(Region.International, 2, "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<\nL898902C36UTO7408122F1204159ZE184226B<<<<<10")
        assertEquals("Given Names : ANNA MARIA\nSurname : ERIKSSON\nSex : F\nDate Of Birth : 12.08.1974\n" +
            "Document Number : L898902C3\nDate Of Expiry : 15.04.2012\nNationality : UTO\nPersonal Number : ZE184226B", mrz)
    }

    @Test
    fun tabTitlesOfEachRegionLineUpWithTheConfigs() {
        val id = "universal_id_view_config"
        val common = listOf(R.string.scan_btn_universalId to id + "_AnyID", R.string.scan_btn_serial to "serial_number_view_config")
        val tail = listOf(R.string.scan_btn_voucher to "serial_number_view_config", R.string.scan_btn_barcode to "barcode_view_config")
        val rest = listOf(R.string.scan_btn_mrz to "mrz_view_config", R.string.scan_btn_utilityMeter to "energy_view_config") + tail
        // Expected tab titles paired with their view configs: the first tab uses the AnyID variant
        // of the universal ID config, while the driver licence tab uses the plain one.
        val expected = mapOf(
            Region.EU to common + listOf(R.string.scan_btn_iban to "iban_view_config", R.string.scan_btn_mrz to "mrz_view_config",
                R.string.scan_btn_driverLicense to id, R.string.scan_btn_utilityMeter to "energy_view_config",
                R.string.scan_btn_voucher to "serial_number_view_config", R.string.scan_btn_licensePlate to "license_plate_view_config",
                R.string.scan_btn_barcode to "barcode_view_config"),
            Region.NA to common + listOf(R.string.scan_btn_mrz to "mrz_view_config", R.string.scan_btn_driverLicense to id,
                R.string.scan_btn_usLicensePlate to "license_plate_view_config") + tail,
            Region.Asia to common + rest,
            Region.International to common + rest)
        for ((region, pairs) in expected) {
            start(region, 0)
            // The configs come from the activity's MainViewModel, so the tab order and jsonConfigs
            // must be kept in step.
            val configs = ViewModelProvider(scanner.get()).get(MainViewModel::class.java).jsonConfigs
            val titles = (0 until tabs().tabCount).map { tabs().getTabAt(it)!!.text.toString() }
            assertEquals(pairs.map { app.getString(it.first) to it.second }, titles.zip(configs))
            // zip stops at the shorter list, so the sizes are compared separately to catch an
            // extra tab or config.
            assertEquals(titles.size, configs.size)
        }
    }

    @Test
    fun mrzFormatDropsBlankFields() {
        // In EU, TYPE 3 is MRZ. The given names and personal number here are all filler, and their
        // lines are left out.
        val mrz = scan(Region.EU, 3, "P<UTOERIKSSON<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\nL898902C36UTO7408122F1204159<<<<<<<<<<<<<<02")
        assertEquals("Surname : ERIKSSON\nSex : F\nDate Of Birth : 12.08.1974\nDocument Number : L898902C3\n" +
            "Date Of Expiry : 15.04.2012\nNationality : UTO", mrz)
    }

    @Test
    fun universalIdMergesFrontAndBackSides() {
        // In EU, TYPE 4 is the driver licence tab, read with the universal ID config, which scans
        // the front and then the back.
        val camera = start(Region.EU, 4)
        val side = scanner.get().findViewById<TextView>(R.id.scanSideLabel)
        assertEquals(app.getString(R.string.scan_universal_id_btn_front_side), side.text)
        camera.showFrame("surname=DOE\ndocumentNumber=\nplaceOfIssue=Vienna")
        assertEquals(app.getString(R.string.scan_universal_id_btn_back_side), side.text)
        camera.showFrame("surname=ROE\ndocumentNumber=X123\\nY")
        // The front's surname wins over the back's, the blank document number is filled from the
        // back, and a literal backslash-n becomes a space. Both sides count, so the quota falls
        // from 1000 to 998.
        assertEquals("Surname : DOE\nDocument Number : X123 Y\n", close()!!.getString("KEY_MESSAGE"))
        assertEquals(998, ScanPreferences(app).remainingScans)
    }

    @Test
    fun universalIdHintsThenFinishDialogThenSupportedIds() {
        val camera = start(Region.EU, 0)
        // An empty frame does not finish the scanner and leaves the hint cycle to run.
        camera.showFrame("")
        // Each pass sleeps and idles until the next dialog shows. The first three are hints
        // dismissed with the positive button; the fourth offers to finish, and its negative button
        // opens the supported-IDs list.
        for (hint in 1..4) {
            Thread.sleep(7300)
            idle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val finish = hint == 4
            assertEquals(app.getString(if (finish) R.string.scan_universal_id_timer_title_finish else R.string.scan_universal_id_timer_title),
                dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
            dialog.getButton(if (finish) AlertDialog.BUTTON_NEGATIVE else AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
        }
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        // The list holds more than 30 supported IDs.
        assertTrue(list.adapter!!.itemCount > 30)
    }

    @Test
    fun infoIconOpensSupportedIds() {
        start(Region.EU, 0)
        // Tapping the info icon shows the supported-IDs list in a dialog.
        scanner.get().findViewById<android.view.View>(R.id.infoIconImageView).performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView) != null)
        // Closing the scanner with the list open starts no hint timer.
        close()
        Thread.sleep(7300)
        idle()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView) != null)
    }

    @Test
    fun exhaustedQuotaWarnsAndSendsNothing() {
        // Private mode with no private scans left makes the scan end in a warning instead of a
        // result.
        ScanPreferences(app).setRemainingPrivateScans(0)
        prefs.privacyLevel = PrivacyLevel.PrivateMode
        start(Region.EU, 1).showFrame("A1B2C3D4")
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val text = dialog.findViewById<android.widget.FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as TextView
        // The warning names 50 and the scanned text, and the privacy level is switched back to
        // Default.
        assertEquals(app.getString(R.string.dialog_warning_text_private_mode, 50, "A1B2C3D4"), text.text.toString())
        assertEquals(PrivacyLevel.Default, prefs.privacyLevel)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(scanner.get().isFinishing)
        // Confirming closes the scanner, but no message reaches the receiver.
        assertNull(close())
    }

    @Test
    fun privateScansLowerOnlyThePrivateCounter() {
        prefs.privacyLevel = PrivacyLevel.PrivateMode
        val camera = start(Region.EU, 1)
        // The count shown is 1000 even in private mode.
        assertEquals("Remaining scans: 1000", scanner.get().findViewById<TextView>(R.id.scanCountTextView).text)
        camera.showFrame("A1B2C3D4")
        idle()
        // One private scan lowers only the private counter, from 50 to 49.
        assertEquals(49, ScanPreferences(app).remainingPrivateScans)
        assertEquals(1000, ScanPreferences(app).remainingScans)
        assertEquals("A1B2C3D4", close()!!.getString("KEY_MESSAGE"))
    }
}
