package at.bravalia.anyline.keyboard.data

import android.content.Context

import at.bravalia.anyline.keyboard.shared.data.SharedPrefs

/**
 * The scans left in each privacy mode. A new install starts with the full counts, and only
 * scans lower them.
 */
class ScanPreferences(context: Context) : SharedPrefs(context, "ScanPreferences") {
    companion object Key {
        const val remainingScans = "remainingScans"
        const val remainingPrivateScans = "remainingPrivateScans"
        const val DEFAULT_SCANS = 1000
        const val PRIVATE_SCANS = 50
    }

    val remainingScans: Int
        get() = sharedPrefs.getInt(Key.remainingScans, DEFAULT_SCANS)

    val remainingPrivateScans: Int
        get() = sharedPrefs.getInt(Key.remainingPrivateScans, PRIVATE_SCANS)

    fun setRemainingScans(count: Int) {
        sharedPrefs.edit().putInt(Key.remainingScans, count).apply()
    }

    fun setRemainingPrivateScans(count: Int) {
        sharedPrefs.edit().putInt(Key.remainingPrivateScans, count).apply()
    }
}
