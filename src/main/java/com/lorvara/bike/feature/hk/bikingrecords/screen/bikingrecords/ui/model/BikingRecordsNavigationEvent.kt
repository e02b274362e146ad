/*
 * Sealed navigation event type; OpenBikingDetails carries the ride id to open.
 */
package com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui.model

sealed interface BikingRecordsNavigationEvent {
    data class OpenBikingDetails(val rideId: String) : BikingRecordsNavigationEvent
}
