/*
 * Shows saved cards in a RecyclerView list, diffing updates with CardDiffCallback, and reports
 * delete taps through the callback it is given. Each holder stores its current CardItem as a view
 * tag in bind, and the click listener set once in init reads that tag. Taps therefore act on
 * whichever card the recycled holder last showed. Brand names map to drawable icons, with a
 * generic card icon as the fallback.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lorvara.assets.R
import com.lorvara.bike.core.model.stripe.CardItem
import com.lorvara.bike.feature.vn.wallet2026.databinding.ItemVnSavedCard2026Binding

class VNMyCard2026Adapter(
    private val onDeleteClick: (CardItem) -> Unit
) : ListAdapter<CardItem, VNMyCard2026Adapter.CardViewHolder>(CardDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val binding = ItemVnSavedCard2026Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Every holder receives the same adapter-level callback.
        return CardViewHolder(binding, onDeleteClick)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * ViewHolder
     */
    class CardViewHolder(
        private val binding: ItemVnSavedCard2026Binding,
        private val onDeleteClick: (CardItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is created once per holder, not on each bind; if no CardItem tag has
            // been set yet, a tap does nothing.
            binding.btnDeleteCard.setOnClickListener {
                (binding.root.getTag(com.lorvara.bike.feature.vn.wallet2026.R.id.saved_card_item_tag) as? CardItem)
                    ?.let { onDeleteClick(it) }
            }
        }

        fun bind(item: CardItem) {
            binding.root.setTag(com.lorvara.bike.feature.vn.wallet2026.R.id.saved_card_item_tag, item)

            binding.tvCardNumber.text = item.maskedNumber
            binding.ivCardBrand.setImageResource(getCardTypeIcon(item.brand))
        }
    }

    companion object{

        private val ICON_DEFAULT = R.drawable.ic_credit_card_24

        fun getCardTypeIcon(brand: String?): Int {
            // Matching ignores case, so "VISA" and "Visa" both pick ic_visa; a null brand or any
            // unlisted name, such as "maestro", falls back to ic_credit_card_24.
            return when (brand?.lowercase()) {
                "mastercard"       -> R.drawable.ic_mastercard
                "amex"             -> R.drawable.ic_amex
                "american express" -> R.drawable.ic_amex
                "visa"             -> R.drawable.ic_visa
                "diners"           -> R.drawable.ic_diners
                "diners club"      -> R.drawable.ic_diners
                "unionpay"         -> R.drawable.ic_unionpay
                "jcb"              -> R.drawable.ic_jcb
                else               -> ICON_DEFAULT
            }
        }
    }
}
