/*
 * Drives the first-run flow of the launched activity through the shared AppTest helpers: the
 * privacy consent screen, the camera permission request, the three-page intro and the hand-off to
 * the scan start screen. Each test clicks real views, calls idle(), and then checks the navigation
 * destination, the stored preferences or the started intents. Consent shows or is skipped
 * according to prefs.privacyAccepted, so each test sets it, or leaves it unset, before launch().
 */
package at.bravalia.anyline.keyboard

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import at.bravalia.anyline.keyboard.shared.data.Region
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class OnboardingTest : AppTest() {

    @Test
    fun privacyConsentOpensIntroWhateverTheAnswer() {
        val activity = launch()
        val body = activity.findViewById<TextView>(R.id.contentTextView).text as Spanned
        // single() fails the test unless the consent text carries exactly one clickable span, and
        // that span must cover exactly the privacy URL string.
        val link = body.getSpans(0, body.length, ClickableSpan::class.java).single()
        assertEquals(app.getString(R.string.privacy_txt_info_url), body.subSequence(body.getSpanStart(link), body.getSpanEnd(link)).toString())

        activity.findViewById<View>(R.id.confirmButton).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The camera is denied here, yet the asserts below show consent is still stored and the
        // intro still opens, so the answer does not gate the flow.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()

        assertTrue(prefs.privacyAccepted)
        assertEquals(R.id.introFragment, activity.nav.currentDestination!!.id)
    }

    @Test
    fun acceptedUserGoesStraightHome() {
        // With consent already stored, launch skips both the consent screen and the intro.
        prefs.privacyAccepted = true
        assertEquals(R.id.startScanFragment, launch().nav.currentDestination!!.id)
    }

    @Test
    fun introPagesRegionAndKeyboard() {
        // Granting the camera up front means the confirm click below needs no permission result
        // fed back to the activity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = launch()
        activity.findViewById<View>(R.id.confirmButton).performClick()
        idle()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        val headline = activity.findViewById<TextView>(R.id.headline)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(app.getString(R.string.onboarding_one_lbl_title), headline.text)

        pager.currentItem = 1
        idle()
        assertEquals(View.GONE, headline.visibility)
        val regions = pager.findViewById<RecyclerView>(R.id.settingRecyclerView)
        // Rows are looked up by Region ordinal, so the region list order must match the enum
        // order.
        regions.findViewHolderForAdapterPosition(Region.EU.ordinal)!!.itemView.findViewById<View>(R.id.settingsItem).performClick()
        assertEquals(Region.EU, prefs.region)

        pager.currentItem = 2
        idle()
        assertEquals(app.getString(R.string.onboarding_two_lbl_title), headline.text)
        assertEquals(View.VISIBLE, headline.visibility)
        val settings = activity.findViewById<View>(R.id.confirmButton)
        assertEquals(View.VISIBLE, settings.visibility)
        settings.performClick()
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        // Enabling the keyboard without making it the default, then pausing and resuming, is
        // enough for the intro to move on to the scan start screen.
        enableKeyboard(default = false)
        controller.pause().resume()
        idle()
        assertEquals(R.id.startScanFragment, activity.nav.currentDestination!!.id)
    }
}
