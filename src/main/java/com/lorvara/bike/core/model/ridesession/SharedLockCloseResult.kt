/*
 * Closed set of results for one lock-close request; a when over SharedLockCloseResult must cover
 * all eight cases.
 */
package com.lorvara.bike.core.model.ridesession

/** Outcomes of a lock-close request. */
sealed interface SharedLockCloseResult {
    data class Closed(val apiLockCmd: String? = null) : SharedLockCloseResult
    data object AwaitPhysicalReport : SharedLockCloseResult
    data object ManualReminderShown : SharedLockCloseResult
    data object Timeout : SharedLockCloseResult
    data object Disconnected : SharedLockCloseResult
    /**
     * The code is nullable, so a rejection may arrive without one.
     */
    data class Rejected(val code: Int?) : SharedLockCloseResult
    data object InvalidFrame : SharedLockCloseResult
    data class SessionRetired(val reason: RetireReason) : SharedLockCloseResult
}
