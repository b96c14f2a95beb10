/*
 * The factory extensions bind a SharedPreferences getter and an editor setter to a key and a
 * default, returning a delegate for delegated properties. SharedPrefs subclasses lazily open a
 * named private preferences file and declare such properties on it.
 */
package at.bravalia.anyline.keyboard.shared.data

import android.content.Context
import android.content.SharedPreferences

fun SharedPreferences.boolean_(key: String, default: Boolean) =
    SharedPrefsDelegate(this, key, default,
        SharedPreferences::getBoolean,
        SharedPreferences.Editor::putBoolean)

fun SharedPreferences.long(key: String, default: Long) =
    SharedPrefsDelegate(this, key, default,
        SharedPreferences::getLong,
        SharedPreferences.Editor::putLong)

fun SharedPreferences.int(key: String, default: Int) =
    SharedPrefsDelegate(this, key, default,
        SharedPreferences::getInt,
        SharedPreferences.Editor::putInt)

fun SharedPreferences.string(key: String, default: String?) =
    SharedPrefsDelegate(this, key, default,
        SharedPreferences::getString,
        SharedPreferences.Editor::putString)

abstract class SharedPrefs(private val context: Context, private val sharedPrefsName: String) {
    // The file is opened on first access, so the context is not used during construction.
    protected val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
    }

    fun clear() {
        // Removes every key in this file only, and apply writes the change asynchronously.
        sharedPrefs.edit().clear().apply()
    }
}
