package com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui

import androidx.recyclerview.widget.DiffUtil
import com.lorvara.bike.core.model.stripe.CardItem

/** Saved cards are the same card when their ids match. */
class CardDiffCallback : DiffUtil.ItemCallback<CardItem>() {
    override fun areItemsTheSame(oldItem: CardItem, newItem: CardItem): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CardItem, newItem: CardItem): Boolean = oldItem == newItem
}
