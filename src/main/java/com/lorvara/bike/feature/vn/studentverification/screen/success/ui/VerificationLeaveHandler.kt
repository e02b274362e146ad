package com.lorvara.bike.feature.vn.studentverification.screen.success.ui

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Leaves the student verification flow once the user has been refreshed.
 */
class VerificationLeaveHandler(
    private val refreshUser: suspend () -> Unit,
    private val navigateBackToPlanEntry: () -> Boolean,
    private val finishHost: () -> Unit,
    private val onProgress: (Boolean) -> Unit,
    private val canNavigate: () -> Boolean,
) {
    /** True while the user refresh started by [leave] is running. */
    private var leaving = false

    /** Navigation callbacks ran; further [leave] calls must no-op. */
    private var navigationDelivered = false

    /** User refresh finished while the view was not eligible for navigation. */
    private var navigationPending = false

    /**
     * Stays true while navigation waits for resume.
     */
    val isLeaving: Boolean get() = leaving || navigationPending

    /**
     * Shows progress, refreshes the user once, then navigates back to the plan entry
     * ([navigateBackToPlanEntry]) or finishes the host if that does not apply.
     */
    fun leave(scope: CoroutineScope) {
        if (leaving || navigationPending || navigationDelivered) return
        leaving = true
        onProgress(true)
        scope.launch {
            try {
                refreshUser()
            } catch (e: CancellationException) {
                onProgress(false)
                // Cancellation hides progress and rethrows without navigating; the finally still
                // clears leaving, so a later leave call can retry.
                throw e
            } catch (e: Exception) {
                // A failed refresh is only logged, and the user still leaves the flow.
                Timber.w(e, "refreshUserAfterVerify failed")
            } finally {
                leaving = false
            }
            if (canNavigate()) {
                deliverNavigation()
            } else {
                navigationPending = true
            }
        }
    }

    /** Delivers navigation if [leave] finished while the view could not navigate. */
    fun onViewResumed() {
        if (navigationPending && canNavigate()) {
            deliverNavigation()
        }
    }

    /** Drops navigation that is still pending. */
    fun onViewDestroyed() {
        // After this, a new leave call starts another refresh.
        navigationPending = false
    }

    private fun deliverNavigation() {
        // Set before the callbacks run, so a leave call made from inside them returns at once.
        navigationDelivered = true
        navigationPending = false
        onProgress(false)
        if (!navigateBackToPlanEntry()) {
            finishHost()
        }
    }
}
