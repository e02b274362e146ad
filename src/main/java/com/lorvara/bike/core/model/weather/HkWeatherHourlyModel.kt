/*
 * Serializable hourly weather reading: temperature, humidity, UV index, rainfall and a lightning
 * status.
 */
package com.lorvara.bike.core.model.weather

import java.io.Serializable

data class HkWeatherHourlyModel(
    val temp: Int,
    val humidity: Int,
    val uvIndex: Int,
    val rainfall: Int,
    val lightning: HkWeatherLightning,
) : Serializable
