package com.lorvara.bike.core.network.service

/**
 * Response data for command report
 */
data class LockCommandReportResponse(
    val reportId: String,
    val status: String,
    val serverTime: Long
)
