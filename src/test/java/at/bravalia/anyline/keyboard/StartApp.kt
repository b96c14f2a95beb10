/*
 * Renders two screens to PNG files: the launched MainActivity as it first appears, and the input
 * view of OcrKeyboardService after the camera is granted. The keyboard's view is created, set and
 * started by hand on the service, then measured and laid out at a fixed size before drawing.
 * save() draws any laid-out view into a bitmap and writes it under target/.
 */
package at.bravalia.anyline.keyboard

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import at.bravalia.anyline.keyboard.ui.MainActivity
import com.selrovik.OcrKeyboardService
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app under Robolectric, its host here, and writes a PNG of each screen under target/:
 * `mvn -B test -Dtest=StartApp`. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        save(activity.window.decorView, "launcher")

        // The camera permission a user gives on a device.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // The service is only created, and its input view is then made, set and started directly
        // on it.
        val keyboard = Robolectric.buildService(OcrKeyboardService::class.java).create().get()
        val strip = keyboard.onCreateInputView()
        keyboard.setInputView(strip)
        keyboard.onStartInputView(EditorInfo(), false)
        shadowOf(Looper.getMainLooper()).idle()
        // An exact measure and layout give the strip a fixed 720 by 96 pixel size, since
        // Bitmap.createBitmap throws for a zero width or height.
        strip.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY))
        strip.layout(0, 0, 720, 96)
        save(strip, "keyboard")
    }

    private fun save(view: View, name: String) {
        // Draws the view at its current size into an ARGB_8888 bitmap, so the view must already be
        // laid out.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target directory must already
        // exist or opening the stream fails.
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
