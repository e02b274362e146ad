/*
 * Shows plans as selectable cards in a RecyclerView. It draws each card's formatted paid amount
 * and dims disabled plans. It also highlights the card whose packageName matches
 * selectedPackageName. Taps go to the onItemClick callback given to the constructor. List updates
 * are diffed by packageName and by equality of the plan models.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.VNMoneyFormatter
import com.lorvara.bike.feature.vn.purchase2026.databinding.ItemVnPurchase2026TopUpBinding
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.model.VNPurchase2026PlanUiModel

class VNPurchase2026TopUpAdapter(
    private val onItemClick: (VNPurchase2026PlanUiModel) -> Unit,
) : ListAdapter<VNPurchase2026PlanUiModel, VNPurchase2026TopUpAdapter.ViewHolder>(Diff) {

    /**
     * A plain field, so setting it does not rebind anything; only rows bound afterwards show the
     * new highlight.
     */
    var selectedPackageName: String? = null

    inner class ViewHolder(private val binding: ItemVnPurchase2026TopUpBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: VNPurchase2026PlanUiModel, isSelected: Boolean) {
            binding.tvAmount.text = VNMoneyFormatter.format(item.paidAmount)

            binding.cardContainer.isEnabled = !item.isDisabled
            // Disabled cards are drawn at half opacity and marked not enabled, while enabled cards
            // get full opacity back, since holders are reused.
            binding.cardContainer.alpha = if (item.isDisabled) 0.5f else 1f

            // The listener passes the bound item, so a recycled holder always reports the plan it
            // currently shows.
            binding.cardContainer.setOnClickListener { onItemClick(item) }

            // Every stroke and background property is set in both branches, so a reused holder
            // never keeps the previous row's highlight.
            if (isSelected) {
                binding.cardContainer.strokeColor = binding.root.context.getColor(R.color.ds2026_blue_500)
                binding.cardContainer.strokeWidth = 4
                binding.cardContainer.setCardBackgroundColor(binding.root.context.getColor(R.color.ds2026_blue_100))
            } else {
                binding.cardContainer.strokeColor = binding.root.context.getColor(R.color.ds2026_border_secondary)
                binding.cardContainer.strokeWidth = 2
                binding.cardContainer.setCardBackgroundColor(binding.root.context.getColor(R.color.ds2026_bg_white))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemVnPurchase2026TopUpBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // A row is highlighted only when its packageName equals the current selection.
        holder.bind(item, item.packageName == selectedPackageName)
    }

    object Diff : DiffUtil.ItemCallback<VNPurchase2026PlanUiModel>() {
        /**
         * packageName is the item's identity, so a plan whose other fields change is updated in
         * place rather than removed and re-added.
         */
        override fun areItemsTheSame(
            oldItem: VNPurchase2026PlanUiModel,
            newItem: VNPurchase2026PlanUiModel,
        ) = oldItem.packageName == newItem.packageName

        /**
         * Selection is not part of the item, so a change of selectedPackageName alone never makes
         * this return false.
         */
        override fun areContentsTheSame(
            oldItem: VNPurchase2026PlanUiModel,
            newItem: VNPurchase2026PlanUiModel,
        ) = oldItem == newItem
    }
}
