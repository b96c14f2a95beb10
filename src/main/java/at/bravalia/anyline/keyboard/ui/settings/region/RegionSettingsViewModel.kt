/*
 * Exposes the AppPreferences region as a property with no cached copy, so reads and writes go
 * straight to preferences. Also supplies the resource provider to the fragment's adapter.
 */
package at.bravalia.anyline.keyboard.ui.settings.region

import androidx.lifecycle.ViewModel

import at.bravalia.anyline.keyboard.shared.data.AppPreferences
import at.bravalia.anyline.keyboard.shared.data.Region

class RegionSettingsViewModel(private val appPreferences: AppPreferences, internal val regionResourceProvider: RegionResourceProvider) : ViewModel() {

    var region: Region
        get() = appPreferences.region
        set(region) {
            appPreferences.region = region
        }

}
