package at.bravalia.anyline.keyboard.ui.settings.privacy

import android.content.Context
import at.bravalia.anyline.keyboard.R
import at.bravalia.anyline.keyboard.shared.data.PrivacyLevel

/**
 * Provides translate UI strings for PrivacyLevel
 */
class PrivacyLevelResourceProvider(val context: Context) {
    /**
     * @return String based on PrivacyLevel instance.
     */
    fun getString(level: PrivacyLevel): String = when (level) {
        // Each level needs its own branch here. A level without one falls to the else branch and
        // throws when its row is bound.
        PrivacyLevel.Default -> context.getString(R.string.privacy_level_default)
        PrivacyLevel.PrivateMode -> context.getString(R.string.privacy_level_private)
        //Make sure the appropriate switch case is added when new PrivacyLevel is introduced
        else -> throw UnsupportedOperationException("Make sure the appropriate PrivateLevel is declared when adding new level: $level.")
    }
}
