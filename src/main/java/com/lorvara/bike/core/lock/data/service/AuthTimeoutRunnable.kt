/*
 * Timer task that ends a pending auth wait with false if nothing has completed it yet.
 */
package com.lorvara.bike.core.lock.data.service

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

internal class AuthTimeoutRunnable(
    private val continuation: CancellableContinuation<Boolean>,
    private val manager: LockManager
) : Runnable {
    override fun run() {
        if (!continuation.isCompleted) {
            Timber.w("LockManager: Auth timeout")
            // Cleared before resuming so the manager keeps no reference to a continuation that
            // this timeout has finished.
            manager.authContinuation = null
            manager.logDiag("LockManager.getAuthToken timeout current=${manager.diagSummary(manager.lockData)}")
            continuation.resume(false)
        }
    }
}
