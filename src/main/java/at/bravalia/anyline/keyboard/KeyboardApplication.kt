/*
 * Starts Koin once, when the app's process creates its Application, handing it the application
 * context and appModule so injected dependencies resolve.
 */
package at.bravalia.anyline.keyboard

import android.app.Application
import at.bravalia.anyline.keyboard.di.appModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class KeyboardApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@KeyboardApplication)
            modules(appModule)
        }
    }
}
