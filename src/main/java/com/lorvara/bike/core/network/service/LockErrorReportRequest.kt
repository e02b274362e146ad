/*
 * One lock error report; userId and stackTrace may be null, and timestamp is the epoch-millisecond
 * construction time unless given.
 */
package com.lorvara.bike.core.network.service

data class LockErrorReportRequest(
    val lockId: String,
    val bikeNumber: String,
    val userId: String?,
    val errorType: String,
    val errorCode: String,
    val errorMessage: String,
    val stackTrace: String?,
    val deviceInfo: Map<String, Any>,
    val timestamp: Long = System.currentTimeMillis()
)
