package com.lorvara.bike.core.network.service

// Lock Firmware Update Request/Response Models
data class LockFirmwareUpdateRequest(
    val lockId: String,
    val currentVersion: String,
    val targetVersion: String,
    val updateType: String = "incremental"
)
