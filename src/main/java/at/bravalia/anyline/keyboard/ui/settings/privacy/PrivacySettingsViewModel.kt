/*
 * Gives the privacy settings screen the scan preferences and the resource provider, and maps
 * privacyLevel directly onto AppPreferences.
 */
package at.bravalia.anyline.keyboard.ui.settings.privacy

import androidx.lifecycle.ViewModel
import at.bravalia.anyline.keyboard.data.ScanPreferences
import at.bravalia.anyline.keyboard.shared.data.AppPreferences
import at.bravalia.anyline.keyboard.shared.data.PrivacyLevel

class PrivacySettingsViewModel constructor(
    private val appPreferences: AppPreferences,
    internal val scansPreferences: ScanPreferences,
    internal val privacyLevelResourceProvider: PrivacyLevelResourceProvider
) : ViewModel() {
    /**
     * Keeps no copy of the level: each read comes from appPreferences and each assignment writes
     * to it at once.
     */
    var privacyLevel: PrivacyLevel
        get() = appPreferences.privacyLevel
        set(value) { appPreferences.privacyLevel = value }
}
