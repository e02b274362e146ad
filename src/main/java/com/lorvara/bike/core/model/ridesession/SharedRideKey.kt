package com.lorvara.bike.core.model.ridesession

/** Ride-scoped identity the ride state is keyed under. */
sealed interface SharedRideKey {
    /** Ride key before the ride id is known. */
    data class Pending(val opId: OperationId) : SharedRideKey
    /** Ride key with a confirmed ride id. */
    data class Known(val rideId: RideId) : SharedRideKey
}
