/*
 * Sends the close-lock command through the manager's BLE service. The caller's continuation gets
 * an error when the connection check or the write fails.
 */
package com.lorvara.bike.core.lock.data.service

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

/** Checks the connection, waits for the GATT to be ready for writing and sends the close lock command. */
internal class CloseLockCommand(
    private val manager: LockManager,
    private val continuation: CancellableContinuation<LockCloseResult>,
    private val cmd: ByteArray
) {
    suspend fun run() = with(manager) {
        if (!ensureConnectedAndReady("closeLock")) {
            continuation.resume(LockCloseResult.Error("BLE not connected"))
            return@with
        }
        // A timeout or an exception here only logs a warning, and the write below is still
        // attempted.
        val ready = try { bleService.awaitReadyForWrite(2500) } catch (e: Exception) { false }
        if (!ready) {
            Timber.w("LockManager: GATT not ready for write within timeout (closeLock)")
        }
        if (bleService.writeCharacteristic(cmd)) {
            // The continuation is left for the response handler to resume.
            setupCloseLockResponseHandler(continuation)
        } else {
            continuation.resume(LockCloseResult.Error("Failed to send close lock command"))
        }
    }
}
