/*
 * Holds the checkout screen's state: package and amount details, per-provider availability flags,
 * saved-card loading and selection, terms and submission progress, and Airwallex binding and
 * polling status. Derived getters combine these fields, so the UI reads button enablement,
 * manage-cards visibility, subscription eligibility and Airwallex binding from one place. As a
 * data class of vals, any change produces a new instance, for example through copy.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model

import com.lorvara.bike.core.model.checkout.PaymentMethodType
import com.lorvara.bike.core.model.payment.PaymentConsentItemModel
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutAirwallexBindState

data class CheckoutUiState(
    val packageName: String = "",
    val packageDisplayName: String = "",
    val amountText: String = "",
    val paidAmount: Double = 0.0,
    val isPackageValid: Boolean = true,

    val isStripeAvailable: Boolean = false,
    val isAlipayHkAvailable: Boolean = false,
    val isAlipayCnAvailable: Boolean = false,
    val isFpsAvailable: Boolean = false,
    val isPaymeAvailable: Boolean = false,
    val isHeroPlusAvailable: Boolean = false,
    val isOceanPayAvailable: Boolean = false,
    val isSparkPayAvailable: Boolean = false,
    val isAirwallexAvailable: Boolean = false,
    val isGooglePayAvailable: Boolean = false,
    val isStripeSubscriptionAvailable: Boolean = false,
    val isHeroPlusSubscriptionAvailable: Boolean = false,
    val isAirwallexSubscriptionAvailable: Boolean = false,
    val isSubscriptionVisible: Boolean = false,
    val isSubscribed: Boolean = false,
    val subscriptionDescription: String = "",
    val subscriptionResultDisplayName: String = "",

    val savedCards: List<SavedCardUiModel> = emptyList(),
    val isLoadingCards: Boolean = false,
    val cardListFailed: Boolean = false,
    val selectedCardId: String? = null,
    val selectedPaymentMethod: PaymentMethodType? = null,
    val cardsLoaded: Boolean = false,

    val isTncChecked: Boolean = false,
    val canManageCards: Boolean = false,
    val isSubmitting: Boolean = false,
    val paymentCompleted: Boolean = false,
    val errorMessage: String? = null,


    val airwallexBindState: CheckoutAirwallexBindState = CheckoutAirwallexBindState.UNKNOWN,
    val airwallexBoundConsent: PaymentConsentItemModel? = null,
    val isAirwallexActionLocked: Boolean = false,
    /** Airwallex SDK 返回后仍在轮询支付结果时为 true。 */
    val isAirwallexPostSdkPolling: Boolean = false,
    /** 为 true 时需刷新页面。 */
    val airwallexRefreshRequired: Boolean = false,
) {
    // Confirm stays disabled while a submission is running or after payment completes. It does not
    // check the terms box or whether a payment method is selected.
    val isConfirmEnabled: Boolean
        get() = isPackageValid && !isSubmitting && !paymentCompleted

    // Card management shows only when both the permission flag and Stripe availability are true.
    val isManageCardsVisible: Boolean
        get() = canManageCards && isStripeAvailable

    // Maps the selected method to its provider's subscription flag. A null selection or any other
    // method yields false, so FPS gives false even when every subscription flag is true.
    val isSelectedMethodSubscriptionCapable: Boolean
        get() = when (selectedPaymentMethod) {
            PaymentMethodType.STRIPE_CARD -> isStripeSubscriptionAvailable
            PaymentMethodType.HERO_PLUS -> isHeroPlusSubscriptionAvailable
            PaymentMethodType.AIRWALLEX_CARD -> isAirwallexSubscriptionAvailable
            else -> false
        }

    // Both conditions are required: a BOUND state with a null consent still counts as unbound.
    val isAirwallexBound: Boolean
        get() = airwallexBindState == CheckoutAirwallexBindState.BOUND && airwallexBoundConsent != null
}
