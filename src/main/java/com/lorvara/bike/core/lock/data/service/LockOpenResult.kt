package com.lorvara.bike.core.lock.data.service

/**
 * Result of a lock open attempt.
 */
sealed class LockOpenResult {
    data class Success(val lockCmd: String) : LockOpenResult()
    /**
     * Timeout carries no data, so one shared instance serves all.
     */
    object Timeout : LockOpenResult()
    data class Error(val message: String) : LockOpenResult()
}
