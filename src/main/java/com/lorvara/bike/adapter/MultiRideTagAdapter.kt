/*
 * Renders a row of rental tags, one per item. A bike tag shows the bike label with its one-based
 * index, and a power-bank tag shows the power-bank label. The tag matching activeItemId gets the
 * active background with white text, and every other tag gets the inactive background with dark
 * grey text. Tapping an inactive tag reports it through onTagSelected, and tapping the active tag
 * does nothing.
 */
package com.lorvara.bike.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.R

class MultiRideTagAdapter(
    private val context: Context,
    private val items: List<RentalItem>,
    private val activeItemId: String?,
    private val onTagSelected: (RentalItem) -> Unit
) : RecyclerView.Adapter<MultiRideTagAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_multi_ride_tag, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val isActive = item.id == activeItemId

        // Bikes are numbered index + 1, while all power banks share the same label.
        val tagName = when (item) {
            is RentalItem.BikeRental -> "${context.getString(R.string.bike)} ${item.index + 1}"
            is RentalItem.PowerBankRental -> context.getString(R.string.power_bank)
        }
        holder.tvTagName.text = tagName

        // Both branches set the background and text colour because recycled holders keep their
        // previous styling.
        if (isActive) {
            holder.tvTagName.setBackgroundResource(R.drawable.bg_tag_active)
            holder.tvTagName.setTextColor(Color.WHITE)
        } else {
            holder.tvTagName.setBackgroundResource(R.drawable.bg_tag_inactive)
            holder.tvTagName.setTextColor(Color.parseColor("#333333"))
        }

        // isActive is captured at bind time, so the adapter must be rebound for a new selection to
        // be reflected.
        holder.itemView.setOnClickListener {
            if (!isActive) {
                onTagSelected(item)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTagName: TextView = view.findViewById(R.id.tv_tag_name)
    }
}
