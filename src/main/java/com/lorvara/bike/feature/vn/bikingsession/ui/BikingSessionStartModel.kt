/*
 * Immutable value that groups a bike code, a lock command, a lock version and an e-bike flag.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui

data class BikingSessionStartModel(
    val bikeCode: String,
    val lockCmd: String,
    val lockVersion: Int,
    val isEbike: Boolean
)
