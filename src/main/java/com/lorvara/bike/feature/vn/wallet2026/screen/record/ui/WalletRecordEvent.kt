/*
 * One-off screen events: a receipt to open, or a failed receipt or load-more request.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.record.ui

sealed interface WalletRecordEvent {
    data class OpenReceipt(val receiptId: String, val url: String, val receiptNumber: String?) : WalletRecordEvent
    data object ReceiptFailed : WalletRecordEvent
    data object LoadMoreFailed : WalletRecordEvent
}
