/*
 * Payload that reportBleConnectionEvent wraps in ApiResponse, giving an eventId, status and server
 * time.
 */
package com.lorvara.bike.core.network.service

data class BleEventReportResponse(
    val eventId: String,
    val status: String,
    val serverTime: Long
)
