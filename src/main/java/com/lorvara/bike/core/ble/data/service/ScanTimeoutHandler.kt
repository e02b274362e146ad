/*
 * Ends a scan that ran too long: logs the target and a state summary, stops scanning, then reports
 * false to the suspended scan caller.
 */
package com.lorvara.bike.core.ble.data.service

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

internal suspend fun BleService.onScanTimeout(
    targetMac: String,
    continuation: CancellableContinuation<Boolean>
) {
    Timber.w("BLE scan timeout after 10000ms for target=$targetMac")
    logDiag("BleService.startScan timeout target=$targetMac state=${bleStateSummary()}")
    stopScan()
    // Something else may already have completed the continuation, and resuming it twice throws
    // IllegalStateException.
    if (!continuation.isCompleted) {
        continuation.resume(false)
    }
}
