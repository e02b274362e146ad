/*
 * Sends the lock status command and hands the continuation to the lock status response handler, or
 * resumes it at once with an Error result. Errors come from a failed connection check or a failed
 * write. A write queue that stays busy past 2500 ms, or throws while waiting, only logs a warning
 * and the write still goes ahead.
 */
package com.lorvara.bike.core.lock.data.service

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

internal suspend fun LockManager.runLockStatusWrite(
    continuation: CancellableContinuation<LockStatusResult>,
    lockStatusCommand: ByteArray
) {
    // Ensure connection before sending
    val ready = ensureConnectedAndReady("getLockStatus")
    if (!ready) {
        continuation.resume(LockStatusResult.Error("BLE not connected"))
        return
    }

    // Wait for write queue to be free
    val queueFree = try {
        bleService.awaitReadyForWrite(2500)
    } catch (e: Exception) {
        false
    }
    if (!queueFree) {
        Timber.w("LockManager: GATT not ready for write within timeout (getLockStatus)")
    }

    val writeSuccess = bleService.writeCharacteristic(lockStatusCommand)
    Timber.d("LockManager: Lock status command write result: $writeSuccess")

    if (writeSuccess) {
        // Set up response handler
        setupLockStatusResponseHandler(continuation)
    } else {
        Timber.e("LockManager: Failed to write lock status command")
        continuation.resume(LockStatusResult.Error("Failed to send lock status command"))
    }
}
