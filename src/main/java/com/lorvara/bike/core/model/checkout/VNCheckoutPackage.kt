package com.lorvara.bike.core.model.checkout

import java.io.Serializable

/**
 * Package offered at the VN checkout:
 *  - the package's name, display name and paid amount
 *  - the active-method flags, which are turned into a list of
 *    [VNPaymentMethodType] by [visibleMethods].
 */
data class VNCheckoutPackage(
    val packageName: String,
    val displayName: String,
    val paidAmount: Double,
    val momoActive: Boolean = false,
    val zaloActive: Boolean = false,
    val vietQrActive: Boolean = false,
    val airwallexActive: Boolean = false,
    val stripeActive: Boolean = false,
) : Serializable {

    /** Ordered list of the payment methods active for this package. */
    fun visibleMethods(): List<VNPaymentMethodType> = buildList {
        // The order of these checks fixes the list order. Every flag defaults to false, so a
        // package built without flags yields an empty list.
        if (momoActive) add(VNPaymentMethodType.MOMO)
        if (zaloActive) add(VNPaymentMethodType.ZALO)
        if (vietQrActive) add(VNPaymentMethodType.VIETQR)
        if (airwallexActive) add(VNPaymentMethodType.AIRWALLEX_CARD)
        if (stripeActive) add(VNPaymentMethodType.STRIPE_CARD)
    }
}
