package com.lorvara.bike.core.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorvara.bike.core.model.UserPathModel

/**
 * The ride path answer (share/api_and/userpath). Unlike most calls it is not wrapped in
 * ApiResponse: the path points, distance and ride sit beside status.
 */
data class UserPathResponse(
    @SerializedName("status") @Expose val status: Int = 0,
    @SerializedName("msg") @Expose val msg: String? = null,
    @SerializedName("curtime") @Expose val currentTime: Long = 0L,
    @SerializedName("data") @Expose val pathPoints: List<UserPathModel.PathPoint>? = null,
    @SerializedName("distance") @Expose val totalDistance: Double = 0.0,
    @SerializedName("ride") @Expose val rideInfo: UserPathModel.RideInfo? = null
) {
    /** A missing list becomes empty; a missing ride is an error the caller's catch reports. */
    fun toUserPathModel(): UserPathModel = UserPathModel(
        currentTime = currentTime,
        pathPoints = pathPoints.orEmpty(),
        totalDistance = totalDistance,
        rideInfo = requireNotNull(rideInfo) { "userpath returned no ride" }
    )
}
