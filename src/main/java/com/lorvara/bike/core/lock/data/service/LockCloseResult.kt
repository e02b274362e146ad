/*
 * Holds a lock-close outcome: a Success with a command string, or an Error with a message.
 */
package com.lorvara.bike.core.lock.data.service

sealed class LockCloseResult {
    data class Success(val lockCmd: String) : LockCloseResult()
    data class Error(val message: String) : LockCloseResult()
}
