/*
 * Ends a Xiaoan scan that finds nothing: after 10 seconds it stops the BLE scan and resumes the
 * continuation with false, unless a device match has already resumed it.
 */
package com.lorvara.bike.core.lock.data.service

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay

import timber.log.Timber

internal suspend fun LockManager.xiaoanScanTimeout(
    continuation: CancellableContinuation<Boolean>,
) {
    delay(10000L)
    bleService.stopScan()
    if (continuation.isActive) {
        Timber.w("LockManager: XIAOAN: Scan timeout after 10000ms")
        continuation.resume(false)
    }
}
