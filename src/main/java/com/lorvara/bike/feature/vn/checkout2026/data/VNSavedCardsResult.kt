/*
 * Pairs an optional customer id with its list of card items.
 */
package com.lorvara.bike.feature.vn.checkout2026.data

import com.lorvara.bike.core.model.stripe.CardItem

data class VNSavedCardsResult(val customerId: String?, val cards: List<CardItem>)
