/*
 * Fills the card-brand area of a payment view from a saved-card model. The brand list container is
 * always shown. The bound-card row is shown only when the card has both a brand and the last four
 * digits. The brand string is normalised and matched to an Airwallex CardBrand to choose the icon.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airwallex.android.core.CardBrand
import com.lorvara.bike.core.model.payment.PaymentConsentCardModel
import com.lorvara.bike.feature.vn.wallet2026.R

object AirwallexCardBrandUiBinder {

    fun bind(container: View, card: PaymentConsentCardModel?) {
        // 确保品牌列表容器可见
        container.findViewById<LinearLayout>(R.id.brand_list_container)?.visibility =
            View.VISIBLE

        // Every view lookup uses safe calls, so a layout missing any of these ids is skipped
        // rather than crashing.
        val boundContainer = container.findViewById<LinearLayout>(R.id.brand_bound_container)

        val iconSingle = container.findViewById<ImageView>(R.id.brand_icon_single)
        val cardNumberText = container.findViewById<TextView>(R.id.card_number_text)

        // 缺少品牌或卡号后四位时隐藏已绑定卡信息
        if (card?.brand.isNullOrBlank() || card?.last4.isNullOrBlank()) {
            boundContainer?.visibility = View.GONE
            // The early return leaves the icon and number text as they were; only the row's
            // visibility changes.
            return
        }

        boundContainer?.visibility = View.VISIBLE

        iconSingle?.setImageResource(mapToCardBrand(card?.brand).icon)
        // For example, last4 "4242" is shown as "**** 4242".
        cardNumberText?.text = "**** ${card?.last4}"
    }

    /**
     * 将后端返回的品牌字符串映射为支持的 CardBrand 枚举
     */
    private fun mapToCardBrand(brand: String?): CardBrand {
        if (brand.isNullOrBlank()) return CardBrand.Unknown
        // Lowercases, trims and collapses inner whitespace, so " American   Express " becomes
        // "american express".
        val b = brand.lowercase().trim().replace("\\s+".toRegex(), " ")

        // 优先尝试 type
        CardBrand.fromType(b)?.let { return it }
        // 再尝试 name
        CardBrand.fromName(b)?.let { return it }

        // 一些常见别名兜底
        return when {
            // Fallback for strings neither lookup matched: any text containing both words maps to
            // Amex; anything else gets the Unknown icon.
            b.contains("american") && b.contains("express") -> CardBrand.Amex
            else -> CardBrand.Unknown
        }
    }

}
