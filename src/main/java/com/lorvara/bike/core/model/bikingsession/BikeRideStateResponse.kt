/*
 * A Gson model of a ride-state reply: the "curtime" timestamp and the "data" session list, both
 * defaulting to empty.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BikeRideStateResponse(
    @SerializedName("curtime")
    @Expose
    val currentTime: Long = 0L,
    @SerializedName("data")
    @Expose
    val sessions: List<BikeRideSession> = emptyList()
)
