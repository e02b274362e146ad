/*
 * Result of an error report: its id, status, acknowledgment and server time.
 */
package com.lorvara.bike.core.network.service

data class LockErrorReportResponse(
    val errorReportId: String,
    val status: String,
    val acknowledgment: String,
    val serverTime: Long
)
