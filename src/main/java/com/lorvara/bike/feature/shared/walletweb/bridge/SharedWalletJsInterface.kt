/*
 * Exposes one method to page script in a WebView. Each call is checked by WalletJsBridgeParser
 * against the callback's client key and user id. The outcome then either opens checkout or reports
 * an error, both through the callback.
 */
package com.lorvara.bike.feature.shared.walletweb.bridge

import android.webkit.JavascriptInterface
import timber.log.Timber

class SharedWalletJsInterface(private val callback: Callback) {

    interface Callback {
        fun currentClientKey(): String
        fun currentUserId(): Int
        fun openCheckout(clientKey: String, checkoutSummary: String, amount: Int)
        fun dispatchError(message: String)
    }

    @JavascriptInterface
    fun invoke(methodName: String?, optionsJsonData: String?): Boolean {
        Timber.tag("SharedWalletJsInterface").d(
            "invoke() method=%s options=%s",
            methodName,
            optionsJsonData
        )

        // The key and user id are read from the callback on every call rather than being cached.
        return when (
            val result = WalletJsBridgeParser.handleInvoke(
                methodName = methodName,
                optionsJsonData = optionsJsonData,
                expectedClientKey = callback.currentClientKey(),
                currentUserId = callback.currentUserId(),
            )
        ) {
            is WalletBridgeResult.OpenCheckout -> {
                callback.openCheckout(result.clientKey, result.checkoutSummary, result.amount)
                true
            }
            is WalletBridgeResult.DispatchError -> {
                callback.dispatchError(result.message)
                false
            }
        }
    }
}
