/*
 * Fills a card section: the brand list is always made visible, and the bound-card row appears only
 * for a card that has both a brand and its last four digits. Each view is looked up by id and
 * skipped if it is missing, so layouts that lack some of these views still bind. brandDrawable
 * picks an icon by matching substrings of the free-text brand name, with a generic card icon as
 * the fallback.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvara.bike.core.model.payment.PaymentConsentCardModel
import com.lorvara.bike.feature.hk.checkout2026.R
import java.util.Locale

/** Shows the card brand list and, when a card is bound, its brand icon and masked number. */
object AirwallexCardBrandUiBinder {

    fun bind(
        container: View,
        card: PaymentConsentCardModel?,
    ) {
        container.findViewById<LinearLayout?>(R.id.airwallex_brand_list)?.apply {
            visibility = View.VISIBLE
        }
        val boundContainer = container.findViewById<LinearLayout?>(R.id.airwallex_bound_container)
        val iconView = container.findViewById<ImageView?>(R.id.airwallex_brand_icon)
        val numberView = container.findViewById<TextView?>(R.id.airwallex_card_number)

        // A null card, or one without a brand or last4, hides the bound row and leaves the icon
        // and number as they were.
        if (card == null || card.brand.isNullOrBlank() || card.last4.isNullOrBlank()) {
            boundContainer?.visibility = View.GONE
            return
        }

        boundContainer?.visibility = View.VISIBLE

        iconView?.setImageResource(brandDrawable(card.brand))
        numberView?.text = "**** ${card.last4}"
    }

    private fun brandDrawable(brand: String?): Int {
        if (brand.isNullOrBlank()) return com.lorvara.assets.R.drawable.ic_credit_card_24

        // The name is lowercased, trimmed and has inner whitespace collapsed, so "American
        // Express" becomes "american express". The checks run in order and the first match wins.
        val normalizedBrand = brand.lowercase(Locale.ROOT).trim().replace(Regex("\\s+"), " ")
        return when {
            normalizedBrand.contains("visa") -> com.lorvara.assets.R.drawable.ic_visa
            normalizedBrand.contains("master") -> com.lorvara.assets.R.drawable.ic_mastercard
            normalizedBrand.contains("amex") ||
                (normalizedBrand.contains("american") && normalizedBrand.contains("express")) ->
                com.lorvara.assets.R.drawable.ic_amex
            normalizedBrand.contains("union") -> com.lorvara.assets.R.drawable.ic_unionpay
            normalizedBrand.contains("jcb") -> com.lorvara.assets.R.drawable.ic_jcb
            else -> com.lorvara.assets.R.drawable.ic_credit_card_24
        }
    }
}
