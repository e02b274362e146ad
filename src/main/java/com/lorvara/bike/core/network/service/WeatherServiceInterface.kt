package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.network.model.HkWeatherHourlyResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * API endpoints for weather
 */
interface WeatherServiceInterface {
    /**
     * Hourly weather, parsed as [HkWeatherHourlyResponse].
     */
    @GET("locolife/weather/hourly")
    suspend fun getHkWeatherHourly(
        @Query("lat") lat: String,
        @Query("lon") lon: String,
    ): Response<HkWeatherHourlyResponse>

    /**
     * Hourly weather, parsed as a list of [WeatherHourlyData].
     */
    @GET("locolife/weather/hourly")
    suspend fun getWeatherHourly(
        @Query("lat") lat: String,
        @Query("lon") lon: String,
    ): ApiResponse<List<WeatherHourlyData>>
}
