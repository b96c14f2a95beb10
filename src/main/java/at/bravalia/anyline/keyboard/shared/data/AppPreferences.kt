/*
 * Gives typed access to the GeneralPreferences file. Enum settings are stored by constant name and
 * fall back when the stored text is unknown, while booleans go through delegates that default to
 * false.
 */
package at.bravalia.anyline.keyboard.shared.data

import android.content.Context

class AppPreferences(val context: Context) : SharedPrefs(context, "GeneralPreferences") {
    companion object Key {
        const val region = "region"
        const val privacyAccepted = "privacyAccepted"
        const val privacyLevel = "privacyLevel"
        const val showRequestToast = "showRequestToast"
        private const val DACH ="dach"
    }

    var region: Region
        get() {
            val rawRegion = sharedPrefs.getString(Key.region, "") ?: ""
            return try {
                Region.valueOf(rawRegion)
            } catch (e: IllegalArgumentException) {
                // Valid names are case-sensitive, and any other text, including a missing value,
                // gives International, except "dach" in any letter case, which maps to EU.
                if (rawRegion.toLowerCase() == DACH) Region.EU else Region.International
            }
        }
        set(value) {
            sharedPrefs.edit().putString(Key.region, value.name).apply()
        }

    var privacyLevel: PrivacyLevel
        get() {
            val rawLevel = sharedPrefs.getString(Key.privacyLevel, "") ?: ""
            return try {
                PrivacyLevel.valueOf(rawLevel)
            } catch (e: IllegalArgumentException) {
                // A missing or unrecognized stored name reads as Default.
                PrivacyLevel.Default
            }
        }
        set(value) {
            sharedPrefs.edit().putString(Key.privacyLevel, value.name).apply()
        }

    var privacyAccepted: Boolean by sharedPrefs.boolean_(Key.privacyAccepted, false)
    var showRequestToast: Boolean by sharedPrefs.boolean_(Key.showRequestToast, false)
    /**
     * Its key is a literal rather than a Key constant.
     */
    var mapBoxTelemetryDisableRequested: Boolean by sharedPrefs.boolean_("mapBoxTelemetryDisableRequested", false)
}
