/*
 * One-shot events for the scan screen: deliver a bike code, report a check failure, expire the
 * session, or show the multi-ride dialog.
 */
package com.lorvara.bike.feature.hk.scan.screen.scanentry.ui

/** UI events. */
sealed interface ScanEvent {
    /** 交付掃描或手動輸入的車號。 */
    data class DeliverResult(
        val bikeCode: String?,
        val isManualInput: Boolean,
    ) : ScanEvent

    data class ShowCheckError(val showToast: Boolean) : ScanEvent

    data object SessionExpired : ScanEvent

    /** 顯示 multi-ride 對話框。 */
    data object ShowMultiRideDialog : ScanEvent
}
