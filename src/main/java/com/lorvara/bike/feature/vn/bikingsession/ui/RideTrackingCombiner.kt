/*
 * Tracking is wanted when either the ride or ride tracking is active.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui

internal class RideTrackingCombiner {
    suspend fun combine(isRideActive: Boolean, isRideTrackingActive: Boolean): Boolean {
        return isRideActive || isRideTrackingActive
    }
}
