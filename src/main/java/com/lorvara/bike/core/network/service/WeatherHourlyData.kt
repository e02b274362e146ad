/*
 * Holds one hour of weather readings as integers, and every field defaults to 0.
 */
package com.lorvara.bike.core.network.service

data class WeatherHourlyData(
    val Temp: Int = 0,
    val Humidity: Int = 0,
    val UVindex: Int = 0,
    val Rainfall: Int = 0,
    val Lightning: Int = 0
)
