/*
 * Checks the screens reached from the scan start screen: settings, the region and privacy level
 * lists, contact, help and the camera permission page. open() marks consent as given, launches the
 * activity and follows each navigation action in turn, so every test starts past onboarding. row()
 * and checked() read a list row by adapter position and tell whether its check mark is visible.
 * Rows are addressed by enum ordinal, so each list's order must follow Region or PrivacyLevel.
 * Tests assert on shown text, stored preferences, the navigation destination and started intents.
 */
package at.bravalia.anyline.keyboard

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.provider.Settings
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import at.bravalia.anyline.keyboard.data.ScanPreferences
import at.bravalia.anyline.keyboard.shared.data.PrivacyLevel
import at.bravalia.anyline.keyboard.shared.data.Region
import at.bravalia.anyline.keyboard.ui.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ScreensTest : AppTest() {

    private fun open(vararg actions: Int): MainActivity {
        prefs.privacyAccepted = true
        val activity = launch()
        for (action in actions) {
            activity.nav.navigate(action)
            idle()
        }
        return activity
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, and !! turns
     * that into a test failure.
     */
    private fun MainActivity.row(list: Int, position: Int): View =
        findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView

    private fun View.checked() = findViewById<View>(R.id.checkedImageView).visibility == View.VISIBLE

    @Test
    fun settingsShowStoredRegionAndPrivacyLevel() {
        prefs.region = Region.NA
        prefs.privacyLevel = PrivacyLevel.PrivateMode
        val activity = open(R.id.action_startScanFragment_to_SettingsFragment)
        // The summary rows show the labels of the stored region and privacy level.
        assertEquals(app.getString(R.string.region_north_america), activity.findViewById<TextView>(R.id.region).text)
        assertEquals(app.getString(R.string.privacy_level_private), activity.findViewById<TextView>(R.id.privacyLevel).text)
        activity.findViewById<View>(R.id.privacySettings).performClick()
        idle()
        assertEquals(R.id.privacySettingsFragment, activity.nav.currentDestination!!.id)
    }

    @Test
    fun regionSettingsCheckAndStoreTheTappedRegion() {
        prefs.region = Region.Asia
        val activity = open(R.id.action_startScanFragment_to_SettingsFragment)
        activity.findViewById<View>(R.id.regionSettings).performClick()
        idle()
        // On opening, only the stored region's row is checked.
        assertTrue(activity.row(R.id.regionsRecyclerView, Region.Asia.ordinal).checked())
        assertFalse(activity.row(R.id.regionsRecyclerView, Region.EU.ordinal).checked())

        // Tapping a row stores the region at once and moves the check mark to it.
        activity.row(R.id.regionsRecyclerView, Region.EU.ordinal).findViewById<View>(R.id.settingsItem).performClick()
        idle()
        assertEquals(Region.EU, prefs.region)
        assertTrue(activity.row(R.id.regionsRecyclerView, Region.EU.ordinal).checked())

        // Clicking the toolbar's first child returns to settings, whose summary then shows EU.
        activity.findViewById<Toolbar>(R.id.toolbar).getChildAt(0).performClick()
        idle()
        assertEquals(app.getString(R.string.region_eu), activity.findViewById<TextView>(R.id.region).text)
    }

    @Test
    fun privacySettingsDescriptionFollowsTheLevel() {
        val activity = open(R.id.action_startScanFragment_to_SettingsFragment, R.id.action_settingsFragment_to_privacySettingsFragment)
        val description = activity.findViewById<TextView>(R.id.description)
        // With Default selected the description is hidden, and choosing private mode stores that
        // level and shows the offline-mode text.
        assertEquals(View.GONE, description.visibility)
        assertTrue(activity.row(R.id.privacyLevelsRecyclerView, PrivacyLevel.Default.ordinal).checked())

        activity.row(R.id.privacyLevelsRecyclerView, PrivacyLevel.PrivateMode.ordinal).findViewById<View>(R.id.settingsItem).performClick()
        idle()
        assertEquals(PrivacyLevel.PrivateMode, prefs.privacyLevel)
        assertEquals(View.VISIBLE, description.visibility)
        assertEquals(app.getString(R.string.settings_offline_mode_description), description.text)
    }

    @Test
    fun privacySettingsWithoutPrivateScansGreyOutPrivateMode() {
        // With no private scans left, the description switches to the limit text, and the private
        // row is disabled and greyed.
        ScanPreferences(app).setRemainingPrivateScans(0)
        val activity = open(R.id.action_startScanFragment_to_SettingsFragment, R.id.action_settingsFragment_to_privacySettingsFragment)
        val description = activity.findViewById<TextView>(R.id.description)
        assertEquals(View.VISIBLE, description.visibility)
        assertEquals(app.getString(R.string.settings_offline_mode_limit_description), description.text)
        val private = activity.row(R.id.privacyLevelsRecyclerView, PrivacyLevel.PrivateMode.ordinal)
        assertFalse(private.isEnabled)
        assertEquals(Color.GRAY, private.findViewById<TextView>(R.id.content).currentTextColor)
    }

    @Test
    fun contactComposesAnEmail() {
        val activity = open(R.id.action_startScanFragment_to_contactFragment)
        // The title has exactly one bold span, covering the EU title, and the title ends with the
        // EU address.
        val title = activity.findViewById<TextView>(R.id.titleTextView).text as Spanned
        val bold = title.getSpans(0, title.length, StyleSpan::class.java).single()
        assertEquals(Typeface.BOLD, bold.style)
        assertEquals(app.getString(R.string.contact_eu_title), title.subSequence(0, title.getSpanEnd(bold)).toString())
        assertTrue(title.endsWith(app.getString(R.string.contact_eu_address)))
        assertTrue(activity.findViewById<TextView>(R.id.footerTextView).text.startsWith(app.getString(R.string.contact_us_title)))

        // Confirm starts a SENDTO mailto: intent with the contact address as recipient and the app
        // name as subject.
        activity.findViewById<View>(R.id.confirmButton).performClick()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertArrayEquals(arrayOf(app.getString(R.string.contact_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(app.getString(R.string.app_name_key), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun helpLinksSettingsAndReopensTheSkippableIntro() {
        val activity = open(R.id.action_startScanFragment_to_helpFragment)
        // The video is the raw help resource, matched by the resource id at the end of the URI.
        assertTrue(shadowOf(activity.findViewById<android.widget.VideoView>(R.id.videoView)).videoURIString.endsWith("/" + R.raw.help_video_section))
        activity.findViewById<View>(R.id.settingsTextView).performClick()
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        // From help, the intro reopens with a close button that leads straight back to the scan
        // start screen.
        activity.findViewById<View>(R.id.confirmButton).performClick()
        idle()
        assertEquals(R.id.introFragment, activity.nav.currentDestination!!.id)
        val close = activity.findViewById<View>(R.id.close)
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        idle()
        assertEquals(R.id.startScanFragment, activity.nav.currentDestination!!.id)
    }

    @Test
    fun enableCameraOpensAppSettingsAndReturnsOnceGranted() {
        val activity = open(R.id.action_startScanFragment_to_enableCameraFragment)
        assertTrue(shadowOf(activity.findViewById<android.widget.VideoView>(R.id.videoView)).videoURIString.endsWith("/" + R.raw.video_camera))
        activity.findViewById<View>(R.id.confirmButton).performClick()
        val settings = shadowOf(activity).nextStartedActivity
        // Confirm opens this app's details page in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)

        // Resuming without the permission keeps this page, and once CAMERA is granted the next
        // resume returns to the scan start screen.
        controller.pause().resume()
        assertEquals(R.id.enableCameraFragment, activity.nav.currentDestination!!.id)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        controller.pause().resume()
        idle()
        assertEquals(R.id.startScanFragment, activity.nav.currentDestination!!.id)
    }
}
