/*
 * Exposes the privacy-accepted flag as a property that reads from and writes straight through to
 * AppPreferences, keeping no copy of its own.
 */
package at.bravalia.anyline.keyboard.ui.privacy

import androidx.lifecycle.ViewModel

import at.bravalia.anyline.keyboard.shared.data.AppPreferences

class PrivacyViewModel(
    private val appPreferences: AppPreferences,
) : ViewModel() {

    var privacyAccepted: Boolean
        get() = appPreferences.privacyAccepted
        set(value) {
            appPreferences.privacyAccepted = value
        }
}
