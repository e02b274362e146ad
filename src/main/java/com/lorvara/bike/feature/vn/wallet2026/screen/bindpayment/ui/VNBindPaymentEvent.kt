/*
 * Closed set of outcomes for the bind-payment flow: failures with an optional message, bind and
 * unbind results, blocked riding, and requests carrying the secrets needed for Airwallex actions.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.ui

sealed interface VNBindPaymentEvent {
    data class InitialLoadFailed(val message: String?) : VNBindPaymentEvent

    data class ActionFailed(val message: String?) : VNBindPaymentEvent

    data object BindingSuccess : VNBindPaymentEvent

    /** 已存在有效绑定卡 */
    data object AlreadyBound : VNBindPaymentEvent

    data object UnbindingSuccess : VNBindPaymentEvent

    /**
     * Carries both the consent id and the client secret needed to disable a consent.
     */
    data class DisableAirwallexPaymentConsent(
        val consentId: String,
        val clientSecret: String
    ) : VNBindPaymentEvent

    data class OpenAirwallexCardUi(
        val clientSecret: String,
        val customerId: String
    ) : VNBindPaymentEvent

    data object RidingBlocked : VNBindPaymentEvent
}
