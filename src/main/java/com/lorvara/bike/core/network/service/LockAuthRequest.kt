package com.lorvara.bike.core.network.service

/**
 * Data class for lock authentication request
 */
data class LockAuthRequest(
    val lockId: String,
    val bikeNumber: String,
    val userId: String,
    val timestamp: Long = System.currentTimeMillis(),
    val deviceInfo: Map<String, Any> = emptyMap()
)
