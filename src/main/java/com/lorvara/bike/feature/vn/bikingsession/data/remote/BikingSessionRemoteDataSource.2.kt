package com.lorvara.bike.feature.vn.bikingsession.data.remote

import com.lorvara.bike.core.model.bikingsession.BikeRideStateResponse
import com.lorvara.bike.core.network.model.ApiResponse
import timber.log.Timber

fun normalizeRideStateResponse(body: ApiResponse<BikeRideStateResponse>): ApiResponse<BikeRideStateResponse> {
    // A status 0 reply without data means no ride record, so it becomes a success with an empty
    // list and the server time, or 0.
    if (body.status == 0 && body.data == null) {
        Timber.w("BikingSessionRemoteDataSource: ridestate status=0 msg=${body.msg}, treating as no ride record")
        return body.copy(
            status = 1,
            data = BikeRideStateResponse(curtime = body.curtime ?: 0L, date = emptyList())
        )
    }
    return body
}
