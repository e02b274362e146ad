/*
 * Shows saved cards in a RecyclerView list, each row with its masked number, a brand icon and a
 * delete button. ListAdapter diffs submitted lists using the given CardDiffCallback. Each holder
 * stores its bound CardItem in the root view's tag during bind. Its delete listener is set once
 * and reads that tag at click time, so it reports whichever card the reused row currently shows.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lorvara.assets.R
import com.lorvara.bike.core.model.stripe.CardItem
import com.lorvara.bike.feature.hk.wallet2026.databinding.ItemSavedCard2026Binding

class MyCard2026Adapter(
    private val onDeleteClick: (CardItem) -> Unit
) : ListAdapter<CardItem, MyCard2026Adapter.CardViewHolder>(CardDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val binding = ItemSavedCard2026Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CardViewHolder(binding, onDeleteClick)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class CardViewHolder(
        private val binding: ItemSavedCard2026Binding,
        private val onDeleteClick: (CardItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is attached once per holder rather than on every bind; a tag that is
         * missing or not a CardItem makes the click do nothing.
         */
        init {
            binding.btnDeleteCard.setOnClickListener {
                // Read the currently bound item from the root tag at click time
                val item = binding.root.getTag(com.lorvara.bike.feature.hk.wallet2026.R.id.saved_card_item_tag) as? CardItem
                item?.let { onDeleteClick(it) }
            }
        }

        fun bind(item: CardItem) {
            // Store item in root view tag for click handler
            binding.root.setTag(com.lorvara.bike.feature.hk.wallet2026.R.id.saved_card_item_tag, item)
            binding.tvCardNumber.text = item.maskedNumber
            
            // Set card brand icon
            val iconRes = getCardTypeIcon(item.brand)
            binding.ivCardBrand.setImageResource(iconRes)
        }
    }

    companion object {
        private val ICON_DEFAULT = R.drawable.ic_credit_card_24

        /**
         * Map card brand to appropriate icon drawable
         * Brands: "visa", "mastercard", "amex", "diners", "jcb", "unionpay"; others use the default icon
         */
        fun getCardTypeIcon(brand: String?): Int {
            if (brand.isNullOrEmpty()) return ICON_DEFAULT

            // Matching ignores case, so "VISA" or "American Express" map like their lowercase
            // forms, and unknown brands fall back to the default icon.
            return when (brand.lowercase()) {
                "visa" -> R.drawable.ic_visa
                "mastercard" -> R.drawable.ic_mastercard
                "diners", "diners club" -> R.drawable.ic_diners
                "amex", "american express" -> R.drawable.ic_amex
                "jcb" -> R.drawable.ic_jcb
                "unionpay" -> R.drawable.ic_unionpay
                else -> ICON_DEFAULT
            }
        }
    }
}
