/*
 * Runs a one-time check when the view is created or resumed. If there is no verification context
 * and navigation is allowed, it goes back to the email form, or finishes the flow if that returns
 * false.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.otp.ui

internal class VerificationContextFallback(
    private val hasVerificationContext: () -> Boolean,
    private val canNavigate: () -> Boolean,
    private val backToEmailForm: () -> Boolean,
    private val finishFlow: () -> Unit,
) {
    private var handled = false

    fun onViewCreated() {
        attempt()
    }

    fun onViewResumed() {
        attempt()
    }

    private fun attempt() {
        if (handled) return
        if (hasVerificationContext()) {
            handled = true
            return
        }
        // handled stays false here, so the next resume tries again.
        if (!canNavigate()) return

        handled = true
        if (!backToEmailForm()) {
            finishFlow()
        }
    }
}
