/*
 * Sends the e-bike deactivate command over BLE and suspends until a response, a 5000 ms timeout or
 * a failure settles the result to true or false. The write runs in operationScope. On success it
 * installs innoiotResponseHandler, which parses the reply and reports success only if action 2 is
 * still current and lockData shows the bike deactivated. currentBikeActivationAction is set to 2
 * first and reset to 0 on each path that ends the wait.
 */
package com.lorvara.bike.core.lock.data.service

import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

private suspend fun LockManager.awaitEbikeDeactivation(): Boolean {
    return suspendCancellableCoroutine { continuation ->
        try {
            Timber.d("LockManager: InnoIot - E-bike deactivation")

            // Set action for current operation
            currentBikeActivationAction = 2  // Deactivate action
            lastInnoiotOperationTime = System.currentTimeMillis()

            val deactivationCommand = buildEbikeDeactivateCommand()

            operationScope.launch {
                Timber.d("LockManager: Sending InnoIot deactivation command")
                val deactivationResult = bleService.writeCharacteristic(deactivationCommand)

                if (deactivationResult) {
                    // Wait for the response
                    innoiotResponseHandler = { response: String ->
                        handleInnoiotResponse(response)
                        val success = currentBikeActivationAction == 2 && lockData?.isBikeActivated == false
                        if (success && continuation.isActive) continuation.resume(true)
                        else if (!success && continuation.isActive) continuation.resume(false)
                        currentBikeActivationAction = 0
                    }

                    // Start timeout for the operation
                    val operationRunnable = Runnable {
                        // Skips when the response handler has already resumed, so this timeout
                        // does not resume the wait a second time.
                        if (!continuation.isCompleted) {
                            Timber.d("LockManager: InnoIot operation timed out")
                            currentBikeActivationAction = 0
                            continuation.resume(false)
                        }
                    }

                    // Set timeout to 5000 milliseconds (5 seconds)
                    openLockHandler.postDelayed(operationRunnable, 5000)
                } else {
                    Timber.e("LockManager: Failed to send InnoIot deactivation command")
                    currentBikeActivationAction = 0
                    continuation.resume(false)
                }
            }
        } catch (e: Exception) {
            currentBikeActivationAction = 0
            Timber.e(e, "LockManager: E-bike deactivation command failed")
            continuation.resume(false)
        }
    }
}
