/*
 * Shows shopping orders as RecyclerView cards from rows submitted to the list adapter. For each
 * row, the holder fills in the order number, the payment date and amount formatted for the locale,
 * and a status label with either a red or the default text color. Tapping a card passes that row's
 * key to the callback. Rows without a key are never matched to old rows during diffing.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.feature.hk.shoppinglist.databinding.HkShoppingListItemBinding
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model.HkShoppingListRowUiModel
import java.util.Locale

/**
 * Renders [HkShoppingListRowUiModel] rows. Items are diffed by their key.
 */
class HkShoppingListAdapter(
    locale: Locale,
    private val onRowClicked: (remoteKey: String?) -> Unit,
) : ListAdapter<HkShoppingListRowUiModel, HkShoppingListAdapter.Holder>(Diff) {

    /**
     * A single formatter is built from the constructor's locale and shared by every holder, so all
     * rows use the same locale.
     */
    private val formatter = HkShoppingListFormatter(locale)

    init {
        // Don't restore state until the adapter has items.
        stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(
            HkShoppingListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class Holder(
        private val binding: HkShoppingListItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        // Default (non-red) status colors, captured when the holder is created so a
        // previously recycled red row is restored correctly for a non-red row.
        private val defaultStatusColors: ColorStateList =
            binding.hkShoppingListCardOrderStatus.textColors
        private val defaultLabelColors: ColorStateList =
            binding.hkShoppingListCardOrderStatusText.textColors

        /**
         * Every view is set on every bind, because a recycled holder still shows the previous
         * row's text, colors and click target.
         */
        fun bind(row: HkShoppingListRowUiModel) {
            val order = row.order
            binding.hkShoppingListCardOrderNumber.text = order.orderNo.orEmpty()
            binding.hkShoppingListCardOrderDate.text =
                formatter.paymentDate(order.payment?.paymentDate)
            binding.hkShoppingListCardTotalAmount.text =
                formatter.paymentAmount(order.payment?.paymentAmount)

            // Localized status label, falling back to the raw status code.
            val statusLabel = HkShoppingListFormatter.statusLabel(order.status)
            binding.hkShoppingListCardOrderStatus.text = statusLabel?.let { binding.root.context.getString(it) }
                ?: order.status.orEmpty()

            val isRed = HkShoppingListFormatter.isRed(order.status)
            // Both the status value and its label view are set together in each branch, so a
            // recycled red row never keeps one red view.
            if (isRed) {
                binding.hkShoppingListCardOrderStatus.setTextColor(Color.RED)
                binding.hkShoppingListCardOrderStatusText.setTextColor(Color.RED)
            } else {
                binding.hkShoppingListCardOrderStatus.setTextColor(defaultStatusColors)
                binding.hkShoppingListCardOrderStatusText.setTextColor(defaultLabelColors)
            }

            // This captures the row itself, not the adapter position, so a tap reports the key of
            // the row that was bound, which may be null.
            binding.root.setOnClickListener { onRowClicked(row.key) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<HkShoppingListRowUiModel>() {
        /**
         * A null key never matches, even against another null. Such rows count as removed and
         * re-inserted rather than changed in place.
         */
        override fun areItemsTheSame(
            oldItem: HkShoppingListRowUiModel,
            newItem: HkShoppingListRowUiModel,
        ): Boolean = oldItem.key == newItem.key && oldItem.key != null

        /**
         * Relies on the row model's equals, so any field it compares triggers a rebind when it
         * changes.
         */
        override fun areContentsTheSame(
            oldItem: HkShoppingListRowUiModel,
            newItem: HkShoppingListRowUiModel,
        ): Boolean = oldItem == newItem
    }
}
