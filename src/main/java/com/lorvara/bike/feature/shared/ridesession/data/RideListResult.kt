package com.lorvara.bike.feature.shared.ridesession.data

import com.lorvara.bike.core.model.bikingsession.BikeRideSession

/** Result of a ride-list fetch: the rows with the server time, no rows, or an error. */
interface RideListResult {
    /**
     * RideListResult is not sealed, so a when over it needs an else branch.
     */
    data class Rows(val rows: List<BikeRideSession>, val serverTime: Long) : RideListResult
    data object Empty : RideListResult
    data class Error(val reason: String) : RideListResult
}
