/*
 * Defines the intent extra keys for returning a wallet checkout token or an error.
 */
package com.lorvara.core.navigation

object SharedWalletCheckoutContract {
    const val EXTRA_CHECKOUT_TOKEN = "com.lorvara.payment.extraCheckoutToken"
    const val EXTRA_CHECKOUT_ERROR = "com.lorvara.payment.extraCheckoutError"
}
