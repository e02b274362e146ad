/*
 * Shows featured media items as fixed-width cards in a RecyclerView, each with a cover bound to
 * the item's media and a label. Card taps and cover-image taps go to separate callbacks, and the
 * cover is cleared when its holder is recycled. submit replaces the whole list and rebinds every
 * row.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvara.bike.core.model.dashboard.DashboardMediaItemModel
import com.lorvara.bike.feature.hk.dashboard.databinding.ItemHkDashboardFeaturedBinding

class HkDashboardFeaturedAdapter(
    private val onCardClicked: (DashboardMediaItemModel) -> Unit,
    private val onImageClicked: (DashboardMediaItemModel) -> Unit,
) : RecyclerView.Adapter<HkDashboardFeaturedAdapter.ViewHolder>() {

    private var items: List<DashboardMediaItemModel> = emptyList()

    fun submit(newItems: List<DashboardMediaItemModel>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHkDashboardFeaturedBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        binding.root.layoutParams.width = parent.context.cellWidth(COLUMNS)
        binding.root.requestLayout()
        // The cover is set up once per holder with COVER_RATIO, the same constant later passed to
        // bind.
        binding.hkDashboardFeaturedCover.configureLayout(COVER_RATIO)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            hkDashboardFeaturedCover.bind(item.media, COVER_RATIO)
            // Null is passed rather than the call being skipped, so a listener set for an earlier
            // item on this recycled holder is replaced.
            hkDashboardFeaturedCover.setImageClickListener(
                if (item.link.isMediaImageClickable) {
                    View.OnClickListener { onImageClicked(item) }
                } else {
                    null
                },
            )
            hkDashboardFeaturedLabel.setText(item.link.label)
            hkDashboardFeaturedItem.setOnClickListener { onCardClicked(item) }
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Clears the cover when the holder is recycled, before it can be bound to another item.
        holder.binding.hkDashboardFeaturedCover.clear()
    }

    private companion object {
        const val COLUMNS = 2.25
        /**
         * In ConstraintLayout ratio notation, H means height follows width at 4:3, e.g. a 400 px
         * wide cover is 300 px tall.
         */
        const val COVER_RATIO = "H,4:3"
    }

    class ViewHolder(val binding: ItemHkDashboardFeaturedBinding) : RecyclerView.ViewHolder(binding.root)
}
