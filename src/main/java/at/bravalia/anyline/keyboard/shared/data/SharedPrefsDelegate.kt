/*
 * Reads and writes one preference key through the supplied typed functions. Every read goes to
 * SharedPreferences, and every write uses its own edit and is saved with apply.
 */
package at.bravalia.anyline.keyboard.shared.data

import android.content.SharedPreferences
import kotlin.reflect.KProperty

open class SharedPrefsDelegate<T>(private val prefs: SharedPreferences,
                                  private val key: String,
                                  private val defValue: T,
                                  private val getFunction: SharedPreferences.(String, T) -> T,
                                  private val setFunction: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor) {
    /**
     * thisRef and property are ignored, so the key comes only from the constructor.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = getFunction(prefs, key, defValue)
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) =
            prefs.edit().run { setFunction(this, key, value) }.apply()
}
