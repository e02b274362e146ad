/*
 * Immutable checkout screen state whose derived properties gate payment. The busy flags, the order
 * id, the price and the first saved consent combine into canTapPay, and the stricter canPay builds
 * on it.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui

import com.lorvara.bike.core.model.godtaxi.GodTaxiConsentModel
import com.lorvara.bike.core.model.godtaxi.GodTaxiCustomerModel
import com.lorvara.bike.core.model.godtaxi.GodTaxiPriceModel

data class GodTaxiCheckoutUiState(
    val isLoadingOrder: Boolean = true,
    val isBindingCard: Boolean = false,
    val isUnbindingCard: Boolean = false,
    val isPaying: Boolean = false,
    val isPolling: Boolean = false,
    val orderId: String = "",
    val price: GodTaxiPriceModel? = null,
    val customer: GodTaxiCustomerModel? = null,
    val consents: List<GodTaxiConsentModel> = emptyList(),
    val termsAccepted: Boolean = false,
    val errorMessage: String? = null,
    val isPaymentSuccess: Boolean = false,
) {
    // 取首条 consent 作为当前卡
    val selectedConsent: GodTaxiConsentModel?
        get() = consents.firstOrNull()
    /**
     * True when consents has at least one entry.
     */
    val hasSavedCard: Boolean
        get() = selectedConsent != null
    /**
     * Any of the five in-progress flags makes the state busy. isLoadingOrder starts true, so a
     * fresh state stays busy until loading clears it.
     */
    val isBusy: Boolean
        get() = isLoadingOrder || isBindingCard || isUnbindingCard || isPaying || isPolling

    // Pay 按钮可点：不忙、有订单号且价格可支付；不要求已绑卡或已勾选条款
    val canTapPay: Boolean
        get() = !isBusy && orderId.isNotBlank() && price?.isPayable() == true

    // 真正支付：已绑卡 + 已勾选条款才允许发起
    val canPay: Boolean
        get() = canTapPay && hasSavedCard && termsAccepted
}
