/*
 * Pairs a list of saved cards with a customer id that may be null.
 */
package com.lorvara.bike.feature.hk.checkout2026.data

import com.lorvara.bike.core.model.stripe.CardItem

data class CheckoutSavedCardsResult(
    val customerId: String?,
    val cards: List<CardItem>,
)
