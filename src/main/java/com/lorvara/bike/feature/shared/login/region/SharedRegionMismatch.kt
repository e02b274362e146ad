package com.lorvara.bike.feature.shared.login.region

/**
 * Represents a mismatch between detected location region and app's current region.
 */
data class SharedRegionMismatch(
    val location: AppRegion,
    val appRegion: AppRegion
)
