/*
 * Shows search destination rows, both search results and history entries, in a RecyclerView, with
 * Chinese or English text chosen from the current language tag. Submitted lists are diffed by
 * DIFF_CALLBACK. onCreateViewHolder inflates the item layout, and onBindViewHolder passes each
 * item to bind. A tap on the row sends any row to onClick, while the trailing icon calls
 * onRemoveHistory only for History rows.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.feature.hk.godtaxi.databinding.ItemGodtaxiLocationBinding

class SearchDestinationAdapter(
    private val onClick: (SearchDestinationRow) -> Unit,
    private val onRemoveHistory: (SearchDestinationRow.History) -> Unit,
) : ListAdapter<SearchDestinationRow, SearchDestinationAdapter.LocationViewHolder>(DIFF_CALLBACK) {

    inner class LocationViewHolder(
        private val binding: ItemGodtaxiLocationBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SearchDestinationRow) {
            val context = binding.root.context
            val langTag = LocaleHelper.getCurrentLanguageTag(context)
            // A blank tag counts as Chinese. For example, "zh-HK" picks the ZH fields and "en-US"
            // picks the EN fields.
            val isZh = langTag.isBlank() || langTag.lowercase().startsWith("zh")

            val title = if (isZh) item.nameZH else item.nameEN
            val address = if (isZh) item.addressZH else item.addressEN

            // When the localized name is blank, the address is shown as the title instead, and the
            // address line below is hidden if it is blank too.
            binding.tvName.text = title.ifBlank { address }
            binding.tvAddress.text = address
            binding.tvAddress.visibility = if (address.isBlank()) View.GONE else View.VISIBLE

            val isHistory = item is SearchDestinationRow.History
            binding.ivLocation.setImageResource(if (isHistory) R.drawable.ic_record else R.drawable.ic_search)
            binding.ivArrow.setImageResource(if (isHistory) R.drawable.ic_close else R.drawable.ic_arrow_up_right)

            binding.root.setOnClickListener { onClick(item) }

            // View holders are reused, so both branches reset clickability, background and
            // listener. Without this, a result row bound into a holder that last showed history
            // would keep the remove listener.
            if (isHistory) {
                binding.ivArrow.isClickable = true
                binding.ivArrow.setBackgroundResource(selectableItemBackgroundBorderless())
                binding.ivArrow.setOnClickListener { onRemoveHistory(item) }
            } else {
                binding.ivArrow.isClickable = false
                binding.ivArrow.background = null
                binding.ivArrow.setOnClickListener(null)
            }
        }

        /**
         * Resolves the theme's borderless ripple attribute to a drawable resource id, which is 0
         * if the theme doesn't define it. The TypedArray is recycled once the id is read.
         */
        private fun selectableItemBackgroundBorderless(): Int {
            val value = intArrayOf(android.R.attr.selectableItemBackgroundBorderless)
            val ta = binding.root.context.obtainStyledAttributes(value)
            val id = ta.getResourceId(0, 0)
            ta.recycle()
            return id
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): LocationViewHolder {
        val binding = ItemGodtaxiLocationBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return LocationViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: LocationViewHolder,
        position: Int,
    ) {
        holder.bind(getItem(position))
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SearchDestinationRow>() {
            // Comparing classes keeps a Result and a History that share an identityKey as distinct
            // items, so a change of kind is animated as a remove plus an insert.
            override fun areItemsTheSame(
                oldItem: SearchDestinationRow,
                newItem: SearchDestinationRow,
            ): Boolean = oldItem::class == newItem::class && oldItem.identityKey == newItem.identityKey

            // Data class equality compares the wrapped models, so any field change rebinds the
            // row.
            override fun areContentsTheSame(
                oldItem: SearchDestinationRow,
                newItem: SearchDestinationRow,
            ): Boolean = oldItem == newItem
        }
    }
}
