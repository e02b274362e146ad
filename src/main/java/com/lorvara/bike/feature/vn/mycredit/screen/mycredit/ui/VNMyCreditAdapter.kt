/*
 * Feeds a RecyclerView with one score header followed by consumption records grouped under month
 * headings. submitItems replaces the raw list and rebuilds the flattened displayItems list. In
 * that list the header is first and a month heading is added whenever a record's parsed month
 * differs from the last heading. getItemViewType and onBindViewHolder both index that same list,
 * so a position always resolves to the same entry. The score is stored apart from the list and
 * pushed into position 0 by setCreditScore.
 */
package com.lorvara.bike.feature.vn.mycredit.screen.mycredit.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvara.bike.core.model.mycredit.ConsumeDetailItemModel
import com.lorvara.bike.core.utils.DateUtils
import com.lorvara.bike.feature.vn.mycredit.databinding.ItemVnMyCreditDetailBinding
import com.lorvara.bike.feature.vn.mycredit.databinding.ItemVnMyCreditHeaderBinding
import com.lorvara.bike.feature.vn.mycredit.databinding.ItemVnMyCreditMonthHeaderBinding

class VNMyCreditAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<ConsumeDetailItemModel>()
    /**
     * Seeded with Header so the score row shows even before any submitItems call; index 0 holds
     * Header in every state of this list.
     */
    private val displayItems = mutableListOf<ListItem>(ListItem.Header)
    private var creditScore: Int = 0

    fun setCreditScore(score: Int) {
        creditScore = score
        // Only position 0 is refreshed, since the score appears nowhere but the header row.
        notifyItemChanged(0)
    }

    fun submitItems(newItems: List<ConsumeDetailItemModel>) {
        items.clear()
        items.addAll(newItems)
        rebuildDisplayItems()
        // A full refresh is used because inserted month headings can shift every later position.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = displayItems.size

    override fun getItemViewType(position: Int): Int {
        return when (displayItems[position]) {
            is ListItem.Header -> TYPE_HEADER
            is ListItem.MonthHeader -> TYPE_MONTH_HEADER
            is ListItem.Detail -> TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the two header types, including TYPE_ITEM, gets a detail
        // holder.
        return when (viewType) {
            TYPE_HEADER -> {
                val binding = ItemVnMyCreditHeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }

            TYPE_MONTH_HEADER -> {
                val binding = ItemVnMyCreditMonthHeaderBinding.inflate(inflater, parent, false)
                MonthHeaderViewHolder(binding)
            }

            else -> {
                val binding = ItemVnMyCreditDetailBinding.inflate(inflater, parent, false)
                ItemViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold only because getItemViewType maps each ListItem subtype to the holder
        // type created here.
        when (val item = displayItems[position]) {
            is ListItem.Header -> (holder as HeaderViewHolder).bind(creditScore)
            is ListItem.MonthHeader -> (holder as MonthHeaderViewHolder).bind(item.label)
            is ListItem.Detail -> (holder as ItemViewHolder).bind(item.item)
        }
    }

    private fun rebuildDisplayItems() {
        displayItems.clear()
        displayItems.add(ListItem.Header)
        var currentMonth: String? = null
        items.forEach { item ->
            val month = formatMonth(item.timeEnd.orEmpty())
            // Only the previous heading is compared, so input is treated as already ordered;
            // months March, April, March give three headings. An unparsable date yields an empty
            // month, adds no heading and leaves the record under the last heading.
            if (month.isNotEmpty() && month != currentMonth) {
                currentMonth = month
                displayItems.add(ListItem.MonthHeader(month))
            }
            displayItems.add(ListItem.Detail(item))
        }
    }

    private fun formatMonth(raw: String): String {
        // A null parse result becomes an empty string, which rebuildDisplayItems treats as having
        // no month.
        return DateUtils.parseUtcMonthKey(raw) ?: ""
    }

    private fun formatCreditValue(raw: String): String {
        if (raw.isBlank()) return ""
        return when {
            // Signed values pass through unchanged and unsigned ones gain a plus: "5" becomes
            // "+5", "-3" stays "-3", and blank input gives "".
            raw.startsWith("+") || raw.startsWith("-") -> raw
            else -> "+$raw"
        }
    }

    private sealed class ListItem {
        object Header : ListItem()
        data class Detail(val item: ConsumeDetailItemModel) : ListItem()
        data class MonthHeader(val label: String) : ListItem()
    }

    inner class HeaderViewHolder(
        private val binding: ItemVnMyCreditHeaderBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(score: Int) {
            binding.creditScoreText.text = score.toString()
            binding.creditScoreDial.setScore(score)
        }
    }

    inner class MonthHeaderViewHolder(
        private val binding: ItemVnMyCreditMonthHeaderBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(label: String) {
            binding.monthHeaderText.text = label
        }
    }

    /**
     * Declared inner so bind can call the adapter's private formatCreditValue.
     */
    inner class ItemViewHolder(
        private val binding: ItemVnMyCreditDetailBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ConsumeDetailItemModel) {
            binding.tvCreditDetailDate.text = formatTime(item.timeEnd.orEmpty())
            binding.tvCreditDetailAmount.text = formatCreditValue(item.creditValue ?: "")
        }

        private fun formatTime(raw: String): String {
            return DateUtils.formatUtcToLocal(raw)
        }
    }

    companion object {
        /**
         * Each value selects one of the three row layouts in onCreateViewHolder.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_MONTH_HEADER = 1
        private const val TYPE_ITEM = 2
    }

}
