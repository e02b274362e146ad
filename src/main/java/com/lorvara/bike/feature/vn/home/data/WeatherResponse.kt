package com.lorvara.bike.feature.vn.home.data

/**
 * Weather data response combining temperature, humidity, and UV index.
 */
data class WeatherResponse(
    val temperature: Int,
    val humidity: Int,
    val uvIndex: Int
)
