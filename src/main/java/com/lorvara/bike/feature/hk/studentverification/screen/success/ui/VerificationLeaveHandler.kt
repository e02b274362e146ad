/*
 * Runs a one-shot leave flow that refreshes the user in a coroutine and then navigates back to the
 * plan entry, finishing the host when that navigation returns false. Three flags track its phases:
 * leaving while the refresh runs, navigationPending when navigation must wait, and
 * navigationDelivered once it has happened. onProgress(true) is sent at the start, and
 * onProgress(false) on delivery or cancellation.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.success.ui

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class VerificationLeaveHandler(
    private val refreshUser: suspend () -> Unit,
    private val navigateBackToPlanEntry: () -> Boolean,
    private val finishHost: () -> Unit,
    private val onProgress: (isLeaving: Boolean) -> Unit,
    private val canNavigate: () -> Boolean,
) {
    private var leaving = false
    private var navigationPending = false
    private var navigationDelivered = false

    val isLeaving: Boolean
        get() = leaving || navigationPending

    fun leave(scope: CoroutineScope) {
        // Repeated taps are ignored, and after delivery every call does nothing.
        if (isLeaving || navigationDelivered) return
        leaving = true
        onProgress(true)
        scope.launch {
            try {
                try {
                    refreshUser()
                } catch (e: CancellationException) {
                    // Clears progress before rethrowing, so a cancelled refresh ends the coroutine
                    // without navigating.
                    onProgress(false)
                    throw e
                } catch (e: Exception) {
                    // Other failures are only logged, and navigation still proceeds.
                    Timber.w(e, "refreshUserAfterVerify failed")
                }
            } finally {
                leaving = false
            }
            // If the view can't navigate right now, defer until it is resumed.
            if (canNavigate()) {
                deliverNavigation()
            } else {
                navigationPending = true
            }
        }
    }

    fun onViewResumed() {
        if (navigationPending && canNavigate()) {
            deliverNavigation()
        }
    }

    fun onViewDestroyed() {
        // Dropping the pending flag keeps a later resume from navigating, and lets leave start
        // again.
        navigationPending = false
    }

    private fun deliverNavigation() {
        navigationDelivered = true
        navigationPending = false
        onProgress(false)
        if (!navigateBackToPlanEntry()) {
            finishHost()
        }
    }
}
