/*
 * Lists every Region value in declaration order as a row, with its label from
 * RegionResourceProvider and a check mark on the selected row. Selection starts at the given
 * region's ordinal. A tap stores that row's position, reports the region to the EventListener, and
 * then rebinds all rows so the mark moves.
 */
package at.bravalia.anyline.keyboard.ui.settings.region

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import at.bravalia.anyline.keyboard.R
import at.bravalia.anyline.keyboard.extension.setVisible
import at.bravalia.anyline.keyboard.shared.data.Region

/**
 * [RecyclerView.Adapter] that can display a [Region].
 */
class RegionRecyclerViewAdapter(
    selectedRegion: Region,
    private val regionResourceProvider: RegionResourceProvider,
    private val listener: EventListener
) : RecyclerView.Adapter<RegionRecyclerViewAdapter.ViewHolder>() {

    /**
     * Row positions match Region ordinals because rows are bound from Region.values() by index, so
     * an ordinal identifies the row that shows the mark.
     */
    private var selectedPosition: Int = selectedRegion.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_details_settings, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = Region.values()[position]
        holder.contentView.text = regionResourceProvider.getString(item)

        holder.regionItem.setOnClickListener {
            selectedPosition = position
            listener.onItemClick(holder.itemView, item)
            // Every row is rebound because the previously checked row must also hide its mark. For
            // example, moving the selection from row 0 to row 2 changes both rows.
            notifyDataSetChanged()
        }

        // Visibility is set on every bind, both on and off, because a recycled holder may still
        // show the mark from an earlier row.
        holder.checkedImageView.setVisible(position == selectedPosition)
    }

    override fun getItemCount(): Int = Region.values().size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val regionItem: ConstraintLayout = view.findViewById(R.id.settingsItem)
        val contentView: TextView = view.findViewById(R.id.content)
        val checkedImageView: ImageView = view.findViewById(R.id.checkedImageView)
    }

    interface EventListener {
        fun onItemClick(view: View, item: Region)
    }
}
