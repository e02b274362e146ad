package com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.model

import com.lorvara.bike.core.model.checkout.VNPaymentMethodType

data class VNCheckoutUiState(
    val packageName: String = "",
    val packageDisplayName: String = "",
    val amountText: String = "",
    val isPackageValid: Boolean = true,
    val visibleMethods: List<VNCheckoutMethodUiModel> = emptyList(),
    val selectedMethod: VNPaymentMethodType? = null,
    val isTncChecked: Boolean = false,
    val isCreatingWap: Boolean = false,
    val errorMessage: String? = null,
    val paid: Boolean = false,
    val paymentResultMethod: String? = null,
    val returnedNotPaid: Boolean = false,
    // Stripe saved cards.
    val savedCards: List<VNSavedCardUiModel> = emptyList(),
    val isLoadingCards: Boolean = false,
    val cardListFailed: Boolean = false,
    val selectedCardId: String? = null,
    val customerId: String? = null,
    val canAddCard: Boolean = false,
    // True once the Stripe card customer context has resolved. While false the
    // add-card entry is disabled.
    val cardsLoaded: Boolean = false,
    // Airwallex saved-card consents.
    val airwallexConsents: List<VNAirwallexConsentUiModel> = emptyList(),
    val isLoadingAirwallexConsents: Boolean = false,
    val airwallexConsentListFailed: Boolean = false,
    val selectedAirwallexConsentId: String? = null,
    // Counterpart of cardsLoaded for the Airwallex consent list.
    val airwallexConsentsLoaded: Boolean = false,
    // True while the bind order-create is in flight.
    val isBindingAirwallex: Boolean = false,
    // Airwallex bind error message, if any.
    val airwallexBindError: String? = null,
) {
    /**
     * This is computed from visibleMethods on each read, so it always matches the methods
     * currently shown.
     */
    val isStripeActive: Boolean
        get() = visibleMethods.any { it.type == VNPaymentMethodType.STRIPE_CARD }

    val isAirwallexActive: Boolean
        get() = visibleMethods.any { it.type == VNPaymentMethodType.AIRWALLEX_CARD }

    // The add-card entry is available only once the customer context resolved
    // (cardsLoaded) and the list is not still loading.
    val isAddCardAvailable: Boolean
        get() = canAddCard && cardsLoaded && !isLoadingCards

    // The bind button is enabled only once the consent list resolved (and did
    // not fail) and is empty, and no order-create is in flight.
    val isAirwallexBindAvailable: Boolean
        get() = isAirwallexActive && airwallexConsentsLoaded && !airwallexConsentListFailed &&
            airwallexConsents.isEmpty() && !isLoadingAirwallexConsents && !isBindingAirwallex

    // The Confirm button is enabled once the package resolved, even with no
    // method/card/consent selected.
    val isConfirmButtonEnabled: Boolean
        get() = isPackageValid && !isCreatingWap && !isBindingAirwallex

    /**
     * Stricter than isConfirmButtonEnabled: Confirm can be enabled while this is still false,
     * because this also requires the TnC tick and a usable method selection.
     */
    val canSubmit: Boolean
        get() = isPackageValid &&
            isTncChecked &&
            !isCreatingWap &&
            !isBindingAirwallex &&
            when (selectedMethod) {
                // This when has no else branch, so every VNPaymentMethodType value must be listed
                // here for the code to compile.
                null -> false
                // These methods need no stored card or consent, so selecting one is enough.
                VNPaymentMethodType.MOMO,
                VNPaymentMethodType.ZALO,
                VNPaymentMethodType.VIETQR,
                -> true
                // Both null and an empty id count as no card selected.
                VNPaymentMethodType.STRIPE_CARD -> !selectedCardId.isNullOrEmpty()
                VNPaymentMethodType.AIRWALLEX_CARD -> !selectedAirwallexConsentId.isNullOrEmpty()
            }
}
