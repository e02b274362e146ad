package com.lorvara.bike.core.lock.data.service

/**
 * Result class for lock status queries
 */
sealed class LockStatusResult {
    object Opened : LockStatusResult()
    /**
     * Only the closed state carries a lock command; Opened has none.
     */
    data class Closed(val lockCmd: String) : LockStatusResult()
    data class Error(val message: String) : LockStatusResult()
}
