/*
 * Renders the my-credit screen as one list of four row kinds: a score header, month headers,
 * credit detail rows and a load-more row. Each HkMyCreditRowUi subtype maps to a view-type
 * constant, and onCreateViewHolder picks the binding for that constant. onBindViewHolder then
 * casts the holder back by matching the item again, so the two mappings must stay in step.
 * Submitted lists are diffed by Diff, which decides row identity per subtype and content change by
 * equality.
 */
package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.feature.hk.mycredit.databinding.ItemHkMyCreditDetailBinding
import com.lorvara.bike.feature.hk.mycredit.databinding.ItemHkMyCreditHeaderBinding
import com.lorvara.bike.feature.hk.mycredit.databinding.ItemHkMyCreditLoadMoreBinding
import com.lorvara.bike.feature.hk.mycredit.databinding.ItemHkMyCreditMonthHeaderBinding
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.model.HkMyCreditRowUi

internal class HkMyCreditAdapter :
    ListAdapter<HkMyCreditRowUi, RecyclerView.ViewHolder>(Diff) {

    /**
     * The when has no else branch, so a new HkMyCreditRowUi subtype will not compile until it gets
     * a view type here.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is HkMyCreditRowUi.Header -> TYPE_HEADER
        is HkMyCreditRowUi.MonthHeader -> TYPE_MONTH_HEADER
        is HkMyCreditRowUi.Detail -> TYPE_DETAIL
        is HkMyCreditRowUi.LoadMore -> TYPE_LOAD_MORE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(ItemHkMyCreditHeaderBinding.inflate(inflater, parent, false))
            TYPE_MONTH_HEADER ->
                MonthHeaderViewHolder(ItemHkMyCreditMonthHeaderBinding.inflate(inflater, parent, false))
            TYPE_LOAD_MORE ->
                LoadMoreViewHolder(ItemHkMyCreditLoadMoreBinding.inflate(inflater, parent, false))
            else -> DetailViewHolder(ItemHkMyCreditDetailBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is HkMyCreditRowUi.Header -> (holder as HeaderViewHolder).bind(item)
            is HkMyCreditRowUi.MonthHeader -> (holder as MonthHeaderViewHolder).bind(item)
            is HkMyCreditRowUi.Detail -> (holder as DetailViewHolder).bind(item)
            is HkMyCreditRowUi.LoadMore -> Unit
        }
    }

    private class HeaderViewHolder(
        private val binding: ItemHkMyCreditHeaderBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HkMyCreditRowUi.Header) {
            // The score is shown as text and also drives the dial, which clamps it to 0..100.
            binding.creditScoreText.text = item.creditScore.toString()
            binding.creditScoreDial.setScore(item.creditScore)
        }
    }

    private class MonthHeaderViewHolder(
        private val binding: ItemHkMyCreditMonthHeaderBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HkMyCreditRowUi.MonthHeader) {
            binding.monthHeaderText.text = item.label
        }
    }

    private class DetailViewHolder(
        private val binding: ItemHkMyCreditDetailBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HkMyCreditRowUi.Detail) {
            binding.tvCreditDetailDate.text = item.date
            binding.tvCreditDetailAmount.text = item.credit
        }
    }

    private class LoadMoreViewHolder(binding: ItemHkMyCreditLoadMoreBinding) :
        RecyclerView.ViewHolder(binding.root)

    private object Diff : DiffUtil.ItemCallback<HkMyCreditRowUi>() {
        override fun areItemsTheSame(oldItem: HkMyCreditRowUi, newItem: HkMyCreditRowUi): Boolean {
            return when {
                // Any two headers count as the same row, so a score change updates it in place
                // instead of removing and inserting it.
                oldItem is HkMyCreditRowUi.Header && newItem is HkMyCreditRowUi.Header -> true
                // Month headers are identified by their label text.
                oldItem is HkMyCreditRowUi.MonthHeader && newItem is HkMyCreditRowUi.MonthHeader ->
                    oldItem.label == newItem.label
                // Detail rows match by stableId, so newly loaded or reordered pages move rows
                // instead of rebinding them all.
                oldItem is HkMyCreditRowUi.Detail && newItem is HkMyCreditRowUi.Detail ->
                    oldItem.stableId == newItem.stableId
                oldItem is HkMyCreditRowUi.LoadMore && newItem is HkMyCreditRowUi.LoadMore -> true
                else -> false
            }
        }

        override fun areContentsTheSame(oldItem: HkMyCreditRowUi, newItem: HkMyCreditRowUi): Boolean {
            // Content is compared with the rows' equals, so any field difference rebinds the row.
            return oldItem == newItem
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_MONTH_HEADER = 1
        const val TYPE_DETAIL = 2
        const val TYPE_LOAD_MORE = 3
    }
}
