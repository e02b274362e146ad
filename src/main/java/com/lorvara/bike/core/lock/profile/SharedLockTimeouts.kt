/*
 * Per-profile time limits in milliseconds for each BLE lock stage, plus an optional single resend
 * after a delay.
 */
package com.lorvara.bike.core.lock.profile

data class SharedLockTimeouts(
    val scanMs: Long,
    val connectMs: Long,
    val discoverMs: Long,
    val cccdMs: Long,
    val authMs: Long,
    val openMs: Long,
    val closeMs: Long,
    val statusMs: Long,
    val opTotalMs: Long,
    val retry133Ms: Long,
    val resendOnceAfterMs: Long? = null,
    val resendOnlyIfSilent: Boolean = false,
)
