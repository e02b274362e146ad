/*
 * State for the bind-payment screen. It holds loading flags, plus response, bound and default
 * flags for the Airwallex card and Alipay HK. Derived properties combine these into gating rules.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.ui

import com.lorvara.bike.core.model.payment.PaymentConsentItemModel

data class BindPayment2026UiState(
    val isLoading: Boolean = false,
    val isActionLoading: Boolean = false,
    val isError: Boolean = false,

    val hasAirwallexInResponse: Boolean = false,
    val isAirwallexBound: Boolean = false,

    val isCardDefault: Boolean = false,
    val airwallexCardDetail: PaymentConsentItemModel? = null,

    val isAlipayHkBound: Boolean = false,
    val isAlipayHkDefault: Boolean = false,
    val hasAlipayHkInResponse: Boolean = false,
    val isAlipayHkConfirming: Boolean = false,
) {
    /**
     * A pending Alipay HK confirmation locks actions just like an in-flight action.
     */
    val isActionLocked: Boolean
        get() = isActionLoading || isAlipayHkConfirming

    /**
     * Example: Airwallex is present and unbound, but Alipay HK is confirming, so this is false.
     */
    val canAddAirwallex: Boolean
        get() = !isLoading && !isActionLocked && !isError && hasAirwallexInResponse && !isAirwallexBound
}
