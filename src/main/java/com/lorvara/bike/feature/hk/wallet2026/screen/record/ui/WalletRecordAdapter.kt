/*
 * Shows one of four wallet record lists at a time in a RecyclerView. Each submit method replaces
 * the shared items list with the incoming records wrapped in WalletRecordListItem variants. Three
 * of those methods first pass the records through groupByMonth, so a MonthHeader comes before each
 * new month. getItemViewType maps each variant to a view-type constant, onCreateViewHolder
 * inflates the layout for that constant, and onBindViewHolder casts the holder back to the
 * matching class. Each view holder looks up its TextViews once, formats dates with
 * DateUtils.formatUtcToLocal and prefixes amounts with HK$.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.record.ui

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
import com.lorvara.bike.feature.hk.wallet2026.R

class WalletRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the only backing list, and positions index straight into it. Every submit clears it
     * first, so records of different kinds are never mixed.
     */
    private val items = mutableListOf<WalletRecordListItem>()

    /**
     * Available records get no month headers, unlike the other three submit methods.
     */
    fun submitAvailableItems(data: List<UserRideCreditCriteriaItem>) {
        items.clear()
        items.addAll(data.map { WalletRecordListItem.AvailableRecord(it) })
        // The whole list is replaced without diffing, so every visible row is redrawn.
        notifyDataSetChanged()
    }

    fun submitRideUsedItems(data: List<RideCreditListItem>) {
        items.clear()
        val flatItems = data.map { WalletRecordListItem.RideUsedRecord(it) }
        // The cast in the extractor cannot fail, because every element of flatItems was just built
        // as RideUsedRecord. The same holds for the casts in the two submit methods below.
        items.addAll(groupByMonth(flatItems) { item ->
            (item as WalletRecordListItem.RideUsedRecord).item.createdAt
        })
        notifyDataSetChanged()
    }

    fun submitBalanceUsedItems(data: List<BalanceUsedListItem>) {
        items.clear()
        val flatItems = data.map { WalletRecordListItem.BalanceUsedRecord(it) }
        items.addAll(groupByMonth(flatItems) { item ->
            (item as WalletRecordListItem.BalanceUsedRecord).item.timeStart
        })
        notifyDataSetChanged()
    }

    fun submitRechargeItems(data: List<RechargeListItem>) {
        items.clear()
        val flatItems = data.map { WalletRecordListItem.RechargeRecord(it) }
        items.addAll(groupByMonth(flatItems) { item ->
            (item as WalletRecordListItem.RechargeRecord).item.time
        })
        notifyDataSetChanged()
    }

    // Inserts a month header before each run of items that fall in a new month.
    private fun groupByMonth(
        data: List<WalletRecordListItem>,
        dateExtractor: (WalletRecordListItem) -> String?
    ): List<WalletRecordListItem> {
        val result = mutableListOf<WalletRecordListItem>()
        var lastMonthKey: String? = null

        // A header is added only when the key differs from the previous non-null key, so the input
        // must already be ordered by date to get one header per month. For example, items with
        // keys A, B, A produce three headers.
        for (item in data) {
            val monthKey = parseMonthKey(dateExtractor(item))

            // An item whose date gives a null key gets no header and leaves lastMonthKey
            // unchanged. The next item in the same month as the earlier ones therefore gets no new
            // header.
            if (monthKey != null && monthKey != lastMonthKey) {
                result.add(WalletRecordListItem.MonthHeader(monthKey))
                lastMonthKey = monthKey
            }

            result.add(item)
        }

        return result
    }

    /**
     * The key returned here is also passed to the MonthHeader constructor, so the same string is
     * the label shown in the header row.
     */
    private fun parseMonthKey(rawDate: String?): String? {
        return DateUtils.parseUtcMonthKey(rawDate)
    }

    /**
     * These constants must match the branches in onCreateViewHolder, or onBindViewHolder's casts
     * will fail.
     */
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
        // Any view type not listed, including VIEW_TYPE_RECHARGE, falls to the else branch and
        // gets a RechargeViewHolder.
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
                inflater.inflate(R.layout.item_wallet_record_recharge, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast assumes the holder was created for the view type that getItemViewType reports
        // for this position. A mismatch throws ClassCastException.
        when (val item = items[position]) {
            is WalletRecordListItem.MonthHeader -> (holder as MonthHeaderViewHolder).bind(item)
            is WalletRecordListItem.AvailableRecord -> (holder as AvailableViewHolder).bind(item)
            is WalletRecordListItem.RideUsedRecord -> (holder as RideUsedViewHolder).bind(item)
            is WalletRecordListItem.BalanceUsedRecord -> (holder as BalanceUsedViewHolder).bind(item)
            is WalletRecordListItem.RechargeRecord -> (holder as RechargeViewHolder).bind(item)
        }
    }

    class MonthHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The view is looked up once per holder, and the reference is reused on every rebind.
         */
        private val tvHeader = view.findViewById<TextView>(R.id.tv_month_header)

        fun bind(item: WalletRecordListItem.MonthHeader) {
            tvHeader.text = item.label
        }
    }

    class AvailableViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvDisplayName = view.findViewById<TextView>(R.id.tv_display_name)
        private val tvCreatedAt = view.findViewById<TextView>(R.id.tv_created_at)
        private val tvExpiryAt = view.findViewById<TextView>(R.id.tv_expiry_at)
        private val tvAmount = view.findViewById<TextView>(R.id.tv_amount)

        fun bind(item: WalletRecordListItem.AvailableRecord) {
            val data = item.item
            tvDisplayName.text = data.displayText
            // Builds "label: date". If the formatter returns an empty string, the whole text is
            // empty, so the label is not shown without a date.
            tvCreatedAt.text = itemView.context.getString(
                com.lorvara.assets.R.string.myWalletV3PurchaseDate
            ).let { label -> DateUtils.formatUtcToLocal(data.createdAt).let {
                if (it.isNotEmpty()) "$label: $it" else ""
            } }
            // The expiry row is visible only when expiryAt is non-null. Both other branches hide
            // it, whether or not orderMoney is set, so a recycled row never keeps stale text on
            // screen.
            val expiryAt = data.expiryAt
            if (expiryAt != null) {
                tvExpiryAt.visibility = View.VISIBLE
                tvExpiryAt.text = itemView.context.getString(
                    com.lorvara.assets.R.string.myWalletV3ExpiryDate
                ) + ": " + DateUtils.formatUtcToLocal(expiryAt)
            } else if (data.orderMoney != null) {
                tvExpiryAt.visibility = View.GONE
            } else {
                tvExpiryAt.visibility = View.GONE
            }
            // rideCredit takes precedence and is shown as a plain number. Otherwise orderMoney is
            // shown with a plus sign, so "50" becomes "+HK$50". If both are null, the text is
            // empty.
            tvAmount.text = data.rideCredit?.toString() ?: data.orderMoney?.let { "+HK$${it}" } ?: ""
        }
    }

    class RideUsedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvPackageName = view.findViewById<TextView>(R.id.tv_package_name)
        private val tvUsedAt = view.findViewById<TextView>(R.id.tv_used_at)
        private val tvUsedAmount = view.findViewById<TextView>(R.id.tv_used_amount)

        fun bind(item: WalletRecordListItem.RideUsedRecord) {
            val data = item.item
            tvPackageName.text = data.displayText
            tvUsedAt.text = DateUtils.formatUtcToLocal(data.createdAt)
            tvUsedAmount.text = data.usedCreditDisplay
        }
    }

    class BalanceUsedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvDuration = view.findViewById<TextView>(R.id.tv_duration)
        private val tvTimeStart = view.findViewById<TextView>(R.id.tv_time_start)
        private val tvOrderMoney = view.findViewById<TextView>(R.id.tv_order_money)

        fun bind(item: WalletRecordListItem.BalanceUsedRecord) {
            val data = item.item
            tvDuration.text = data.formattedDuration
            tvTimeStart.text = DateUtils.formatUtcToLocal(data.timeStart)
            // A null orderMoney is shown as "-HK$0.00". Any other value is shown as given, after
            // the minus prefix.
            tvOrderMoney.text = "-HK$${data.orderMoney ?: "0.00"}"
        }
    }

    class RechargeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        private val tvPaymentMethod = view.findViewById<TextView>(R.id.tv_payment_method)
        private val tvTime = view.findViewById<TextView>(R.id.tv_time)
        private val tvAmount = view.findViewById<TextView>(R.id.tv_amount)

        fun bind(item: WalletRecordListItem.RechargeRecord) {
            val data = item.item
            // A null packageName falls back to the literal "Top up".
            tvTitle.text = data.packageName ?: "Top up"
            // Trimming means a null or whitespace-only payment method hides the row instead of
            // showing an empty label.
            val pm = data.paymentMethod?.trim().orEmpty()
            if (pm.isEmpty()) {
                tvPaymentMethod.visibility = View.GONE
            } else {
                tvPaymentMethod.visibility = View.VISIBLE
                tvPaymentMethod.text = itemView.context.getString(com.lorvara.assets.R.string.PaymentMethod) + ": " + pm
            }
            tvTime.text = DateUtils.formatUtcToLocal(data.time)
            // Only the sign is taken from the parsed number, and the raw string is what gets
            // shown. "20.00" becomes "+HK$20.00" and "-5" becomes "HK$-5". Null becomes "HK$0.00",
            // and a non-numeric "abc" parses to 0.0, so it shows as "HK$abc".
            val amount = data.money?.toDoubleOrNull() ?: 0.0
            tvAmount.text =
                if (amount > 0) "+HK$${data.money}" else "HK$${data.money ?: "0.00"}"
        }
    }

    companion object {
        /**
         * The values only need to be distinct and shared by getItemViewType and
         * onCreateViewHolder. RecyclerView reuses holders only between rows with equal view types.
         */
        private const val VIEW_TYPE_MONTH_HEADER = 0
        private const val VIEW_TYPE_AVAILABLE = 1
        private const val VIEW_TYPE_RIDE_USED = 2
        private const val VIEW_TYPE_BALANCE_USED = 3
        private const val VIEW_TYPE_RECHARGE = 4
    }
}
