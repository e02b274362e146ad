/*
 * Shows explore items as fixed-width cards in a RecyclerView, loading each icon with Glide and
 * passing card taps to the supplied callback. Callers replace the whole list through submit, which
 * rebinds every visible row.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lorvara.bike.core.model.dashboard.DashboardExploreItemModel
import com.lorvara.bike.feature.hk.dashboard.databinding.ItemHkDashboardExploreBinding

class HkDashboardExploreAdapter(
    private val onItemClicked: (DashboardExploreItemModel) -> Unit,
) : RecyclerView.Adapter<HkDashboardExploreAdapter.ViewHolder>() {

    private var items: List<DashboardExploreItemModel> = emptyList()

    fun submit(newItems: List<DashboardExploreItemModel>) {
        // The list is swapped without diffing, so any submit, even of equal items, redraws every
        // card.
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHkDashboardExploreBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        // Width comes from cellWidth for COLUMNS and is set once, at creation, so recycled holders
        // keep it and bind never recomputes it.
        binding.root.layoutParams.width = parent.context.cellWidth(COLUMNS)
        binding.root.requestLayout()
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            val icon = item.icon
            // A null or empty icon cancels any Glide load on this view and drops the old image, so
            // a recycled holder does not keep showing the previous item's icon.
            if (icon.isNullOrEmpty()) {
                Glide.with(root.context.applicationContext).clear(hkDashboardExploreCardIcon)
                hkDashboardExploreCardIcon.setImageDrawable(null)
            } else {
                Glide.with(root.context)
                    .load(icon)
                    .into(hkDashboardExploreCardIcon)
            }

            hkDashboardExploreCardLabel.setText(item.link.label)
            // The listener is reset on each bind so it captures the item now at this position, not
            // one from before recycling.
            hkDashboardExploreItem.setOnClickListener { onItemClicked(item) }
        }
    }

    private companion object {
        const val COLUMNS = 4.5
    }

    class ViewHolder(val binding: ItemHkDashboardExploreBinding) : RecyclerView.ViewHolder(binding.root)
}
