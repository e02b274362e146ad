/*
 * Writes a light command when the link is ready. It then either installs the light-control
 * response handler with a 2500 ms timeout or resumes with false at once. isInnoiotLightControlling
 * is cleared on each failure and on timeout.
 */
package com.lorvara.bike.core.lock.data.service

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

private suspend fun LockManager.runEbikeLightControl(
    continuation: CancellableContinuation<Boolean>,
    lightCommand: ByteArray
) {
    val ready = ensureConnectedAndReady("ebikeLightControl")
    if (!ready) {
        isInnoiotLightControlling = false
        continuation.resume(false)
        return
    }

    val writeSuccess = bleService.writeCharacteristic(lightCommand)

    if (writeSuccess) {
        // Set up 2500ms timeout handler
        openLockHandler.postDelayed(object : Runnable {
            override fun run() {
                isInnoiotLightControlling = false
                // Acts on lightControlContinuation rather than the passed continuation, and does
                // nothing if that field is null.
                lightControlContinuation?.resume(false)
                lightControlContinuation = null
                Timber.w("LockManager: Light control timeout after 2500ms")
            }
        }, 2500)

        // Wait for the response
        setupLightControlResponseHandler(continuation)
    } else {
        isInnoiotLightControlling = false
        continuation.resume(false)
    }
}
