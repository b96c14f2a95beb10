/*
 * Maps each Region to its localized display name from the context's string resources, for use as
 * the row label in the region list.
 */
package at.bravalia.anyline.keyboard.ui.settings.region

import android.content.Context

import at.bravalia.anyline.keyboard.R
import at.bravalia.anyline.keyboard.shared.data.Region

class RegionResourceProvider(val context: Context) {

    fun getString(region: Region): String {
        // Any region without a branch here throws UnsupportedOperationException, so each new
        // Region value needs its own case.
        val string = when (region) {
            Region.EU -> context.getString(R.string.region_eu)
            Region.NA -> context.getString(R.string.region_north_america)
            Region.Asia -> context.getString(R.string.region_asia)
            Region.International -> context.getString(R.string.region_int)
            else -> throw UnsupportedOperationException("Make sure the appropriate Region is declared when adding new one: $region.")
        }

        return string
    }
}
