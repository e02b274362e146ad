/*
 * Renders a list of referral sections in a RecyclerView, with one inflated section layout per
 * item. Whole lists are submitted to the adapter, the diff callback compares old and new items by
 * full equality, and onBindViewHolder hands each item to its holder. The holder fills four
 * optional views (icon, header, body and caption). It shows each view only when its field is
 * non-null and hides it with GONE otherwise, so a null field takes up no space. The caption view
 * is filled from the item's subheader field.
 */
package com.lorvara.bike.feature.hk.referral.screen.referral.ui

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorvara.bike.feature.hk.referral.databinding.ItemHkReferralSectionBinding
import com.lorvara.bike.feature.hk.referral.screen.referral.ui.model.ReferralSectionItem

class ReferralAdapter :
    ListAdapter<ReferralSectionItem, ReferralAdapter.SectionViewHolder>(DIFF_CALLBACK) {
    companion object {
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<ReferralSectionItem>() {
                // Identity uses the same full equality as content, so a section whose text changes
                // counts as one removal plus one insertion rather than an in-place change.
                override fun areItemsTheSame(
                    oldItem: ReferralSectionItem,
                    newItem: ReferralSectionItem,
                ): Boolean = oldItem == newItem

                override fun areContentsTheSame(
                    oldItem: ReferralSectionItem,
                    newItem: ReferralSectionItem,
                ): Boolean = oldItem == newItem
            }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SectionViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself; the parent is
        // still passed so the layout's params resolve against it.
        val binding =
            ItemHkReferralSectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        return SectionViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: SectionViewHolder,
        position: Int,
    ) {
        holder.bind(getItem(position))
    }

    inner class SectionViewHolder(
        private val binding: ItemHkReferralSectionBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ReferralSectionItem) {
            // Icon
            if (item.icon != null) {
                // Glide parses the icon string as a URI and loads it asynchronously into the image
                // view, scaled to fit inside its bounds.
                Glide
                    .with(binding.icon.context)
                    .load(Uri.parse(item.icon))
                    .fitCenter()
                    .into(binding.icon)
                binding.icon.visibility = View.VISIBLE
            } else {
                binding.icon.visibility = View.GONE
            }

            // Header
            if (item.header != null) {
                binding.header.text = item.header
                binding.header.visibility = View.VISIBLE
            } else {
                binding.header.visibility = View.GONE
            }

            // Body
            if (item.body != null) {
                binding.body.text = item.body
                binding.body.visibility = View.VISIBLE
            } else {
                binding.body.visibility = View.GONE
            }

            // Caption / Subheader
            if (item.subheader != null) {
                binding.caption.text = item.subheader
                binding.caption.visibility = View.VISIBLE
            } else {
                binding.caption.visibility = View.GONE
            }
        }
    }
}
