package com.lorvara.bike.core.lock.data.service

import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Sends the e-bike activation command and suspends until the response handler
 * or the 2500 ms timeout resumes with the result.
 */
internal class EbikeActivationBlock(
    private val manager: LockManager
) {
    suspend operator fun invoke(): Boolean = suspendCancellableCoroutine { continuation ->
        try {
            Timber.d("LockManager: InnoIot - E-bike activation")
            // Every failure or timeout path below resets this flag to 0.
            manager.currentBikeActivationAction = 1 // MARK: activate ebike activation
            
            // Record the time of this InnoIot operation
            manager.lastInnoiotOperationTime = System.currentTimeMillis()
            
            // Send the e-bike activation command
            val ebikeCmd = manager.buildEbikeActivateCommand()
            // The write runs after invoke has already suspended, so the continuation is resumed
            // from this coroutine.
            manager.operationScope.launch {
                val ok = manager.bleService.writeCharacteristic(ebikeCmd)
                if (ok) {
                    // The 2500 ms timeout resumes ebikeActivationContinuation with false and
                    // clears it; once that field is null it does nothing.
                    manager.openLockHandler.postDelayed({
                        manager.currentBikeActivationAction = 0
                        manager.ebikeActivationContinuation?.resume(false)
                        manager.ebikeActivationContinuation = null
                        Timber.w("LockManager: E-bike activation timeout after 2500ms")
                    }, 2500)
                    manager.setupEbikeActivationResponseHandler(continuation)
                } else {
                    manager.currentBikeActivationAction = 0
                    continuation.resume(false)
                }
            }
        } catch (e: Exception) {
            manager.currentBikeActivationAction = 0
            Timber.e(e, "LockManager: E-bike activation command failed")
            continuation.resume(false)
        }
    }
}
