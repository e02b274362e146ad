/*
 * Immutable value that groups a bike number, a lock command and the EndRideModel result.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui

import com.lorvara.bike.core.model.bikingsession.EndRideModel

data class BikingSessionEndModel(
    val bikeNumber: String,
    val lockCmd: String,
    val endRideData: EndRideModel
)
