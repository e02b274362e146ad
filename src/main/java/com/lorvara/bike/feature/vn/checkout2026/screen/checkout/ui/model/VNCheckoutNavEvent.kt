/*
 * Lists the navigation requests the checkout screen can raise; being sealed, a when over them can
 * be exhaustive, and each case carries its destination's data.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.model

import com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui.VNCheckoutWapArgs

sealed interface VNCheckoutNavEvent {
    data class LaunchVietQr(val args: VNCheckoutWapArgs) : VNCheckoutNavEvent
    data class LaunchWap(val args: VNCheckoutWapArgs) : VNCheckoutNavEvent
    data class OpenAirwallexCardUi(val clientSecret: String, val customerId: String) : VNCheckoutNavEvent
    /**
     * The price travels as text, not as a numeric amount.
     */
    data class NavigateToPaymentResult(
        val selectedScheme: String,
        val selectedPaymentMethod: String,
        val priceString: String
    ) : VNCheckoutNavEvent
    data class OpenTnc(val url: String) : VNCheckoutNavEvent
}
