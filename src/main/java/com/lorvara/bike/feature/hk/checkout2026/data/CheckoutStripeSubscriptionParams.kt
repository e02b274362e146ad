package com.lorvara.bike.feature.hk.checkout2026.data

/** Stripe subscription checkout parameters. */
data class CheckoutStripeSubscriptionParams(
    val packageName: String,
    val paySrc: String,
    val priceId: String,
    val cardId: String,
    val lat: Float,
    val lon: Float
)
