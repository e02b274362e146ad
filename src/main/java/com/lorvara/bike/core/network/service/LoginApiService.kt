/*
 * Declares Retrofit suspend calls for startup config, OTP and call verification, login, and
 * changes to the user's region and language. Every call returns a retrofit Response that wraps an
 * ApiResponse, so callers must check both the HTTP status and the body. Form calls send their
 * @Field values under wire keys that often differ from the Kotlin names; for example, dsbDevId is
 * sent as invite_code.
 */
package com.lorvara.bike.core.network.service

import com.google.gson.JsonElement
import com.lorvara.bike.core.model.config.AppConfig
import com.lorvara.bike.core.model.config.InitConfig
import com.lorvara.bike.core.model.login.SendOtpData
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.network.model.LoginResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface LoginApiService {
    /**
     * Fetch init configuration.
     */
    @GET("share/view/init")
    suspend fun getInitConfig(): Response<ApiResponse<InitConfig>>

    /**
     * Fetch app configuration.
     */
    @GET("share/view/config")
    suspend fun getAppConfig(): Response<ApiResponse<AppConfig>>

    /**
     * Login with phone.
     */
    @FormUrlEncoded
    @POST("share/api_and/loginV2")
    suspend fun loginV2(
        @Field("phone") cellNo: String,
        @Field("uuid") uuid: String? = null,
        @Field("channel") channel: String? = null,
        @Field("pusher_id") pusherId: String? = null,
        @Field("device_token") deviceToken: String? = null,
        @Field("os_version") osVersion: String? = null,
        @Field("version") appVersion: String? = null,
        @Field("from_uid") fromUid: String? = null,
        @Field("invite_code") dsbDevId: String? = null,
    ): Response<ApiResponse<LoginResponse>>

    /**
     * cellNo is sent under the key phone. The AppCheckToken and AppVersion headers are non-null,
     * so they are always set. The data is typed as Any, so callers must cast it before use.
     */
    @FormUrlEncoded
    @POST("share/api_and/sendsmshzqmtnfbxkrljpcy")
    suspend fun sendOtp(
        @Field("phone") cellNo: String,
        @Header("AppCheckToken") appCheckToken: String,
        @Header("AppVersion") clientVersion: String,
    ): Response<ApiResponse<Any>>

    /**
     * Posts to the same path as sendOtp, but also sends the Int field call and decodes the data as
     * SendOtpData instead of Any.
     */
    @FormUrlEncoded
    @POST("share/api_and/sendsmshzqmtnfbxkrljpcy")
    suspend fun sendVnSmsOtp(
        @Field("phone") phone: String,
        @Field("call") channel: Int,
        @Header("AppCheckToken") appCheckToken: String,
        @Header("AppVersion") appVersion: String,
    ): Response<ApiResponse<SendOtpData>>

    /**
     * Takes the same phone field and headers as sendVnSmsOtp but posts to a separate path, and
     * also decodes SendOtpData.
     */
    @FormUrlEncoded
    @POST("share/api_and/sendzalo")
    suspend fun sendVnZaloOtp(
        @Field("phone") phone: String,
        @Header("AppCheckToken") appCheckToken: String,
        @Header("AppVersion") appVersion: String,
    ): Response<ApiResponse<SendOtpData>>

    /**
     * Sends country_code and mobile without the OTP headers. A successful body carries a
     * LoginResponse, the same type that loginV2 and verifyOtp return.
     */
    @FormUrlEncoded
    @POST("user/login_call_check")
    suspend fun checkCallVerify(
        @Field("country_code") countryCode: String,
        @Field("mobile") mobile: String
    ): Response<ApiResponse<LoginResponse>>

    /**
     * Takes the same two fields as checkCallVerify, but its data is a plain String rather than a
     * LoginResponse.
     */
    @FormUrlEncoded
    @POST("user/login_call_request")
    suspend fun requestCallVerify(
        @Field("country_code") countryCode: String,
        @Field("mobile") mobile: String
    ): Response<ApiResponse<String>>

    /**
     * The Kotlin names differ from the wire keys. cellNo is sent as "phone" and referralUserId as
     * "from_uid", the same key loginV2 uses for fromUid. A null optional argument drops its key
     * from the form.
     */
    @FormUrlEncoded
    @POST("share/api_and/login")
    suspend fun verifyOtp(
        @Field("phone") cellNo: String,
        @Field("order_id") otpToken: String,
        @Field("code") otpValue: String,
        @Field("os_version") mobileDeviceVersion: String? = null,
        @Field("version") mobileAppVersion: String? = null,
        @Field("device_token") deviceToken: String? = null,
        @Field("invite_code") dsbDevId: String? = null,
        @Field("from_uid") referralUserId: String? = null,
    ): Response<ApiResponse<LoginResponse>>

    /**
     * The data is an untyped JsonElement that the caller must read; updatePreferredLanguage
     * returns the same type.
     */
    @FormUrlEncoded
    @POST("share/api_and/changeuserregion")
    suspend fun changeUserRegion(
        @Field("region") region: String
    ): Response<ApiResponse<JsonElement>>

    /**
     * Update preferred language for the current user.
     */
    @FormUrlEncoded
    @POST("share/api_and/changepreferlanguage")
    suspend fun updatePreferredLanguage(
        @Field("prefer_language") preferLanguage: String
    ): Response<ApiResponse<JsonElement>>
}
