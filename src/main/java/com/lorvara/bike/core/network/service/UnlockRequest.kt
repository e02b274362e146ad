/*
 * Holds the data for one bike unlock call; unless given, timestamp is the construction time in
 * epoch milliseconds and location is null.
 */
package com.lorvara.bike.core.network.service

data class UnlockRequest(
    val lockId: String,
    val bikeNumber: String,
    val userId: String,
    val authToken: String,
    val isReUnlock: Boolean = false,
    val reason: String = "user_request",
    val timestamp: Long = System.currentTimeMillis(),
    val location: LocationInfo? = null
)
