/*
 * Writes the auth command once the link is ready. On a connection or write failure, it cancels the
 * auth timeout, clears authContinuation and resumes with false. A successful write leaves the
 * continuation for a response or the timeout to finish.
 */
package com.lorvara.bike.core.lock.data.service

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

internal suspend fun LockManager.runAuthWrite(
    continuation: CancellableContinuation<Boolean>,
    authCommand: ByteArray
) {
    val ready = ensureConnectedAndReady("getAuthToken")
    // The isCompleted check stops this from resuming a wait that the timeout has already ended.
    if (!ready && !continuation.isCompleted) {
        authHandler.removeCallbacks(authTimeoutRunnable!!)
        authContinuation = null
        logDiag("LockManager.getAuthToken ensureConnected failed current=${diagSummary(lockData)}")
        continuation.resume(false)
        return
    }

    // Wait up to 2500 ms for the GATT write queue to be free before writing.
    val queueFree = try {
        // An exception while waiting is treated the same as a queue that never became free.
        bleService.awaitReadyForWrite(2500)
    } catch (e: Exception) {
        false
    }
    if (!queueFree) {
        Timber.w("LockManager: GATT not ready for write within timeout (auth)")
        // Proceed with the write anyway
    }

    val writeSuccess = bleService.writeCharacteristic(authCommand)
    if (!writeSuccess && !continuation.isCompleted) {
        authHandler.removeCallbacks(authTimeoutRunnable!!)
        authContinuation = null
        logDiag("LockManager.getAuthToken write failed current=${diagSummary(lockData)}")
        continuation.resume(false)
    }
}
