package com.lorvara.bike.feature.vn.home.data

import com.lorvara.bike.feature.vn.home.HomeWeatherItem

/**
 * Weather snapshot shaped for Home UI rendering.
 *
 * Groups the three weather values (temperature, humidity, UV index) together.
 * Use [toWeatherItems] to render the three-item list directly into the UI layer.
 */
data class HomeWeatherSummary(
    val temperature: Int,
    val humidity: Int,
    val uvIndex: Int,
) {
    /**
     * Converts the summary into the three [HomeWeatherItem]s expected by the Home UI layer.
     *
     * Display rules:
     * - temperature <= 0 → show "--"
     * - humidity <= 0 → show "--"
     * - uvIndex < 0 → show "--"
     */
    fun toWeatherItems(): List<HomeWeatherItem> = listOf(
        HomeWeatherItem(if (temperature > 0) "$temperature°C" else "--"),
        HomeWeatherItem(if (humidity > 0) "$humidity%" else "--"),
        HomeWeatherItem(if (uvIndex >= 0) "UV $uvIndex" else "--"),
    )

    /**
     * Values are copied unchanged, and range checks happen only in toWeatherItems. So temperature
     * 0 renders "--", while uvIndex 0 renders "UV 0".
     */
    companion object {
        /** Build from a full raw [WeatherResponse]. Returns null if response is null. */
        fun fromWeatherResponse(response: WeatherResponse?): HomeWeatherSummary? = response?.let {
            HomeWeatherSummary(
                temperature = it.temperature,
                humidity = it.humidity,
                uvIndex = it.uvIndex,
            )
        }
    }
}
