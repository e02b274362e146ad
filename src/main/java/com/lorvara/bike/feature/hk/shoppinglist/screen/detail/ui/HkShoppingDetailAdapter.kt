/*
 * Shows an order's items in a RecyclerView through ListAdapter, which diffs each submitted list
 * off the main thread using the Diff callback below. onCreateViewHolder inflates one item layout
 * for each row. onBindViewHolder copies the model's four texts into the row and loads the
 * thumbnail with Glide, falling back to a grey photo icon.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorvara.bike.R
import com.lorvara.bike.databinding.LayoutShoppingDetailItemListBinding
import com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui.model.HkShoppingDetailItemUiModel

/** The order's item rows; the texts arrive formatted from the mapper. */
class HkShoppingDetailAdapter :
    ListAdapter<HkShoppingDetailItemUiModel, HkShoppingDetailAdapter.ViewHolder>(Diff) {

    /**
     * Inflated with parent for layout params but not attached; RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutShoppingDetailItemListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.shoppingDetailItemTitle.text = item.title
        binding.shoppingDetailItemQuantity.text = item.quantity
        binding.shoppingDetailItemPrice.text = item.unitPrice
        binding.shoppingDetailItemTotal.text = item.total
        val thumbnail = binding.shoppingDetailItemCardThumbnail
        // Both a null URL and one of only whitespace take the fallback branch.
        if (item.imageUrl.isNullOrBlank()) {
            // A recycled row may still hold the previous item's image.
            Glide.with(thumbnail).clear(thumbnail)
            thumbnail.setImageResource(R.drawable.ic_photo_grey_700_24dp)
        } else {
            // The same icon shows while loading and after a failed load, so a broken URL looks the
            // same as a missing one.
            Glide.with(thumbnail)
                .load(item.imageUrl)
                .centerCrop()
                .placeholder(R.drawable.ic_photo_grey_700_24dp)
                .error(R.drawable.ic_photo_grey_700_24dp)
                .into(thumbnail)
        }
    }

    class ViewHolder(val binding: LayoutShoppingDetailItemListBinding) : RecyclerView.ViewHolder(binding.root)

    private object Diff : DiffUtil.ItemCallback<HkShoppingDetailItemUiModel>() {
        /**
         * Rows match when title and image URL are equal; changing either one is seen as a removal
         * plus an insertion, not an update, and two entries equal in both count as one identity.
         */
        override fun areItemsTheSame(oldItem: HkShoppingDetailItemUiModel, newItem: HkShoppingDetailItemUiModel): Boolean =
            oldItem.title == newItem.title && oldItem.imageUrl == newItem.imageUrl

        /**
         * Uses the model's equals, so what counts as changed content depends on how
         * HkShoppingDetailItemUiModel defines equality.
         */
        override fun areContentsTheSame(oldItem: HkShoppingDetailItemUiModel, newItem: HkShoppingDetailItemUiModel): Boolean =
            oldItem == newItem
    }
}
