/*
 * Holds a saved card and builds its display label, with fallbacks for missing parts.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.model

data class VNSavedCardUiModel(
    val id: String,
    val brand: String?,
    val last4: String?
) {
    val display: String get() {
        // A blank or null brand gives "Card", and "visa" gives "Visa", so a null last4 yields
        // "Visa •••• ----".
        val b = (brand?.takeIf { it.isNotBlank() }
            ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() } ?: "Card")
        val l = last4 ?: "----"
        return "$b •••• $l"
    }
}
