/*
 * Declares two dashboard calls. One fetches the dashboard config as an untyped JSON tree inside
 * ViewApiResponse, and the other logs a banner URL by form POST.
 */
package com.lorvara.bike.core.network.service

import com.google.gson.JsonElement
import com.lorvara.bike.core.network.model.ViewApiResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface DashboardServiceInterface {

    /**
     * The payload is a Gson JsonElement, so the caller parses its shape.
     */
    @GET("share/view/dashboard")
    suspend fun getDashboardConfig(): Response<ViewApiResponse<JsonElement>>

    /**
     * Returns the raw ResponseBody, which is not parsed.
     */
    @FormUrlEncoded
    @POST("share/api_and/bannerLog")
    suspend fun postHkBannerLog(
        @Field("url") url: String
    ): Response<ResponseBody>
}
