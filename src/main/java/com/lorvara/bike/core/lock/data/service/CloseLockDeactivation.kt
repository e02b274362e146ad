package com.lorvara.bike.core.lock.data.service

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Checks the connection, sends the deactivation command and waits for the close lock response. */
internal class CloseLockDeactivation(
    private val manager: LockManager,
    private val continuation: CancellableContinuation<LockCloseResult>,
    private val deactivateCmd: ByteArray
) {
    suspend fun run() = with(manager) {
        // On a dropped connection the caller gets an Error and no response handler is registered.
        if (!ensureConnectedAndReady("closeLock.deactivateEbike")) {
            continuation.resume(LockCloseResult.Error("BLE not connected"))
            return@with
        }
        bleService.writeCharacteristic(deactivateCmd)
        // From here the close-lock response handler holds the continuation.
        setupCloseLockResponseHandler(continuation)
    }
}
