/*
 * Wallet environment plus Stripe publishable key; a blank key marks Google Pay as not configured.
 */
package com.lorvara.bike.feature.hk.checkout2026.googlepay

/**
 * Host-injected Google Pay configuration.
 */
data class GooglePayHostConfig(
    val walletEnvironment: Int,
    val stripePublishableKey: String,
) {
    val isConfigured: Boolean
        get() = stripePublishableKey.isNotBlank()
}
