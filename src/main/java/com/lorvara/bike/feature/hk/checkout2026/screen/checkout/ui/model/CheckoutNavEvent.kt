/*
 * Describes each navigation step, payment web launch, toast and dialog the checkout screen can be
 * asked to perform, as one sealed set of values. Since the interface is sealed, a `when` over it
 * can be exhaustive, so a new case forces every such handler to cover it. Cases with a payload are
 * data classes; payload-free cases are data objects.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model

import com.lorvara.bike.core.model.checkout.PaymentMethodType
import com.lorvara.bike.feature.hk.checkout2026.screen.alipaycnwap.ui.AlipayCnWapArgs
import com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui.AlipayHkWapArgs
import com.lorvara.bike.feature.hk.checkout2026.screen.fpswap.ui.FpsWapArgs
import com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui.HeroPlusWapArgs
import com.lorvara.bike.feature.hk.checkout2026.screen.oceanpaywap.ui.OceanPayWapArgs
import com.lorvara.bike.feature.hk.checkout2026.screen.paymewap.ui.PaymeWapArgs
import com.lorvara.bike.feature.hk.checkout2026.screen.sparkpaywap.ui.SparkPayWapArgs

sealed interface CheckoutNavEvent {
    /** How the paid amount is presented on the payment result page. */
    enum class PriceFormat { STRIPE, MONEY_UNIT, IRIS }

    /**
     * Only the first three values are required; priceFormat falls back to STRIPE and
     * googlePayDescription to null when omitted.
     */
    data class NavigateToPaymentResult(
        val displayName: String,
        val paymentMethodCode: String,
        val paidAmount: Double,
        val priceFormat: PriceFormat = PriceFormat.STRIPE,
        val googlePayDescription: String? = null,
    ) : CheckoutNavEvent

    data class OpenTnc(val url: String) : CheckoutNavEvent

    /**
     * Defaults to false, so OpenSavedCards() alone does not ask for the add card path.
     */
    data class OpenSavedCards(
        val openAddCard: Boolean = false,
    ) : CheckoutNavEvent

    data class OpenAirwallexCardUi(
        val clientSecret: String,
        val customerId: String,
    ) : CheckoutNavEvent

    data class LaunchSparkPayWap(val args: SparkPayWapArgs) : CheckoutNavEvent

    data class LaunchHeroPlusWap(val args: HeroPlusWapArgs) : CheckoutNavEvent

    data object ShowHeroPlusCreateFailureToast : CheckoutNavEvent

    data class LaunchOceanPayWap(val args: OceanPayWapArgs) : CheckoutNavEvent

    data object ShowOceanPayCreateFailureToast : CheckoutNavEvent

    data object ShowAirwallexAlreadyBoundToast : CheckoutNavEvent

    data object ShowAirwallexNotBoundToast : CheckoutNavEvent

    /**
     * message is nullable, so handlers must cope with a failure that carries no text.
     */
    data class ShowAirwallexBindFailureToast(val message: String?) : CheckoutNavEvent

    data class ShowAirwallexPaymentFailureToast(val message: String?) : CheckoutNavEvent

    data object ShowAirwallexRidingBlockedDialog : CheckoutNavEvent

    data object ShowAirwallexBindSuccessToast : CheckoutNavEvent

    data object ShowAlipayCnCreateFailureToast : CheckoutNavEvent

    data class LaunchAlipayCnWap(val args: AlipayCnWapArgs) : CheckoutNavEvent

    data class LaunchAlipayHkWap(val args: AlipayHkWapArgs) : CheckoutNavEvent

    /**
     * The amount travels as a String, unlike the Double paidAmount; currencyCode is HKD unless
     * overridden.
     */
    data class LaunchGooglePaySheet(
        val totalPrice: String,
        val currencyCode: String = "HKD",
    ) : CheckoutNavEvent

    data object ShowGooglePayFailureToast : CheckoutNavEvent

    /**
     * The held PaymentMethodType may be null, so this dialog can be raised without any method
     * attached.
     */
    data class ShowSubscriptionConflictDialog(
        val pendingSelectMethod: PaymentMethodType?,
    ) : CheckoutNavEvent

    data object ShowSparkPayCreateFailureToast : CheckoutNavEvent

    /**
     * One Boolean lets a single case cover two variants of the same blocked dialog.
     */
    data class ShowCheckBeforeChargeBlockedDialog(val duplicate: Boolean) : CheckoutNavEvent

    data class LaunchFpsWap(val args: FpsWapArgs) : CheckoutNavEvent

    data class LaunchPaymeWap(val args: PaymeWapArgs) : CheckoutNavEvent
}
