package com.lorvara.bike.feature.vn.studentverification.screen.otp.ui

internal fun otpInputsEnabled(busy: Boolean): Boolean = !busy

/**
 * Verify needs a full code, attempts left and no request running.
 */
internal fun verifyEnabled(otpComplete: Boolean, attemptsLeft: Boolean, busy: Boolean): Boolean =
    otpComplete && attemptsLeft && !busy

internal fun resendEnabled(resendReady: Boolean, busy: Boolean): Boolean = resendReady && !busy
