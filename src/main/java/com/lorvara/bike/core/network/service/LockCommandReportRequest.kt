package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.lock.LockCommand

/**
 * Data class for lock command reporting
 */
data class LockCommandReportRequest(
    val lockId: String,
    val bikeNumber: String,
    val userId: String,
    val command: LockCommand,
    val result: String,
    val errorCode: String?,
    val executionTimeMs: Long,
    val timestamp: Long = System.currentTimeMillis()
)
