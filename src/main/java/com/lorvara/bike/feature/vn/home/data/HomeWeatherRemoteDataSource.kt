/*
 * Requests hourly weather for a coordinate pair and builds a WeatherResponse from the first hourly
 * entry alone. Null data, an empty list, or any thrown Exception all give null instead of an
 * error.
 */
package com.lorvara.bike.feature.vn.home.data

import com.lorvara.bike.core.network.LocoApi
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Fetches raw hourly weather data from the remote API.
 *
 * Returns null on any error (network failure, empty response, etc.) rather than
 * throwing.
 */
@Singleton
class HomeWeatherRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
) {
    suspend fun getWeatherHourly(lat: Double, lon: Double): WeatherResponse? {
        return try {
            // Coordinates are sent as Double.toString text, so 10.5 becomes "10.5".
            val latStr = lat.toString()
            val lonStr = lon.toString()
            val response = locoApi.weather.getWeatherHourly(latStr, lonStr)
            val raw = response.data
            if (!raw.isNullOrEmpty()) {
                // Only index 0 is read, and any later hours in the list are ignored.
                val hour = raw[0]
                Timber.d("HomeWeatherRemoteDataSource: Weather data received - Temp=${hour.Temp}, Humidity=${hour.Humidity}, UV=${hour.UVindex}")
                WeatherResponse(temperature = hour.Temp, humidity = hour.Humidity, uvIndex = hour.UVindex)
            } else {
                Timber.w("HomeWeatherRemoteDataSource: Empty weather response data (status=${response.status}, dataSize=${raw?.size ?: 0})")
                null
            }
        } catch (e: Exception) {
            Timber.w(e, "HomeWeatherRemoteDataSource: Weather API error")
            null
        }
    }
}
