/*
 * Outcome of a bridge call: either checkout arguments that passed validation, or an error message.
 */
package com.lorvara.bike.feature.shared.walletweb.bridge

sealed interface WalletBridgeResult {
    data class OpenCheckout(
        val clientKey: String,
        val checkoutSummary: String,
        val amount: Int,
    ) : WalletBridgeResult

    data class DispatchError(
        val message: String,
    ) : WalletBridgeResult
}
