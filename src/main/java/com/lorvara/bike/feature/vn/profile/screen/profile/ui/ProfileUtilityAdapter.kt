/*
 * Shows profile utility items in a RecyclerView, each item inflated from
 * ItemProfileUtilityGridBinding. ListAdapter compares each submitted list with the previous one
 * through DiffCallback, and every bound view forwards taps to the click lambda given to the
 * adapter.
 */
package com.lorvara.bike.feature.vn.profile.screen.profile.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.feature.vn.profile.databinding.ItemProfileUtilityGridBinding
import com.lorvara.bike.feature.vn.profile.screen.profile.data.ProfileUtilityItem

class ProfileUtilityAdapter(
    private val onItemClick: (ProfileUtilityItem) -> Unit
) : ListAdapter<ProfileUtilityItem, ProfileUtilityAdapter.UtilityViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UtilityViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = ItemProfileUtilityGridBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Every holder shares the same click lambda, and bind supplies the item it reports.
        return UtilityViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: UtilityViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class UtilityViewHolder(
        private val binding: ItemProfileUtilityGridBinding,
        private val onItemClick: (ProfileUtilityItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ProfileUtilityItem) {
            binding.utilityLabel.text = item.label
            // 设置图标（模拟）
            binding.utilityIcon.setBackgroundResource(android.R.color.darker_gray)
            // The listener is set again on every bind, so a recycled view reports the item it now
            // shows, not the one it held before.
            binding.root.setOnClickListener { onItemClick(item) }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<ProfileUtilityItem>() {
        override fun areItemsTheSame(oldItem: ProfileUtilityItem, newItem: ProfileUtilityItem): Boolean {
            // Items match by action alone, so two items with the same action in one list look like
            // the same item to the diff.
            return oldItem.action == newItem.action
        }

        override fun areContentsTheSame(oldItem: ProfileUtilityItem, newItem: ProfileUtilityItem): Boolean {
            // Uses the equals of ProfileUtilityItem, and when it returns false the row is bound
            // again with the new item.
            return oldItem == newItem
        }
    }
}
