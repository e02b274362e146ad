package com.lorvara.bike.feature.shared.ridesession.data

import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.bikingsession.BikeRideStateResponse
import com.lorvara.bike.core.network.model.ApiResponse

/**
 * Parser for the `ridestate` list response.
 *
 * status=1 + data = rows;
 * status=0 + data=null + msg="state error!" = empty (no ride record);
 * any other method = Error; any other status or null-data path = Error, never Empty.
 */
object SharedRideList {
    fun parse(body: ApiResponse<BikeRideStateResponse>): RideListResult = when {
        // The method check runs first, so a wrong method is an Error even when status is 1.
        body.method != "ridestate" -> RideListResult.Error("method=${body.method}")
        body.status == 1 -> {
            val d = body.data ?: return RideListResult.Error("status=1 without data")
            // A missing curtime becomes 0.
            RideListResult.Rows(d.rows(), body.curtime ?: 0L)
        }
        // Empty needs all three conditions. A status-0 reply that has data or a different message
        // falls through to Error, so a failure is never read as having no rides.
        body.status == 0 && body.data == null && body.msg == MSG_NO_RIDE_RECORD -> RideListResult.Empty
        else -> RideListResult.Error(body.msg ?: "status=${body.status}")
    }

    private fun BikeRideStateResponse.rows(): List<BikeRideSession> = sessions

    /** Message the server returns when there is no ride record. */
    const val MSG_NO_RIDE_RECORD = "state error!"
}
