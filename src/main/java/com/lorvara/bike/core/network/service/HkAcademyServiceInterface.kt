package com.lorvara.bike.core.network.service

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.GET

/**
 * Retrofit interface for HkAcademy API endpoints
 */
interface HkAcademyServiceInterface {

    /**
     * Get list of classes
     */
    @GET("api/classes")
    suspend fun getClasses(): Response<JsonObject>
}
