/*
 * Holds a location region and an app region together with a Long lastSeenAt.
 */
package com.lorvara.bike.feature.shared.login.region

/**
 * As a data class, equality and hashCode compare all three fields, including lastSeenAt.
 */
data class SharedHandledRegionMismatch(
    val location: AppRegion,
    val appRegion: AppRegion,
    val lastSeenAt: Long
)
