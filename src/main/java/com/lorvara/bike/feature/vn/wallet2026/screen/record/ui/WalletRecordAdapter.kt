/*
 * RecyclerView adapter that shows one kind of wallet record at a time: available credits,
 * ride-credit usage, balance usage or recharges. Each submit call replaces the whole backing list.
 * It wraps the raw rows in WalletRecordListItem subtypes and, for every kind except available
 * items, interleaves month header rows before a full data-set refresh. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all key off the same subtype-to-constant mapping, so
 * they must be changed together. Recharge rows also receive the export-receipt callback given to
 * the constructor.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.record.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.core.model.user.BalanceUsedListItem
import com.lorvara.bike.core.model.user.RechargeListItem
import com.lorvara.bike.core.model.user.RideCreditListItem
import com.lorvara.bike.core.model.user.UserRideCreditCriteriaItem
import com.lorvara.bike.core.utils.DateUtils
import com.lorvara.bike.core.utils.VNMoneyFormatter
import com.lorvara.bike.feature.vn.wallet2026.R

/**
 * The callback defaults to a no-op and is handed only to recharge view holders, which call it with
 * the tapped row.
 */
class WalletRecordAdapter(
    private val onExportReceiptClick: (RechargeListItem) -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // This is the only list the adapter reads from. Every submit call clears it first, so earlier
    // records of another kind never stay mixed in.
    private val items = mutableListOf<WalletRecordListItem>()

    // Available items are shown without month headers, unlike the other three kinds.
    fun submitAvailableItems(data: List<UserRideCreditCriteriaItem>) {
        items.clear()
        items.addAll(data.map { WalletRecordListItem.AvailableRecord(it) })
        notifyDataSetChanged()
    }

    fun submitRideUsedItems(data: List<RideCreditListItem>) {
        items.clear()
        val rows = data.map { WalletRecordListItem.RideUsedRecord(it) }
        // The cast inside the extractor always holds, because every element of rows was just built
        // as a RideUsedRecord.
        items.addAll(groupByMonth(rows) { item ->
            (item as WalletRecordListItem.RideUsedRecord).item.createdAt
        })
        notifyDataSetChanged()
    }

    fun submitBalanceUsedItems(data: List<BalanceUsedListItem>) {
        items.clear()
        val rows = data.map { WalletRecordListItem.BalanceUsedRecord(it) }
        items.addAll(groupByMonth(rows) { item ->
            (item as WalletRecordListItem.BalanceUsedRecord).item.timeStart
        })
        notifyDataSetChanged()
    }

    fun submitRechargeItems(data: List<RechargeListItem>) {
        items.clear()
        val rows = data.map { WalletRecordListItem.RechargeRecord(it) }
        items.addAll(groupByMonth(rows) { item ->
            (item as WalletRecordListItem.RechargeRecord).item.time
        })
        notifyDataSetChanged()
    }

    // Inserts a month header whenever an item's month differs from the previous header.
    private fun groupByMonth(
        data: List<WalletRecordListItem>,
        dateExtractor: (WalletRecordListItem) -> String?
    ): List<WalletRecordListItem> {
        // Grouping follows input order and does not sort. For months Jan, Jan, Feb, Jan the output
        // is header Jan, item, item, header Feb, item, header Jan, item, so a repeated month can
        // get a second header.
        val result = mutableListOf<WalletRecordListItem>()
        // This starts as null, so the first item with a parsable month always gets a header. An
        // item whose month key is null gets no header and leaves previousMonth unchanged, so it
        // joins the current group.
        var previousMonth: String? = null

        data.forEach { item ->
            val rawDate = dateExtractor(item)
            val monthKey = parseMonthKey(rawDate)
            if (monthKey != null && monthKey != previousMonth) {
                result.add(WalletRecordListItem.MonthHeader(monthKey))
                previousMonth = monthKey
            }
            result.add(item)
        }
        return result
    }

    private fun parseMonthKey(rawDate: String?): String? {
        return DateUtils.parseUtcMonthKey(rawDate)
    }

    // The when has no else branch, so adding a new WalletRecordListItem subtype stops this
    // compiling until a view type is mapped here.
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is WalletRecordListItem.MonthHeader -> VIEW_TYPE_MONTH_HEADER
        is WalletRecordListItem.AvailableRecord -> VIEW_TYPE_AVAILABLE
        is WalletRecordListItem.RideUsedRecord -> VIEW_TYPE_RIDE_USED
        is WalletRecordListItem.BalanceUsedRecord -> VIEW_TYPE_BALANCE_USED
        is WalletRecordListItem.RechargeRecord -> VIEW_TYPE_RECHARGE
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type not matched above, including VIEW_TYPE_RECHARGE, falls through to the
        // recharge holder in the else branch.
        return when (viewType) {
            VIEW_TYPE_MONTH_HEADER -> MonthHeaderViewHolder(
                inflater.inflate(R.layout.item_wallet_record_month_header, parent, false)
            )

            VIEW_TYPE_AVAILABLE -> AvailableViewHolder(
                inflater.inflate(R.layout.item_wallet_record_available, parent, false)
            )

            VIEW_TYPE_RIDE_USED -> RideUsedViewHolder(
                inflater.inflate(R.layout.item_wallet_record_ride_used, parent, false)
            )

            VIEW_TYPE_BALANCE_USED -> BalanceUsedViewHolder(
                inflater.inflate(R.layout.item_wallet_record_balance_used, parent, false)
            )

            else -> RechargeViewHolder(
                inflater.inflate(R.layout.item_vn_wallet_record_recharge, parent, false),
                onExportReceiptClick
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast depends on getItemViewType and onCreateViewHolder pairing the same subtype
        // with the same holder. If they disagree, this throws ClassCastException.
        when (val item = items[position]) {
            is WalletRecordListItem.MonthHeader -> (holder as MonthHeaderViewHolder).bind(item)
            is WalletRecordListItem.AvailableRecord -> (holder as AvailableViewHolder).bind(item)
            is WalletRecordListItem.RideUsedRecord -> (holder as RideUsedViewHolder).bind(item)
            is WalletRecordListItem.BalanceUsedRecord -> (holder as BalanceUsedViewHolder).bind(item)
            is WalletRecordListItem.RechargeRecord -> (holder as RechargeViewHolder).bind(item)
        }
    }

    class AvailableViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvDisplayName: TextView = view.findViewById(R.id.tv_display_name)
        private val tvCreatedAt: TextView = view.findViewById(R.id.tv_created_at)
        private val tvExpiryAt: TextView = view.findViewById(R.id.tv_expiry_at)
        private val tvAmount: TextView = view.findViewById(R.id.tv_amount)

        fun bind(item: WalletRecordListItem.AvailableRecord) {
            // This shadows the parameter, so item below refers to the wrapped credit row, not to
            // the list entry.
            val item = item.item
            tvDisplayName.text = item.displayText

            val formattedCreatedAt = DateUtils.formatUtcToLocal(item.createdAt)
            val prefixPurchaseDate = itemView.context.getString(com.lorvara.assets.R.string.myWalletV3PurchaseDate)
            // When the date formats to an empty string, the line is blanked instead of showing the
            // prefix alone.
            tvCreatedAt.text = if (formattedCreatedAt.isNotEmpty()) {
                "$prefixPurchaseDate: $formattedCreatedAt"
            } else {
                ""
            }

            // The expiry line is shown only when expiryAt is set. Both remaining branches hide it,
            // whether or not orderMoney is present.
            val expiryAt = item.expiryAt
            if (expiryAt != null) {
                tvExpiryAt.visibility = View.VISIBLE
                val prefixExpiryDate = itemView.context.getString(com.lorvara.assets.R.string.myWalletV3ExpiryDate)
                tvExpiryAt.text = "$prefixExpiryDate: ${DateUtils.formatUtcToLocal(expiryAt)}"
            } else if (item.orderMoney != null) {
                tvExpiryAt.visibility = View.GONE
            } else {
                tvExpiryAt.visibility = View.GONE
            }

            // rideCredit takes precedence and is shown as is. Otherwise orderMoney is parsed, with
            // unparsable text counted as 0.0, and gets a "+" only when positive. For example,
            // "50000" shows "+" before the formatted amount, while "abc" shows the formatted zero
            // with no sign. If both are null, the text is empty.
            tvAmount.text = item.rideCredit?.toString()
                ?: item.orderMoney?.let { amount ->
                    val formatted = VNMoneyFormatter.format(amount.toDoubleOrNull() ?: 0.0)
                    if ((amount.toDoubleOrNull() ?: 0.0) > 0) "+$formatted" else formatted
                }
                ?: ""
        }
    }

    class RideUsedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvPackageName: TextView = view.findViewById(R.id.tv_package_name)
        private val tvUsedAt: TextView = view.findViewById(R.id.tv_used_at)
        private val tvUsedAmount: TextView = view.findViewById(R.id.tv_used_amount)

        fun bind(item: WalletRecordListItem.RideUsedRecord) {
            val row = item.item
            tvPackageName.text = row.displayText
            tvUsedAt.text = DateUtils.formatUtcToLocal(row.createdAt)
            tvUsedAmount.text = row.usedCreditDisplay
        }
    }

    class BalanceUsedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvDuration: TextView = view.findViewById(R.id.tv_duration)
        private val tvTimeStart: TextView = view.findViewById(R.id.tv_time_start)
        private val tvOrderMoney: TextView = view.findViewById(R.id.tv_order_money)

        fun bind(item: WalletRecordListItem.BalanceUsedRecord) {
            val row = item.item
            tvDuration.text = row.formattedDuration
            tvTimeStart.text = DateUtils.formatUtcToLocal(row.timeStart)
            // A null or unparsable amount counts as 0.0. Only positive amounts are shown with a
            // leading "-". Any amount at or below zero, such as -5, is shown as formatted zero.
            val amount = row.orderMoney?.toDoubleOrNull() ?: 0.0
            tvOrderMoney.text = if (amount > 0.0) {
                "-${VNMoneyFormatter.format(amount)}"
            } else {
                VNMoneyFormatter.format(0.0)
            }
        }
    }

    class RechargeViewHolder(
        view: View,
        private val onExportReceipt: (RechargeListItem) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        private val tvTitle: TextView = view.findViewById(R.id.tv_title)
        private val tvPaymentMethod: TextView = view.findViewById(R.id.tv_payment_method)
        private val tvTime: TextView = view.findViewById(R.id.tv_time)
        private val tvAmount: TextView = view.findViewById(R.id.tv_amount)
        private val exportReceipt: View = view.findViewById(R.id.layout_export_receipt)

        fun bind(item: WalletRecordListItem.RechargeRecord) {
            val row = item.item
            val rechargeId = row.id
            // Visibility and the listener are set in both branches because holders are recycled.
            // Without clearing the listener, a row without an id could export another row's
            // receipt.
            if (rechargeId.isNullOrBlank()) {
                exportReceipt.visibility = View.GONE
                exportReceipt.setOnClickListener(null)
            } else {
                exportReceipt.visibility = View.VISIBLE
                exportReceipt.setOnClickListener { onExportReceipt(row) }
            }
            // When packageName is null, the title falls back to the localized top-up string.
            tvTitle.text = row.packageName ?: itemView.context.getString(com.lorvara.assets.R.string.myWalletV3TopUp)

            // Surrounding whitespace is trimmed, so a method that is only spaces hides the line
            // just like null.
            val paymentMethod = row.paymentMethod?.trim().orEmpty()
            if (paymentMethod.isEmpty()) {
                tvPaymentMethod.visibility = View.GONE
            } else {
                tvPaymentMethod.visibility = View.VISIBLE
                tvPaymentMethod.text = itemView.context.getString(
                    com.lorvara.assets.R.string.PaymentMethod
                ) + ": $paymentMethod"
            }

            tvTime.text = DateUtils.formatUtcToLocal(row.time)
            // Unlike balance usage, non-positive amounts are formatted as they are, so a negative
            // amount keeps whatever sign the formatter gives it. Only positive amounts get an
            // added "+".
            val amount = row.money?.toDoubleOrNull() ?: 0.0
            tvAmount.text = if (amount > 0) {
                "+${VNMoneyFormatter.format(amount)}"
            } else {
                VNMoneyFormatter.format(amount)
            }
        }
    }

    class MonthHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvHeader: TextView = view.findViewById(R.id.tv_month_header)

        fun bind(item: WalletRecordListItem.MonthHeader) {
            tvHeader.text = item.label
        }
    }

    // These constants must stay distinct from each other. VIEW_TYPE_RECHARGE is only returned by
    // getItemViewType, since onCreateViewHolder reaches recharge through its else branch.
    companion object {
        private const val VIEW_TYPE_MONTH_HEADER = 0
        private const val VIEW_TYPE_AVAILABLE = 1
        private const val VIEW_TYPE_RIDE_USED = 2
        private const val VIEW_TYPE_BALANCE_USED = 3
        private const val VIEW_TYPE_RECHARGE = 4
    }
}
