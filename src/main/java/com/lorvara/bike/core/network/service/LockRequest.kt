/*
 * Request body posted to the lockBike endpoint.
 */
package com.lorvara.bike.core.network.service

/**
 * Only the four identifying fields are required; timestamp defaults to the device clock at
 * construction, not at send time.
 */
data class LockRequest(
    val lockId: String,
    val bikeNumber: String,
    val userId: String,
    val authToken: String,
    val isTemporary: Boolean = false,
    val durationSeconds: Int? = null,
    val reason: String = "user_request",
    val timestamp: Long = System.currentTimeMillis(),
    val location: LocationInfo? = null
)
