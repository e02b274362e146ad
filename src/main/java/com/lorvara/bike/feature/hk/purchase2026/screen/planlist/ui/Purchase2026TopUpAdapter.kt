/*
 * Shows plan models as cards in a RecyclerView, each labelled with its formatted paid amount. The
 * adapter does not own the selection: the caller sets selectedPackageName, and taps are passed to
 * the callback. Binding compares each item's package name with that field to choose the selected
 * or plain stroke and fill. DiffUtil matches items by package name and rebinds a card when the
 * model's equality reports a change.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.StringUtils
import com.lorvara.bike.feature.hk.purchase2026.databinding.ItemPurchase2026TopUpBinding
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.model.Purchase2026PlanUiModel

/**
 * Top-up plan card adapter with single selection and a greyed, disabled state.
 * The selected card gets a blue stroke and fill; no CheckBox.
 */
class Purchase2026TopUpAdapter(
    private val onItemClick: (Purchase2026PlanUiModel) -> Unit
) : ListAdapter<Purchase2026PlanUiModel, Purchase2026TopUpAdapter.ViewHolder>(Diff) {

    /**
     * Setting this redraws nothing by itself; cards show the new selection only after they are
     * rebound.
     */
    var selectedPackageName: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPurchase2026TopUpBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Selection is matched by package name, so two items sharing a name would both be drawn as
        // selected.
        holder.bind(item, item.packageName == selectedPackageName)
    }

    inner class ViewHolder(
        private val binding: ItemPurchase2026TopUpBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Purchase2026PlanUiModel, isSelected: Boolean) {
            binding.tvAmount.text = itemView.context.getString(
                R.string.string_format_price,
                StringUtils.getPrice(item.paidAmount)
            )
            // Disabled cards are dimmed to half opacity and turned off, which on Android stops
            // their click listener from firing.
            binding.cardContainer.isEnabled = !item.isDisabled
            binding.cardContainer.alpha = if (item.isDisabled) 0.5f else 1.0f
            // The listener is replaced on every bind, so a recycled holder reports its current
            // item rather than an earlier one.
            binding.cardContainer.setOnClickListener { onItemClick(item) }

            // Both branches set stroke colour, stroke width and fill, so a recycled card never
            // keeps the previous item's look.
            if (isSelected) {
                binding.cardContainer.strokeColor = itemView.context.getColor(R.color.ds2026_blue_500)
                binding.cardContainer.strokeWidth = 4
                binding.cardContainer.setCardBackgroundColor(
                    itemView.context.getColor(R.color.ds2026_blue_100)
                )
            } else {
                binding.cardContainer.strokeColor = itemView.context.getColor(R.color.ds2026_border_secondary)
                binding.cardContainer.strokeWidth = 2
                binding.cardContainer.setCardBackgroundColor(
                    itemView.context.getColor(R.color.ds2026_bg_white)
                )
            }
        }
    }

    object Diff : DiffUtil.ItemCallback<Purchase2026PlanUiModel>() {
        /**
         * Package name is the identity key, so a changed price for the same package is treated as
         * an update, not as a removal and an insertion.
         */
        override fun areItemsTheSame(
            oldItem: Purchase2026PlanUiModel,
            newItem: Purchase2026PlanUiModel
        ): Boolean = oldItem.packageName == newItem.packageName

        override fun areContentsTheSame(
            oldItem: Purchase2026PlanUiModel,
            newItem: Purchase2026PlanUiModel
        ): Boolean {
            // This relies on the model's equals, and the selection is not part of the comparison,
            // so a change in selection alone does not rebind a card.
            return oldItem == newItem
        }
    }
}
