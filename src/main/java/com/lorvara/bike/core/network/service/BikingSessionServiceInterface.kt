package com.lorvara.bike.core.network.service

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lorvara.bike.core.model.BluetoothData
import com.lorvara.bike.core.model.bikingsession.BikeInfoModel
import com.lorvara.bike.core.model.bikingsession.BikeRideStateResponse
import com.lorvara.bike.core.model.bikingsession.BluestatusModel
import com.lorvara.bike.core.model.bikingsession.EndRideModel
import com.lorvara.bike.core.model.bikingsession.RepeatUseBikeResponse
import com.lorvara.bike.core.model.bikingsession.StateModel
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.network.model.ImproperlyParkResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Biking Session Service Interface
 */
interface BikingSessionServiceInterface {
    
    /**
     * GET /share/api_and/checkimproperlyparkafterlock
     * Check for improper parking
     * 
     * @param keyId The key ID
     * @param lat Latitude
     * @param lng Longitude
     * @param isReturn Return intent
     * @return ImproperlyParkResponse
     */
    @GET("share/api_and/checkimproperlyparkafterlock")
    suspend fun checkImproperlyParking(
        @Query("key_id") keyId: String,
        @Query("lat") lat: Double,
        @Query("lon") lng: Double,
        @Query("is_return") isReturn: Int
    ): Response<ImproperlyParkResponse>
    
    /**
     * POST /share/api_and/lockHelmet
     * Lock helmet
     *
     * @param bikeNumber Bike number
     * @return ApiResponse with HelmetControlData
     */
    @POST("share/api_and/lockHelmet")
    @FormUrlEncoded
    suspend fun lockHelmet(
        @Field("key_id") bikeNumber: String
    ): Response<ApiResponse<com.lorvara.bike.core.model.bikingsession.HelmetControlData>>

    /**
     * POST /share/api_and/unlockHelmet
     * Unlock helmet
     *
     * @param bikeNumber Bike number
     * @return ApiResponse with HelmetControlData
     */
    @POST("share/api_and/unlockHelmet")
    @FormUrlEncoded
    suspend fun unlockHelmet(
        @Field("key_id") bikeNumber: String
    ): Response<ApiResponse<com.lorvara.bike.core.model.bikingsession.HelmetControlData>>
    
    /**
     * POST /share/api_and/ReleaseCar
     * 
     * Release a held bike
     * 
     * @param keyCode Bike key code
     * @return ApiResponse with raw JSON data
     */
    @POST("share/api_and/ReleaseCar")
    @FormUrlEncoded
    suspend fun releaseCar(
        @Field("key_code") keyCode: String
    ): Response<ApiResponse<JsonElement>>

	/**
	 * POST /share/api_and/releaseBikeRequest
	 * Parameters:
	 * - bike_id (String, required)
	 */
	@POST("share/api_and/releaseBikeRequest")
	@FormUrlEncoded
	suspend fun releaseBikeRequest(
		@Field("bike_id") bikeId: String
	): Response<ApiResponse<JsonObject>>
    
    /**
     * POST /share/api_and/HoldCar
     * 
     * Hold a bike temporarily
     * 
     * @param keyCode Bike key code
     * @return ApiResponse with hold status
     */
    @POST("share/api_and/HoldCar")
    @FormUrlEncoded
    suspend fun holdCar(
        @Field("key_code") keyCode: String
    ): Response<ApiResponse<JsonElement>>

    /**
     * POST /share/api_and/holdBikeRequest
     * Request hold for a bike
     */
    @POST("share/api_and/holdBikeRequest")
    @FormUrlEncoded
    suspend fun holdBikeRequest(
        @Field("bike_id") bikeId: String
    ): Response<ApiResponse<JsonElement>>
    
    /**
     * POST /share/api_and/CheckRepeatUseBike
     * 
     * Check if this is a repeat bike usage
     * 
     * @param bikeCode Bike key code
     * @return RepeatUseBikeResponse
     */
    @POST("share/api_and/CheckRepeatUseBike")
    @FormUrlEncoded
    suspend fun checkRepeatUseBike(
        @Field("key_code") bikeCode: String
    ): Response<RepeatUseBikeResponse>
    
    /**
     * POST /share/api_and/startRide
     * Start a bike ride
     * 
     * @param bikeCode Bike code
     * @param latitude GPS latitude location
     * @param longitude GPS longitude location
     * @param isRepeatUseBike Whether this is a repeat bike usage (1=true, 0=false)
     * @return ApiResponse with BluetoothData
     */
    @FormUrlEncoded
    @POST("share/api_and/startRide")
    suspend fun startRide(
        @Field("key_code") bikeCode: String,
        @Field("lat") latitude: String,
        @Field("lon") longitude: String,
        @Field("is_repeat_use_bike") isRepeatUseBike: Int
    ): Response<ApiResponse<BluetoothData>>
    
    /**
     * POST /share/api_and/blueStatus
     * Report the current lock state
     * 
     * @param bikeNumber Bike number
     * @param lockMessage Lock command
     * @param latitude GPS latitude location
     * @param longitude GPS longitude location
     * @return ApiResponse with BluestatusModel
     */
    @POST("share/api_and/blueStatus")
    @FormUrlEncoded
    suspend fun blueStatus(
        @Field("lockid") bikeNumber: String,
        @Field("lockcmd") lockMessage: String,
        @Field("lat") latitude: String? = null,
        @Field("lon") longitude: String? = null
    ): Response<ApiResponse<BluestatusModel>>

    /**
     * Report a Bluetooth event to the server for logging.
     * POST /share/api_and/bluetoothTempLogging
     * Fields: lock_id, key_id, msg, cmd, ts
     */
    @POST("share/api_and/bluetoothTempLogging")
    @FormUrlEncoded
    suspend fun bluetoothTempLogging(
        @Field("lock_id") lockId: String,
        @Field("key_id") keyId: String,
        @Field("msg") message: String,
        @Field("cmd") command: String,
        @Field("ts") timestamp: Long
    ): Response<ApiResponse<JsonElement>>

    /**
     * POST /share/api_and/iotRemoteControl
     * Perform IoT remote operations
     */
    @POST("share/api_and/iotRemoteControl")
    @FormUrlEncoded
    suspend fun iotRemoteControl(
        @Field("key_id") bikeNumber: String,
        @Field("action") action: String,
        @Field("lat") latitude: String,
        @Field("lon") longitude: String
    ): Response<ApiResponse<BluetoothData>>

    /**
     * POST /share/api_and/iotRemoteControl
     * Same endpoint, response parsed as SharedIotRemoteControlData.
     */
    @POST("share/api_and/iotRemoteControl")
    @FormUrlEncoded
    suspend fun iotRemoteControlCmd(
        @Field("key_id") bikeNumber: String,
        @Field("action") action: String,
        @Field("lat") latitude: String,
        @Field("lon") longitude: String
    ): Response<ApiResponse<SharedIotRemoteControlData>>

    /**
     * POST /share/api_and/blueReport
     * 
     * Report bluetooth lock/unlock result to server
     * 
     * @param lockId The lock ID
     * @param stateId The state ID
     * @return ApiResponse with StateModel
     */
    @POST("share/api_and/blueReport")
    @FormUrlEncoded
    suspend fun blueReport(
        @Field("lockid") lockId: String,
        @Field("stateid") stateId: String?
    ): Response<ApiResponse<StateModel>>
    
    /**
     * POST /share/api_and/blueCancel
     * 
     * Cancel bluetooth operation on server side
     * 
     * @return ApiResponse with StateModel
     */
    @POST("share/api_and/blueCancel")
    suspend fun blueCancel(): Response<ApiResponse<StateModel>>
    
    /**
     * GET /share/api_and/ridestate
     * 
     * Fetch current biking state
     * 
     * @param latitude Latitude
     * @param longitude Longitude
     * @return ApiResponse with BikeRideStateResponse
     */
    @GET("share/api_and/ridestate")
    suspend fun getBikingState(
        @retrofit2.http.Query("lat") latitude: String? = null,
        @retrofit2.http.Query("lon") longitude: String? = null
    ): Response<ApiResponse<BikeRideStateResponse>>
    
    /**
     * POST /share/api_and/innolabLightControlLog
     * 
     * Log the light control for Innolab bikes
     * 
     * @param lockId The key ID
     * @param onOff Light on 1 or off 0
     * @param latitude Latitude
     * @param longitude Longitude
     * @return ApiResponse with StateModel
     */
    @POST("share/api_and/innolabLightControlLog")
    @FormUrlEncoded
    suspend fun innolabLightControlLog(
        @Field("key_id") lockId: String,
        @Field("on_off") onOff: Int,
        @Field("lat") latitude: String,
        @Field("lon") longitude: String
    ): Response<ApiResponse<StateModel>>

    /**
     * GET /share/api_and/fetchBikeInfoByAdmin
     * 
     * Fetch bike information by admin
     * 
     * @param bikeId Bike ID
     * @return ApiResponse with BikeInfoModel
     */
    @retrofit2.http.GET("share/api_and/fetchBikeInfoByAdmin")
    suspend fun fetchBikeInfoByAdmin(
        @retrofit2.http.Query("bike_id") bikeId: String
    ): Response<ApiResponse<com.lorvara.bike.core.model.bikingsession.BikeInfoModel>>
    
    /**
     * POST /share/api_and/attemptEndRide
     * End a bike ride
     * 
     * @param intent End ride intent (optional)
     * @return ApiResponse with EndRideModel
     */
    @POST("share/api_and/attemptEndRide")
    @FormUrlEncoded
    @Deprecated(
        message = "This API doesn't support location data. Use blueStatus() for BLE or iotRemoteControl() for TCP instead.",
        replaceWith = ReplaceWith(
            expression = "blueStatus(bikeNumber, lockMessage, lat, lon)",
            imports = emptyArray()
        ),
        level = DeprecationLevel.WARNING
    )
    /**
     * A null intent is left out of the form body entirely, so calling with no argument sends an
     * empty form rather than an "intent" field with an empty value. The deprecation is only a
     * warning, so existing call sites still compile and keep reaching this endpoint.
     */
    suspend fun endRide(
        @Field("intent") intent: String? = null
    ): Response<ApiResponse<EndRideModel>>

    /**
     * GET /share/api_and/userinfov2
     * Fetch current user info.
     */
    @retrofit2.http.GET("share/api_and/userinfov2")
    suspend fun getUserInfo(): Response<ApiResponse<com.lorvara.bike.core.model.user.User>>

	/**
	 * POST /share/api_and/fetchBikeInfoByAdmin
	 * Parameters:
	 * - bike_code (String, required)
	 */
	@POST("share/api_and/fetchBikeInfoByAdmin")
	@FormUrlEncoded
	suspend fun postFetchBikeInfoByAdmin(
		@Field("bike_code") bikeCode: String
	): Response<ApiResponse<BikeInfoModel.BikeInfoDetail>>

    /**
     * POST /share/api_and/TemporaryLock
     * Notify backend that a temporary lock should be set at the given coordinates.
     */
    @POST("share/api_and/TemporaryLock")
    @FormUrlEncoded
    suspend fun temporaryLock(
        @Field("key_id") keyId: String,
        @Field("lat") lat: Double,
        @Field("lon") lng: Double
    ): Response<ApiResponse<JsonObject>>

    /**
     * POST /share/api_and/omniLockBatteryLog
     * Log the lock battery voltages (voltageH & voltageL).
     */
    @POST("share/api_and/omniLockBatteryLog")
    @FormUrlEncoded
    suspend fun omniLockBatteryLog(
        @Field("key_id") keyId: String,
        @Field("voltageH") voltageH: Int,
        @Field("voltageL") voltageL: Int
    ): Response<ApiResponse<JsonElement>>

    /**
     * POST /share/api_and/unlockLog
     * Log device unlock events
     */
    @POST("share/api_and/unlockLog")
    @FormUrlEncoded
    suspend fun unlockLog(
        @Field("key_id") keyId: String,
        @Field("lat") latitude: String,
        @Field("lon") longitude: String
    ): Response<ApiResponse<JsonElement>>

    /**
     * POST /share/api_and/postConfirmQuestionnaire
     * Confirm a questionnaire by its URL.
     */
    @POST("share/api_and/postConfirmQuestionnaire")
    @FormUrlEncoded
    suspend fun postConfirmQuestionnaire(
        @Field("questionnaire_url") questionnaireUrl: String
    ): Response<ApiResponse<JsonElement>>
}
