/*
 * Base for the Robolectric tests. Before each test the device gets a fresh ANDROID_ID and another
 * keyboard as its default input method; afterwards Koin is stopped so the next test's Application
 * can start it again. launch sets up MainActivity and drains the main looper, and nav and fragment
 * reach the navigation host's controller and its shown fragment.
 */
package at.bravalia.anyline.keyboard

import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import at.bravalia.anyline.keyboard.shared.data.AppPreferences
import at.bravalia.anyline.keyboard.ui.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app as a device would: the Application has started Koin, the device has an ANDROID_ID
 * and a default input method.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()
    val prefs get() = AppPreferences(app)
    lateinit var controller: ActivityController<MainActivity>

    @Before
    fun device() {
        // The nanoTime suffix gives every test its own device ID.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-" + System.nanoTime())
        // Another input method is the default until a test calls enableKeyboard(true).
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "other.ime/.Keyboard")
    }

    @After
    fun stop() = stopKoin()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun launch(): MainActivity {
        // setup takes the activity through create, start and resume; idle then runs the work those
        // steps posted to the main looper.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return controller.get()
    }

    val MainActivity.nav: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).navController

    val MainActivity.fragment: Fragment
        get() = supportFragmentManager.findFragmentById(R.id.navHost)!!.childFragmentManager.primaryNavigationFragment!!

    /** The user enables this keyboard in the system settings, and makes it the default or not. */
    fun enableKeyboard(default: Boolean) {
        val ime = InputMethodInfo(app.packageName, "com.selrovik.OcrKeyboardService", "Scan", null)
        // Makes this service the only enabled input method.
        shadowOf(app.getSystemService(InputMethodManager::class.java)).setEnabledInputMethodInfoList(listOf(ime))
        if (default) Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, ime.id)
    }
}
