/*
 * Displays a fixed, grouped list of regions and countries in a RecyclerView, each with the
 * document types supported for it. The companion list is both the data and the item count. Each
 * position maps to one pair: the first value is the string resource for the row name, and the
 * second is a list of string resources for the detail line. Binding picks one of two looks: an
 * entry with an empty list is a region heading, and any other entry is a country whose resources
 * are joined into one comma-separated line.
 */
package at.bravalia.anyline.keyboard.ui.ocr

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import at.bravalia.anyline.keyboard.R

class SupportedIdsRecyclerViewAdapter() :
    RecyclerView.Adapter<SupportedIdsRecyclerViewAdapter.ViewHolder>() {

    companion object {
        /**
         * Order here is display order: a region pair with an empty list opens the group of
         * countries that follow it. In a country's list, the four qualifier resources checked in
         * onBindViewHolder must come after at least one other entry, because they cut two
         * characters off the text built so far.
         */
        val supportedIds: List<Pair<Int, List<Int>>> = listOf(
            R.string.region_eu to listOf(),
            R.string.country_austria to listOf(
                R.string.driver_license,
                R.string.identity_card
            ),
            R.string.country_belgium to listOf(
                R.string.driver_license,
                R.string.identity_card
            ),
            R.string.country_croatia to listOf(
                R.string.driver_license,
                R.string.identity_card
            ),
            R.string.country_czechia to listOf(
                R.string.driver_license,
                R.string.identity_card
            ),
            R.string.country_denmark to listOf(R.string.driver_license),
            R.string.country_estonia to listOf(
                R.string.driver_license,
                R.string.identity_card
            ),
            R.string.country_finland to listOf(
                R.string.driver_license,
                R.string.identity_card
            ),
            R.string.country_france to listOf(
                R.string.driver_license,
                R.string.european_health_insurance_card,
                R.string.identity_card
            ),
            R.string.country_germany to listOf(
                R.string.driver_license,
                R.string.european_health_insurance_card,
                R.string.identity_card
            ),
            R.string.country_hungary to listOf(
                R.string.driver_license,
                R.string.identity_card
            ),
            R.string.country_ireland to listOf(R.string.driver_license),
            R.string.country_italy to listOf(
                R.string.driver_license,
                R.string.european_health_insurance_card,
                R.string.identity_card
            ),
            R.string.country_latvia to listOf(
                R.string.driver_license,
                R.string.identity_card
            ),
            R.string.country_lithuania to listOf(
                R.string.driver_license,
                R.string.identity_card
            ),
            R.string.country_luxembourg to listOf(
                R.string.driver_license,
                R.string.identity_card
            ),
            R.string.country_moldova to listOf(R.string.identity_card),
            R.string.country_netherlands to listOf(
                R.string.driver_license,
                R.string.identity_card
            ),
            R.string.country_norway to listOf(
                R.string.driver_license,
                R.string.identity_card
            ),
            R.string.country_poland to listOf(
                R.string.driver_license,
                R.string.identity_card
            ),
            R.string.country_portugal to listOf(
                R.string.driver_license,
                R.string.identity_card
            ),
            R.string.country_romania to listOf(R.string.driver_license),
            R.string.country_slovakia to listOf(
                R.string.driver_license,
                R.string.identity_card
            ),
            R.string.country_slovenia to listOf(
                R.string.driver_license,
                R.string.identity_card
            ),
            R.string.country_spain to listOf(
                R.string.driver_license,
                R.string.european_health_insurance_card,
                R.string.identity_card
            ),
            R.string.country_sweden to listOf(
                R.string.driver_license,
                R.string.identity_card
            ),
            R.string.country_switzerland to listOf(
                R.string.driver_license,
                R.string.identity_card
            ),
            R.string.country_united_kingdom to listOf(
                R.string.driver_license,
                R.string.european_health_insurance_card
            ),
            R.string.region_north_america to listOf(),
            R.string.country_canada to listOf(
                R.string.driver_license,
                R.string.country_canada_supported_states
            ),
            R.string.country_mexico to listOf(R.string.identity_card),
            R.string.country_united_states to listOf(
                R.string.driver_license,
                R.string.country_united_states_except_states,
                R.string.state_ids,
                R.string.country_united_states_state_ids_supported_states
            ),
            R.string.region_oceania to listOf(),
            R.string.country_australia to listOf(
                R.string.driver_license,
                R.string.country_australia_except_states_and_territories
            ),
            R.string.country_new_zealand to listOf(R.string.driver_license),
        )
    }

    /**
     * Holds the two text views of one inflated R.layout.view_item_id row, looked up once so that
     * binding doesn't search the view again.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.name)
        val idView: TextView = view.findViewById(R.id.valueId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_id, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val curItem = supportedIds[position]

        // Both branches set size, typeface and visibility, because a recycled holder may last have
        // shown the other kind of row.
        if (curItem.second.isEmpty()) {
            holder.nameView.textSize = 18f
            holder.nameView.setTypeface(null, Typeface.NORMAL)
            holder.idView.visibility = View.GONE
        } else {
            holder.nameView.textSize = 14f
            holder.nameView.setTypeface(null, Typeface.BOLD)
            with (holder.idView) {
                // Builds the detail line in one pass. Normal entries end with ", ", a state_ids
                // entry first starts a new paragraph, and a qualifier replaces the last ", " with
                // a bracketed note.
                var text = ""
                curItem.second.forEach {
                    // Entries are matched by their resolved text, not by resource id, so any entry
                    // whose text equals one of these strings gets the same treatment.
                    if (context.getString(it) == context.getString(R.string.state_ids)) {
                        text += "\n\n"
                    }
                    // Qualifier entries replace the trailing ", " and are shown in parentheses
                    if (context.getString(it) == context.getString(R.string.country_australia_except_states_and_territories) ||
                            context.getString(it) == context.getString(R.string.country_united_states_except_states) ||
                            context.getString(it) == context.getString(R.string.country_canada_supported_states) ||
                            context.getString(it) == context.getString(R.string.country_united_states_state_ids_supported_states)) {
                        // Example for the United States list, writing D, E, S and Q for the texts
                        // of its four entries in order: "D, " becomes "D (E)  ". Then two line
                        // breaks and "S, " are added, and the fourth entry turns that into "D (E)
                        // ", two line breaks, "S (Q)  ". The final trim below drops the last two
                        // spaces.
                        text = text.substring(0, text.length - 2) + " (" + context.getString(it) + ")  "
                    } else {
                        text += "${context.getString(it)}, "
                    }
                }
                // In this branch the list is non-empty and every entry adds two trailing
                // characters, so the check always passes. The trim removes either the last ", " or
                // the two spaces after a qualifier.
                if (text.length >= 2) {
                    text = text.substring(0, text.length - 2)
                }
                this.text = text
                visibility = View.VISIBLE
            }
        }
        // Set after either branch, since both kinds of row show their name resource the same way.
        holder.nameView.text = holder.nameView.context.getString(curItem.first)
    }

    /**
     * The count comes from the shared read-only companion list, so it doesn't change while the
     * adapter lives.
     */
    override fun getItemCount(): Int {
        return supportedIds.size
    }
}
