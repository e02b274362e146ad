package com.lorvara.bike.feature.hk.studentverification.screen.otp.ui

internal fun otpInputsEnabled(busy: Boolean): Boolean = !busy

internal fun resendEnabled(
    resendReady: Boolean,
    busy: Boolean,
): Boolean = resendReady && !busy

/**
 * Verify needs a full code, attempts remaining, and no request in flight.
 */
internal fun verifyEnabled(
    otpComplete: Boolean,
    attemptsLeft: Boolean,
    busy: Boolean,
): Boolean = otpComplete && attemptsLeft && !busy
