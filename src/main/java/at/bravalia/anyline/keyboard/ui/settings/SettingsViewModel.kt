/*
 * Turns the region and privacy level stored in AppPreferences into display strings through the two
 * resource providers. It reads the preferences again on each call instead of caching them.
 */
package at.bravalia.anyline.keyboard.ui.settings

import androidx.lifecycle.ViewModel
import at.bravalia.anyline.keyboard.shared.data.AppPreferences
import at.bravalia.anyline.keyboard.ui.settings.privacy.PrivacyLevelResourceProvider
import at.bravalia.anyline.keyboard.ui.settings.region.RegionResourceProvider

class SettingsViewModel(
    private val appPreferences: AppPreferences,
    private val regionResourceProvider: RegionResourceProvider,
    private val privacyResourceProvider: PrivacyLevelResourceProvider
) : ViewModel() {

    fun getRegionString(): String {
        return regionResourceProvider.getString(appPreferences.region)
    }

    fun getPrivacyLevelString(): String {
        return privacyResourceProvider.getString(appPreferences.privacyLevel)
    }
}
