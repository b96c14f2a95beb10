package at.bravalia.anyline.keyboard.shared.data

import android.content.Context
import android.content.SharedPreferences

abstract class SharedPrefs(private val context: Context, private val sharedPrefsName: String) {
    /**
     * Opened on first access, not at construction.
     */
    protected val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
    }

    /**
     * Removes every key in this file. The disk write is asynchronous.
     */
    fun clear() {
        sharedPrefs.edit().clear().apply()
    }
}
