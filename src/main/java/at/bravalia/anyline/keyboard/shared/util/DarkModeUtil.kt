/*
 * Reads night mode from the context's configuration by masking uiMode's night bits, so only
 * UI_MODE_NIGHT_YES counts as dark.
 */
package at.bravalia.anyline.keyboard.shared.util

import android.content.Context
import android.content.res.Configuration

object DarkModeUtil {
    @JvmStatic
    fun isDarkModeEnabled(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
