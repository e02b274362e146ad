/*
 * Result of an unlock call; sessionId and expiresAt may be null.
 */
package com.lorvara.bike.core.network.service

data class UnlockResponse(
    val success: Boolean,
    val sessionId: String?,
    val unlockTime: Long,
    val expiresAt: Long?,
    val message: String
)
