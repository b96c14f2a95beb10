/*
 * Runs OcrKeyboardService without a system behind it. showKeyboard builds the strip, sets it as
 * the input view, points the service's started input connection at a local EditText and starts
 * input. The tests check which scan buttons the strip shows per region and camera permission, and
 * follow one button through AnylineActivity until the scanned text lands in that EditText.
 */
package at.bravalia.anyline.keyboard

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import at.bravalia.anyline.keyboard.shared.data.Region
import at.bravalia.anyline.keyboard.ui.AnylineActivity
import at.bravalia.anyline.keyboard.ui.MainActivity
import at.bravalia.anyline.keyboard.ui.ocr.SwipeScanView
import com.selrovik.OcrExtra
import com.selrovik.OcrKeyboardService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

class KeyboardTest : AppTest() {
    /**
     * create only runs onCreate; the strip is built later, per test, by showKeyboard.
     */
    private val service = Robolectric.buildService(OcrKeyboardService::class.java).create().get()
    private val field by lazy { EditText(app) }

    /** The system shows the keyboard for a field being edited. */
    private fun showKeyboard(): View {
        val strip = service.onCreateInputView()
        service.setInputView(strip)
        // currentInputConnection returns this started connection, so text the service commits goes
        // into field.
        ReflectionHelpers.setField(service, "mStartedInputConnection", field.onCreateInputConnection(EditorInfo()))
        service.onStartInputView(EditorInfo(), false)
        return strip
    }

    private fun View.buttons(): List<String> {
        val row = findViewById<LinearLayout>(R.id.ocrStripLinearLayout)
        // Starts at child 1: scan button i sits at child 1 + i.
        return (1 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun stripTypesTheScannedTextIntoTheField() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        prefs.region = Region.EU
        val strip = showKeyboard()
        // Camera granted, so the permission view is hidden.
        assertEquals(View.GONE, strip.findViewById<View>(R.id.ocr_perm).visibility)
        assertEquals(listOf(R.string.scan_btn_universalId, R.string.scan_btn_serial, R.string.scan_btn_iban, R.string.scan_btn_mrz,
            R.string.scan_btn_driverLicense, R.string.scan_btn_utilityMeter, R.string.scan_btn_voucher,
            R.string.scan_btn_licensePlate, R.string.scan_btn_barcode).map { app.getString(it) }, strip.buttons())

        val row = strip.findViewById<LinearLayout>(R.id.ocrStripLinearLayout)
        // Child 1 + 2 is button index 2, the IBAN button in the EU order, so the scanner gets TYPE
        // 2.
        row.getChildAt(1 + 2).performClick()
        val scan = shadowOf(app).nextStartedActivity
        assertEquals(AnylineActivity::class.java.name, scan.component!!.className)
        assertEquals(2, scan.getIntExtra(OcrExtra.TYPE, -1))

        val scanner = Robolectric.buildActivity(AnylineActivity::class.java, scan).setup()
        scanner.get().findViewById<SwipeScanView>(R.id.swipeScanView).showFrame("DE89 3704 0044 0532 0130 00")
        scanner.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The IBAN arrives without the spaces the frame showed it with.
        assertEquals("DE89370400440532013000", field.text.toString())

        // The logo opens MainActivity rather than the scanner.
        strip.findViewById<View>(R.id.anylineImageView).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutCameraThePermissionViewShowsAndAChangedRegionRebuilds() {
        prefs.region = Region.EU
        val strip = showKeyboard()
        assertEquals(View.VISIBLE, strip.findViewById<View>(R.id.ocr_perm).visibility)
        // Without camera permission the permission view replaces the scroll of buttons.
        assertEquals(View.GONE, strip.findViewById<View>(R.id.scroll).visibility)

        prefs.region = Region.NA
        // Restarting input after the region changed to NA rebuilds the strip: seven buttons, with
        // the US licence plate fifth.
        service.onStartInputView(EditorInfo(), true)
        assertEquals(7, strip.buttons().size)
        assertEquals(app.getString(R.string.scan_btn_usLicensePlate), strip.buttons()[4])
    }
}
