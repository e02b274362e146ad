/*
 * Fills a payment-method view from an optional consent card. The brand list is always shown. A
 * bound-card row with a brand icon and a masked number appears only when both brand and last four
 * digits are present. Brand text is normalized, then looked up in the Airwallex CardBrand tables
 * by type and then by name, with a fallback for "american express" wording.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.airwallex.android.core.CardBrand
import com.lorvara.bike.core.model.payment.PaymentConsentCardModel
import com.lorvara.bike.feature.hk.wallet2026.R

object AirwallexCardBrandUiBinder {

    fun bind(container: View, card: PaymentConsentCardModel?) {
        val listContainer = container.findViewById<LinearLayout>(R.id.brand_list_container)
        // Every lookup uses a safe call, so a layout without one of these ids just skips that
        // view.
        listContainer?.isVisible = true

        val boundContainer = container.findViewById<LinearLayout>(R.id.brand_bound_container)
        val iconView = container.findViewById<ImageView>(R.id.brand_icon_single)
        val numberText = container.findViewById<TextView>(R.id.card_number_text)

        // If either field is blank, the bound row is hidden, so a card with a brand but no last4
        // shows nothing.
        if (card?.brand.isNullOrBlank() || card?.last4.isNullOrBlank()) {
            boundContainer?.isVisible = false
        } else {
            boundContainer?.isVisible = true
            iconView?.setImageResource(mapToCardBrand(card?.brand).icon)
            numberText?.text = "**** ${card?.last4}"
        }
    }

    private fun mapToCardBrand(brand: String?): CardBrand {
        if (brand.isNullOrBlank()) return CardBrand.Unknown

        // Example: "  American   Express " becomes "american express" before either lookup.
        val normalized = brand
            .lowercase()
            .trim()
            .replace(Regex("\\s+"), " ")

        CardBrand.fromType(normalized)?.let { return it }
        CardBrand.fromName(normalized)?.let { return it }

        // Reached only when both CardBrand lookups return null.
        if (normalized.contains("american") && normalized.contains("express")) {
            return CardBrand.Amex
        }

        return CardBrand.Unknown
    }
}
