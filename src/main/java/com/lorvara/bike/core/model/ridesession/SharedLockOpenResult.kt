package com.lorvara.bike.core.model.ridesession

/**
 * Result delivered when opening a shared lock. [Ok] carries the API `lockCmd` string and the
 * time it was produced.
 */
sealed interface SharedLockOpenResult {
    data class Ok(val apiLockCmd: String, val at: Long) : SharedLockOpenResult
    /**
     * code is nullable, so a rejection can arrive without any code; callers must handle null.
     */
    data class Rejected(val code: Int?) : SharedLockOpenResult
    data object Timeout : SharedLockOpenResult
    data object InvalidFrame : SharedLockOpenResult
    data object Disconnected : SharedLockOpenResult
    /** The session was retired; see [SharedLockStatusResult.SessionRetired]. */
    data class SessionRetired(val reason: RetireReason) : SharedLockOpenResult
}
