/*
 * Checks the home screen end to end: the rows for camera and keyboard state, the links and buttons
 * that navigate away, and how a scan result returns. Each test accepts privacy before launch, so
 * home shows first. A scan started from home carries a ResultReceiver as KEY_RECEIVER. Tests
 * either run AnylineActivity and feed its scan view frames, or send to that receiver directly,
 * then let the main looper run before checking where navigation ended up.
 */
package at.bravalia.anyline.keyboard

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import at.bravalia.anyline.keyboard.ui.AnylineActivity
import at.bravalia.anyline.keyboard.ui.MainActivity
import at.bravalia.anyline.keyboard.ui.ocr.SwipeScanView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class HomeTest : AppTest() {

    private fun home(): MainActivity {
        // Without this the graph's start, the privacy screen, would show instead of home.
        prefs.privacyAccepted = true
        return launch()
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)

    private fun TextView.clickLink() {
        val text = text as Spanned
        // single fails unless the text holds exactly one link, and onClick with this view runs its
        // action.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(this)
        idle()
    }

    @Test
    fun rowsLeadToWhatIsNotEnabledYet() {
        val activity = home()
        // No camera permission, so the camera row has no left-hand check drawable.
        assertNull(activity.text(R.id.camera_enabled).compoundDrawables[0])
        assertEquals(View.GONE, activity.text(R.id.keyboard_active).visibility)
        // The help text starts with the not-activated message and a line break.
        assertTrue(activity.text(R.id.helpTextView).text.startsWith(app.getString(R.string.home_lbl_help_not_activated) + "\n"))

        activity.text(R.id.keyboard_enabled).performClick()
        idle()
        assertEquals(R.id.introFragment, activity.nav.currentDestination!!.id)
        // The keyboard row opens the intro on its page with index 2.
        assertEquals(2, activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem)
        // Pops back to home so the camera row can be tried next.
        activity.nav.popBackStack()
        idle()

        activity.text(R.id.camera_enabled).performClick()
        idle()
        assertEquals(R.id.enableCameraFragment, activity.nav.currentDestination!!.id)
    }

    @Test
    fun enabledRowsShowChecksAndKeyboardActiveWhileNotDefault() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        enableKeyboard(default = false)
        val activity = home()
        assertEquals(app.getString(R.string.home_btn_camera_enabled), activity.text(R.id.camera_enabled).text)
        assertNotNull(activity.text(R.id.camera_enabled).compoundDrawables[0])
        assertEquals(app.getString(R.string.home_btn_keyboard_enabled), activity.text(R.id.keyboard_enabled).text)
        // Enabled but not default, so the keyboard-active row shows.
        assertEquals(View.VISIBLE, activity.text(R.id.keyboard_active).visibility)
        assertTrue(activity.text(R.id.helpTextView).text.startsWith(app.getString(R.string.home_lbl_help_all_activated)))

        enableKeyboard(default = true)
        // The default changed while home was resumed, so pause and resume make it read the state
        // again; the row then hides.
        controller.pause().resume()
        assertEquals(View.GONE, activity.text(R.id.keyboard_active).visibility)

        // The help text's one link opens the help screen.
        activity.text(R.id.helpTextView).clickLink()
        assertEquals(R.id.helpFragment, activity.nav.currentDestination!!.id)
    }

    @Test
    fun settingsContactAndPolicyLinks() {
        val url = app.getString(R.string.privacy_policy_url)
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        // A browser resolving the policy URL gives the click an activity to start.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser)
        val activity = home()
        activity.text(R.id.policyTextView).performClick()
        // nextStartedActivity takes the intent the click started; its data is the policy URL.
        assertEquals(url, shadowOf(activity).nextStartedActivity.dataString)

        activity.text(R.id.contactTextView).performClick()
        idle()
        assertEquals(R.id.contactFragment, activity.nav.currentDestination!!.id)
        activity.nav.popBackStack()
        idle()
        activity.findViewById<View>(R.id.settingsImageButton).performClick()
        idle()
        assertEquals(R.id.settingsFragment, activity.nav.currentDestination!!.id)
    }

    @Test
    fun scanFromHomeOpensTheResult() {
        val activity = home()
        activity.findViewById<View>(R.id.confirmButton).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // The confirm button starts the scanner directly.
        assertEquals(AnylineActivity::class.java.name, intent.component!!.className)

        val scanner = Robolectric.buildActivity(AnylineActivity::class.java, intent).setup()
        val camera = scanner.get().findViewById<SwipeScanView>(R.id.swipeScanView)
        camera.showFrame("surname=DOE\ngivenNames=JANE")
        camera.showFrame("address=1 Main Street")
        // After the second frame the scanner is finishing.
        assertTrue(scanner.get().isFinishing)
        scanner.pause().stop()
        // Advancing the clock 500 ms runs the delayed work that delivers the result to home and
        // navigates.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals(R.id.resultFragment, activity.nav.currentDestination!!.id)
        val args = activity.fragment.requireArguments()
        // Home passes TYPE 0 and START gravity as navigation arguments.
        assertEquals(0, args.getInt("TYPE"))
        assertEquals(Gravity.START, args.getInt("TEXT_GRAVITY"))
        // Each key=value pair becomes a "Label : value" line ending in a newline, in frame order:
        // givenNames=JANE gives "Given Names : JANE".
        assertEquals("Surname : DOE\nGiven Names : JANE\nAddress : 1 Main Street\n", args.getString("KEY_MESSAGE"))
        assertEquals(args.getString("KEY_MESSAGE"), activity.findViewById<EditText>(R.id.headline).text.toString())
    }

    @Test
    fun resultAfterHomeViewIsGoneIsDropped() {
        val activity = home()
        activity.findViewById<View>(R.id.confirmButton).performClick()
        // The receiver home put into the scanner intent; home is then left for settings before the
        // receiver is used.
        val receiver = shadowOf(activity).nextStartedActivity.getParcelableExtra<ResultReceiver>("KEY_RECEIVER")!!
        activity.findViewById<View>(R.id.settingsImageButton).performClick()
        idle()
        receiver.send(android.app.Activity.RESULT_OK, Bundle().apply { putString("KEY_MESSAGE", "LATE") })
        // After 1100 ms of posted work the destination is still settings, so the late LATE result
        // neither navigates nor fails.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(R.id.settingsFragment, activity.nav.currentDestination!!.id)
    }

    @Test
    fun resultCopiesScansAgainAndReturns() {
        val activity = home()
        val long = (1..16).joinToString("\n") { "line $it" }
        activity.nav.navigate(R.id.action_startScanFragment_to_resultFragment,
            Bundle().apply { putString("KEY_MESSAGE", long); putInt("TEXT_GRAVITY", Gravity.START); putInt("TYPE", 2) })
        idle()
        val field = activity.findViewById<EditText>(R.id.headline)
        assertEquals(long, field.text.toString())
        assertEquals(Gravity.START, field.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
        // This sixteen-line message shows at 12sp, compared in pixels through scaledDensity.
        assertEquals(12f * app.resources.displayMetrics.scaledDensity, field.textSize, 0.01f)

        activity.findViewById<View>(R.id.clipboard).performClick()
        assertEquals(long, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // Copy puts the whole text on the clipboard and shows the success toast.
        assertEquals(app.getString(R.string.result_txt_success), ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.confirmButton).performClick()
        val scan = shadowOf(activity).nextStartedActivity
        assertEquals(AnylineActivity::class.java.name, scan.component!!.className)
        // Scan again reuses the result screen's TYPE, here 2.
        assertEquals(2, scan.getIntExtra("TYPE", -1))
        // The reply brings TYPE 5 and a one-word message.
        scan.getParcelableExtra<ResultReceiver>("KEY_RECEIVER")!!.send(android.app.Activity.RESULT_OK, Bundle().apply { putString("KEY_MESSAGE", "NEW"); putInt("TYPE", 5) })
        idle()
        assertEquals("NEW", field.text.toString())
        // The one-word reply shows at 17sp, and the next scan again uses TYPE 5.
        assertEquals(17f * app.resources.displayMetrics.scaledDensity, field.textSize, 0.01f)
        activity.findViewById<View>(R.id.confirmButton).performClick()
        assertEquals(5, shadowOf(activity).nextStartedActivity.getIntExtra("TYPE", -1))

        activity.findViewById<View>(R.id.done).performClick()
        idle()
        // Done returns to home.
        assertEquals(R.id.startScanFragment, activity.nav.currentDestination!!.id)
    }
}
