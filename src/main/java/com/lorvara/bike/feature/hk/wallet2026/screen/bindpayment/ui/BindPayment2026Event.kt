/*
 * One-shot outcomes the bind-payment screen reacts to. Some carry what an external flow needs: an
 * Alipay HK auth URL, an Airwallex secret and customer id, or a consent id to disable. Others
 * report results or failures.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.ui

sealed interface BindPayment2026Event {
    data class OpenAlipayHkAuth(val url: String) : BindPayment2026Event
    data class OpenAirwallexCardUi(
        val clientSecret: String,
        val customerId: String
    ) : BindPayment2026Event
    data class DisableAirwallexPaymentConsent(
        val consentId: String,
        val clientSecret: String
    ) : BindPayment2026Event
    data object AlreadyBound : BindPayment2026Event
    data object RidingBlocked : BindPayment2026Event
    data object BindingSuccess : BindPayment2026Event
    data object UnbindingSuccess : BindPayment2026Event
    /**
     * A null message means no text came with the failure.
     */
    data class InitialLoadFailed(val message: String?) : BindPayment2026Event
    data class ActionFailed(val message: String?) : BindPayment2026Event
}
