/*
 * Checks once, on view creation or resume, for verification context; lacking it, returns to the
 * email form when navigation is allowed, and finishes the flow if that returns false.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.otp.ui

internal class VerificationContextFallback(
    private val hasVerificationContext: () -> Boolean,
    private val canNavigate: () -> Boolean,
    private val backToEmailForm: () -> Boolean,
    private val finishFlow: () -> Unit,
) {
    private var handled = false

    fun onViewCreated() = attempt()

    fun onViewResumed() = attempt()

    private fun attempt() {
        if (handled) return
        if (hasVerificationContext()) {
            handled = true
            return
        }
        // While navigation is blocked, handled stays false, so the next resume tries again.
        if (canNavigate()) {
            handled = true
            if (!backToEmailForm()) finishFlow()
        }
    }
}
