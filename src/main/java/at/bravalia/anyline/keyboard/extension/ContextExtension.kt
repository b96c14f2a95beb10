/*
 * Checks whether this app is registered as an input method. Both functions read the enabled input
 * methods from InputMethodManager and compare their package names with this context's package
 * name. The second function first finds the entry whose id equals the system default input method.
 */
package at.bravalia.anyline.keyboard.extension

import android.content.Context
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat

fun Context.isKeyboardEnabled(): Boolean {
    val imm = ContextCompat.getSystemService(this, InputMethodManager::class.java)
    val enabledInputMethodList = imm?.enabledInputMethodList

    // If the service or the list is unavailable, the result is false.
    return enabledInputMethodList?.any { it.packageName == packageName } ?: false
}

fun Context.isDefaultKeyboard(): Boolean {
    val imm = ContextCompat.getSystemService(this, InputMethodManager::class.java)
    val enabledInputMethodList = imm?.enabledInputMethodList
    val defaultInputMethod: String =
        Settings.Secure.getString(contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD
    )
    // Matching is by full input method id, because the secure setting holds an id rather than a
    // package name.
    val currentKeyboard = enabledInputMethodList?.find { it.id == defaultInputMethod }
    enabledInputMethodList?.forEach {
        if (defaultInputMethod == it.id) println(" DEFAULT $it") else println(" OTHER: $it")
    }

    return currentKeyboard?.packageName == packageName
}
