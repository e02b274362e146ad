/*
 * Has the same two fields as BikeRideStateResponse, and Gson reads it through
 * BikeRideStateResponseDeserializer.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(BikeRideStateResponseDeserializer::class)
data class BikeRideStateResponseWithAdapter(
    val currentTime: Long = 0L,
    val sessions: List<BikeRideSession> = emptyList()
)
