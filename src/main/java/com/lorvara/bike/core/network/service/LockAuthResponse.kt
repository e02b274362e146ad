package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.lock.LockData

/**
 * Data class for lock authentication response
 */
data class LockAuthResponse(
    val authToken: String,
    val expiresAt: Long,
    val lockData: LockData,
    val permissions: List<String>
)
