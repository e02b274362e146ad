/*
 * Renders a saved Airwallex consent as a one-line card label.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.model

/**
 * Saved Airwallex payment-method consent rendering.
 */
data class VNAirwallexConsentUiModel(
    val id: String,
    val brand: String?,
    val last4: String?
) {
    val display: String
        get() {
            // A blank or null brand becomes Card, and otherwise only its first letter is
            // title-cased. So visa with 4242 shows as Visa •••• 4242.
            val b = brand?.takeIf { it.isNotBlank() }?.replaceFirstChar { ch ->
                if (ch.isLowerCase()) ch.titlecase() else ch.toString()
            } ?: "Card"
            return "$b •••• ${last4 ?: "----"}"
        }
}
