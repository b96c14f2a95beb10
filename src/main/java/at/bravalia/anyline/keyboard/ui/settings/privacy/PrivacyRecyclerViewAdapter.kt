/*
 * Lists every PrivacyLevel as one row, in the enum's declaration order, and puts a checkmark on
 * the selected row. The selection is tracked as a row position. A row click stores its position,
 * passes the level to the EventListener and then rebinds all rows, so only the new row shows the
 * check. The private mode row is disabled and greyed while remaining private scans are zero or
 * below.
 */
package at.bravalia.anyline.keyboard.ui.settings.privacy

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import at.bravalia.anyline.keyboard.R
import at.bravalia.anyline.keyboard.data.ScanPreferences
import at.bravalia.anyline.keyboard.extension.setVisible
import at.bravalia.anyline.keyboard.shared.data.PrivacyLevel

/**
 * Displays the list of the available PrivacyLevel.
 * Arrange the optional title and the checkmark for the currently selected PrivacyLevel.
 */
internal class PrivacyRecyclerViewAdapter(
    selectedLevel: PrivacyLevel,
    private val scanPreferences: ScanPreferences,
    private val privacyResourceProvider: PrivacyLevelResourceProvider,
    private val listener: EventListener
) :
    RecyclerView.Adapter<PrivacyRecyclerViewAdapter.ViewHolder>() {

    /**
     * This starts at the ordinal of the given level, which equals its row position because rows
     * follow PrivacyLevel.values() order.
     */
    private var selectedPosition = selectedLevel.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_details_settings, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position maps straight to an enum constant; for example, position 1 is the second
        // declared level.
        val privacyLevel = PrivacyLevel.values()[position]

        holder.contentView.text = privacyResourceProvider.getString(privacyLevel)

        holder.item.setOnClickListener {
            selectedPosition = position
            listener.onItemClick(holder.itemView, privacyLevel)
            // This rebinds every row so that the previously checked row loses its checkmark.
            notifyDataSetChanged()
        }

        holder.checkedImageView.setVisible(position == selectedPosition)

        // Disable the private mode level if the user has no private scans left.
        if (privacyLevel == PrivacyLevel.PrivateMode && scanPreferences.remainingPrivateScans <= 0) {
            // Both branches set the enabled state and the text colour because holders are
            // recycled; a reused row could otherwise keep another row's state.
            holder.itemView.isEnabled = false
            holder.contentView.setTextColor(Color.GRAY)
        } else {
            holder.itemView.isEnabled = true
            holder.contentView.setTextColor(Color.BLACK)
        }
    }

    override fun getItemCount(): Int = PrivacyLevel.values().size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val item: ConstraintLayout = itemView.findViewById(R.id.settingsItem)
        val contentView: TextView = itemView.findViewById(R.id.content)
        val checkedImageView: ImageView = itemView.findViewById(R.id.checkedImageView)
    }

    /**
     * This is called with the clicked row's view and level after selectedPosition changes, before
     * the rows rebind.
     */
    interface EventListener {
        fun onItemClick(view: View, item: PrivacyLevel)
    }
}
