/*
 * Shared key strings: the code that writes a value and the code that reads it must use the same
 * constant.
 */
package com.lorvara.core.navigation

object CheckoutPaymentResultContract {
    const val EXTRA_SELECTED_PAYMENT_METHOD = "selectedPaymentMethod"
    const val EXTRA_SELECTED_SCHEME = "selectedScheme"
    const val EXTRA_PRICE_STRING = "priceString"
    const val EXTRA_GOOGLE_PAY_DESCRIPTION = "googlePayDescription"
}
