package com.lorvara.bike.core.lock.data.service

import com.lorvara.bike.core.ble.data.service.BleService
import com.tbit.tbitblesdk.Bike.TbitBle
import com.tbit.tbitblesdk.protocol.Packet
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import timber.log.Timber

/**
 * Lock manager
 * 
 * Responsible for bike lock operations
 */
class LockManager(
    private val bleService: BleService,
    private val operationScope: CoroutineScope
) {
    private var xiaoanConnectedMac: String? = null
    private var xiaoanOriginalMac: String? = null
    private var xiaoanCurrentOp: XiaoanOperation = XiaoanOperation.IDLE
    private var token: ByteArray? = null

    private data class StartRideLockSwitchGuard(
        val token: Long,
        val scannedCode: String,
        val startedAtMs: Long,
        val targetLockId: String? = null,
        val targetBikeNumber: String? = null
    )

    private enum class XiaoanOperation {
        IDLE,
        UNLOCKING,
        LOCKING
    }

    /**
     * Prefers the first remembered Xiaoan MAC, falling back to the latest one.
     */
    private fun isXiaoanDeviceConnected(): Boolean {
        if (!xiaoanOriginalMac.isNullOrEmpty()) {
            // The first remembered MAC wins. A later MAC is checked only when no first MAC has
            // been stored.
            return bleService.isConnected(xiaoanOriginalMac!!)
        }
        if (!xiaoanConnectedMac.isNullOrEmpty()) {
            return bleService.isConnected(xiaoanConnectedMac!!)
        }
        return false
    }

    private fun rememberXiaoanMac(mac: String) {
        xiaoanConnectedMac = mac
        // The original MAC is only set once
        if (xiaoanOriginalMac.isNullOrEmpty()) {
            xiaoanOriginalMac = mac
        }
        Timber.d("LockManager: Remembered Xiaoan MAC: $mac (original: $xiaoanOriginalMac)")
    }

    /**
     * Handle Xiaoan close lock
     */
    private fun handleXiaoanCloseLock(continuation: CancellableContinuation<LockCloseResult>) {
        operationScope.launch {
            try {
                if (!isXiaoanDeviceConnected()) {
                    continuation.resume(LockCloseResult.Error("Xiaoan device not connected"))
                    return@launch
                }

                Timber.d("LockManager: XIAOAN: closeLock - writing CMD_LOCK")
                xiaoanCurrentOp = XiaoanOperation.LOCKING

                // A timeout yields null and is handled like a false write. Both reset the
                // operation to IDLE before reporting an error.
                val writeSuccess = withTimeoutOrNull(5000L) {
                    writeXiaoanLockCommand()
                }
                if (writeSuccess != true) {
                    xiaoanCurrentOp = XiaoanOperation.IDLE
                    continuation.resume(LockCloseResult.Error("Write CMD_LOCK failed or timeout"))
                    return@launch
                }

                // The reply gets its own 5 s limit, so a close can take up to about 10 s in total.
                val response = withTimeoutOrNull(5000L) {
                    awaitXiaoanResponse()
                }
                // The operation is reset before the outcome is checked, so it is IDLE whether or
                // not a reply arrived.
                xiaoanCurrentOp = XiaoanOperation.IDLE

                if (response != null) {
                    Timber.d("LockManager: XIAOAN: closeLock response received: $response")
                    // The reported payload is this fixed string, not the received reply. The Tbit
                    // path reports the same string.
                    continuation.resume(LockCloseResult.Success("a3a40903041501000000000000000000"))
                } else {
                    Timber.w("LockManager: XIAOAN: closeLock timeout waiting for response")
                    continuation.resume(LockCloseResult.Error("Timeout waiting for close lock response"))
                }
            } catch (e: Exception) {
                // Any failure after LOCKING was set also returns the operation to IDLE.
                xiaoanCurrentOp = XiaoanOperation.IDLE
                Timber.e(e, "LockManager: Xiaoan closeLock failed")
                continuation.resume(LockCloseResult.Error("Xiaoan closeLock failed: ${e.message}"))
            }
        }
    }

    /**
     * Handle Tbit close lock
     */
    private fun handleTbitCloseLock(continuation: CancellableContinuation<LockCloseResult>) {
        // This check fails at once and launches nothing.
        if (!TbitBle.hasInitialized()) {
            continuation.resume(LockCloseResult.Error("Tbit SDK not initialized"))
            return
        }

        try {
            Timber.d("LockManager: Tbit closeLock")
            TbitBle.commonCommand(0x03, 0x01, arrayOf<Byte>(0x30),
                { resultCode ->
                    Timber.d("LockManager: tempLockResultCode: $resultCode")
                    // This guard keeps a resume on an already completed continuation, which
                    // throws, from happening. The catch below uses the same guard.
                    if (!continuation.isCompleted) {
                        if (resultCode == 0) {
                            continuation.resume(LockCloseResult.Success("a3a40903041501000000000000000000"))
                        } else {
                            continuation.resume(LockCloseResult.Error("Tbit closeLock failed: resultCode=$resultCode"))
                        }
                    }
                },
                { packet: Packet ->
                    Timber.d("LockManager: closeLockPacketResponse: $packet")
                }
            )

            // The connection state is only logged and never changes the result.
            val state = TbitBle.getBleConnectionState()
            Timber.d("LockManager: closeLockBikeState: $state")
        } catch (e: Exception) {
            Timber.e(e, "LockManager: Tbit closeLock failed")
            // Always check if continuation is completed before resuming
            if (!continuation.isCompleted) {
                continuation.resume(LockCloseResult.Error("Tbit closeLock failed: ${e.message}"))
            }
        }
    }

    companion object
}
