/*
 * Turns an activity result code, token and error into the event sent back to the page, or null
 * when nothing is sent.
 */
package com.lorvara.bike.feature.shared.walletweb.bridge

object WalletCheckoutResultMapper {
    const val RESULT_OK = android.app.Activity.RESULT_OK
    const val RESULT_CANCELED = android.app.Activity.RESULT_CANCELED

    /**
     * For example, RESULT_OK with an empty token gives null, RESULT_CANCELED with a null error
     * gives Cancel, and other codes give null.
     */
    fun map(resultCode: Int, token: String?, error: String?): WalletJsEvent? {
        return when (resultCode) {
            RESULT_OK -> token?.takeIf { it.isNotEmpty() }?.let(WalletJsEvent::Token)
            RESULT_CANCELED -> error
                ?.takeIf { it.isNotEmpty() }
                ?.let { WalletJsEvent.Error(it) }
                ?: WalletJsEvent.Cancel
            else -> null
        }
    }
}
