/*
 * Writes the e-bike deactivation command. If the write succeeds, it arms a 2500 ms timeout on the
 * open-lock handler and registers the response handler. If it fails, it resets the activation
 * action to 0 and resumes with false.
 */
package com.lorvara.bike.core.lock.data.service

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

/**
 * Sends the e-bike deactivation command and waits for the response
 * or the 2500 ms timeout.
 */
internal class EbikeDeactivationCommand(
    private val manager: LockManager,
    private val cmd: ByteArray,
    private val continuation: CancellableContinuation<Boolean>
) {
    suspend fun run() = with(manager) {
        val ok = bleService.writeCharacteristic(cmd)
        if (ok) {
            // When the timeout fires, it resumes the manager's stored deactivation continuation
            // with false, if there is one, and then sets it to null.
            openLockHandler.postDelayed({
                currentBikeActivationAction = 0
                ebikeDeactivationContinuation?.resume(false)
                ebikeDeactivationContinuation = null
                Timber.w("LockManager: E-bike deactivation timeout after 2500ms")
            }, 2500)
            setupEbikeDeactivationResponseHandler(continuation)
        } else {
            currentBikeActivationAction = 0
            continuation.resume(false)
        }
    }
}
