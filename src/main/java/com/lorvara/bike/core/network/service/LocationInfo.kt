package com.lorvara.bike.core.network.service

/**
 * Location information
 */
data class LocationInfo(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float?,
    val timestamp: Long = System.currentTimeMillis()
)
