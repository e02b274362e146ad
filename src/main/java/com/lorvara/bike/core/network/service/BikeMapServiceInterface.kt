package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.BikeModel
import com.lorvara.bike.core.model.bikemap.InfoPointModel
import com.lorvara.bike.core.model.bikemap.NoParksData
import com.lorvara.bike.core.network.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Bike Map Service Interface
 */
interface BikeMapServiceInterface {

    /**
     * GET /share/api_and/poiinfo
     *
     * Returns info points inside the given bounding box
     */
    @GET("share/api_and/poiinfo")
    suspend fun getInfoPoints(
        @Query("topleft_lon") topLeftLon: String,
        @Query("topleft_lat") topLeftLat: String,
        @Query("bottomright_lon") bottomRightLon: String,
        @Query("bottomright_lat") bottomRightLat: String
    ): Response<ApiResponse<List<InfoPointModel>>>

    /** GET /share/api_and/kioskdetail */
    @GET("share/api_and/kioskdetail")
    suspend fun getKioskDetail(
        @retrofit2.http.Query("kiosk_id") kioskId: String
    ): Response<com.lorvara.bike.core.network.model.ApiResponse<com.lorvara.bike.core.model.bikemap.KioskDetailModel>>


    /**
     * POST /share/api_and/bikemap
     * Returns the bike map data inside the given bounding box
     */
    @FormUrlEncoded
    @POST("share/api_and/bikemap")
    suspend fun getBikeLocations(
        @Field("topleft_lon") topLeftLon: String,
        @Field("topleft_lat") topLeftLat: String,
        @Field("bottomright_lon") bottomRightLon: String,
        @Field("bottomright_lat") bottomRightLat: String,
        @Field("loadcenterpark") loadHkSharedPath: Int = 0,
        @Field("loadbikekiosk") loadBikeKiosk: Int = 0,
        @Field("loadpet") loadPet: Int = 0,
        @Field("lang") language: String
    ): Response<ApiResponse<BikeModel>>

    /**
     * GET /share/api_and/centerpath
     * Returns HK SharedPath areas
     */
    @GET("share/api_and/centerpath")
    suspend fun getHkSharedPathAreas(
        @retrofit2.http.Query("center_lng") centerLng: String,
        @retrofit2.http.Query("center_lat") centerLat: String,
        @retrofit2.http.Query("lang") language: String
    ): Response<ApiResponse<NoParksData>>

    /** 
     * GET /share/api_and/nopark
     * Returns no-parking zones
     */
    @GET("share/api_and/nopark")
    suspend fun getNoParkAreas(
        @retrofit2.http.Query("center_lng") centerLng: String,
        @retrofit2.http.Query("center_lat") centerLat: String,
        @retrofit2.http.Query("lang") language: String,
        @retrofit2.http.Query("loadcenterpark") loadcenterpark: Int = 0,
        @retrofit2.http.Query("loadpet") loadPet: Int = 0
    ): Response<ApiResponse<NoParksData>>

    /**
     * Report map open tracking
     * POST /share/api_and/LocoMapOpen
     * 
     * @param lat Latitude
     * @param lon Longitude
     * @return Raw response body
     */
    @retrofit2.http.POST("share/api_and/LocoMapOpen")
    suspend fun reportMapOpen(
        @retrofit2.http.Query("lat") lat: Double,
        @retrofit2.http.Query("lon") lon: Double
    ): Response<okhttp3.ResponseBody>
}
