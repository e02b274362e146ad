package com.lorvara.bike.core.network.service

/**
 * BLE Connection Event Request Model
 */
data class BleConnectionEventRequest(
    val deviceAddress: String,
    val eventType: String,
    val eventTime: Long,
    val details: Map<String, Any>,
    val sessionId: String
)
