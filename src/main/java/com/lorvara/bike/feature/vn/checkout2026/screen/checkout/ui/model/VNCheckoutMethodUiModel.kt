/*
 * Pairs a payment method type with the label shown for it.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.model

import com.lorvara.bike.core.model.checkout.VNPaymentMethodType

data class VNCheckoutMethodUiModel(
    val type: VNPaymentMethodType,
    val label: String
)
