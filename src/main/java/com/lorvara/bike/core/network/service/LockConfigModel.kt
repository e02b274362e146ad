package com.lorvara.bike.core.network.service

// Lock configuration model
data class LockConfigModel(
    val lockId: String,
    val configVersion: Int,
    val connectionTimeout: Long,
    val commandTimeout: Long,
    val maxRetries: Int,
    val heartbeatInterval: Long,
    val autoLockTimeout: Long,
    val customSettings: Map<String, Any>
)
