/*
 * Feeds banner items into a RecyclerView that appears endless. The item count is huge while the
 * list is non-empty, and each adapter position is folded back onto the real list by modulo. The
 * list is replaced wholesale through submitList, and each bound holder forwards clicks on its root
 * view to the callback given at construction.
 */
package com.lorvara.bike.feature.vn.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.core.utils.loadUrl
import com.lorvara.bike.feature.vn.home.data.HomeBannerItem
import com.lorvara.bike.feature.vn.home.databinding.ItemHomeBannerBinding
import timber.log.Timber

internal class HomeBannerAdapter(
    private val onBannerClick: (HomeBannerItem) -> Unit,
) : RecyclerView.Adapter<HomeBannerAdapter.BannerViewHolder>() {

    private var items: List<HomeBannerItem> = emptyList()

    /**
     * Replaces the list outright with no diffing, so notifyDataSetChanged makes every visible
     * holder rebind.
     */
    fun submitList(newItems: List<HomeBannerItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    // A very large count lets the banner loop endlessly; positions wrap in onBindViewHolder.
    override fun getItemCount(): Int = if (items.isNotEmpty()) Int.MAX_VALUE else 0

    /**
     * The actual number of banners, as opposed to the inflated getItemCount; it is zero when the
     * list is empty.
     */
    val realCount: Int get() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = ItemHomeBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding, onBannerClick)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // Guards the modulo below, which would throw ArithmeticException on a size of zero.
        if (items.isEmpty()) return
        // For example, with 3 banners, position 7 maps to index 1.
        val realIndex = position % items.size
        holder.bind(items[realIndex])
    }

    class BannerViewHolder(
        private val binding: ItemHomeBannerBinding,
        private val onBannerClick: (HomeBannerItem) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HomeBannerItem) {
            binding.bannerImage.loadUrl(item.imageUrl)
            // The listener is set anew on each bind, so a recycled holder reports the item it now
            // shows.
            binding.root.setOnClickListener {
                Timber.d("Banner clicked: action=%s", item.action)
                onBannerClick(item)
            }
        }
    }
}
