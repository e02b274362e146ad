/*
 * Shows activity center items as a list of poster cards. Submitted lists are diffed through
 * DiffCallback so only changed rows rebind; each bind loads the poster with Glide and sends card
 * taps to the onItemClick lambda given at construction.
 */
package com.lorvara.bike.feature.hk.activitycenter.screen.main.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorvara.assets.R
import com.lorvara.bike.core.model.activitycenter.ActivityCenterItemModel
import com.lorvara.bike.feature.hk.activitycenter.databinding.ItemActivityCenterBinding

class ActivityCenterAdapter(
    private val onItemClick: (ActivityCenterItemModel) -> Unit
) : ListAdapter<ActivityCenterItemModel, ActivityCenterAdapter.ViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemActivityCenterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), onItemClick)
    }

    class ViewHolder(private val binding: ItemActivityCenterBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ActivityCenterItemModel, onItemClick: (ActivityCenterItemModel) -> Unit) {
            // One drawable covers both loading and failure, so a recycled row shows it instead of
            // the previous poster.
            Glide.with(binding.root.context)
                .load(item.image)
                .placeholder(R.drawable.bg_ds2026_activity_center_image_holder)
                .error(R.drawable.bg_ds2026_activity_center_image_holder)
                .into(binding.ivActivityPoster)

            // Rebinding replaces the listener, so a recycled card reports its current item.
            binding.cardViewActivityDetail.setOnClickListener {
                onItemClick(item)
            }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<ActivityCenterItemModel>() {
        override fun areItemsTheSame(
            oldItem: ActivityCenterItemModel,
            newItem: ActivityCenterItemModel
        ): Boolean {
            // Items sharing targetUrl and action count as the same row even if their other fields
            // change.
            return oldItem.targetUrl == newItem.targetUrl && oldItem.action == newItem.action
        }

        override fun areContentsTheSame(
            oldItem: ActivityCenterItemModel,
            newItem: ActivityCenterItemModel
        ): Boolean {
            // Relies on the model's equals; false here rebinds the row in place.
            return oldItem == newItem
        }
    }
}
