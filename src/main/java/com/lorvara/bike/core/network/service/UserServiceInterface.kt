/*
 * Retrofit endpoints for the signed-in user: invite code, device info, logout, announcements,
 * nickname and avatar changes, ride credit criteria and history, balance use and recharge history.
 * Every call suspends and returns Retrofit's Response around the shared ApiResponse envelope, so
 * the caller checks HTTP status and payload. Form-encoded calls send their values as form fields,
 * and the criteria and recharge queries take nullable values.
 */
package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.InviteCodeModel
import com.lorvara.bike.core.model.shared.UserInfoModel
import com.lorvara.bike.core.model.user.BalanceUsedListItem
import com.lorvara.bike.core.model.user.RechargeListItem
import com.lorvara.bike.core.model.user.RideCreditListItem
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.model.user.UserRideCreditCriteriaItem
import com.lorvara.bike.core.network.model.ApiResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface UserServiceInterface {

    @GET("share/api_and/invitecode")
    suspend fun getInviteCode(): Response<ApiResponse<InviteCodeModel>>

    /** Reports the app version and device details kept on the user record. */
    @FormUrlEncoded
    @POST("share/api_and/updateversion")
    suspend fun updateUserDeviceInfo(
        @Field("version") version: String,
        @Field("os_version") osVersion: String,
        @Field("device_manufacturer") manufacturer: String,
        @Field("device_model") model: String,
        @Field("device_build_id") buildId: String
    ): Response<ApiResponse<User>>

    /**
     * Logout and accepting an announcement declare their payload as Any, so callers rely on no
     * particular response shape.
     */
    @GET("share/api_and/logout")
    suspend fun logout(): Response<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("share/api_and/acceptannoucement")
    suspend fun acceptAnnouncement(
        @Field("id") id: String
    ): Response<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("share/api_and/changedetail")
    suspend fun updateNickname(
        @Field("nickname") nickname: String
    ): Response<ApiResponse<UserInfoModel>>

    /**
     * Multipart upload: the form field name, file name and media type all come from the Part that
     * the caller builds, because the annotation names no part.
     */
    @Multipart
    @POST("share/api_and/userico")
    suspend fun updateAvatar(
        @Part part: MultipartBody.Part
    ): Response<ApiResponse<UserInfoModel>>

    /**
     * A null type leaves the query parameter out of the request.
     */
    @GET("share/api_and/userridecreditcriteria")
    suspend fun getUserRideCreditCriteria(
        @Query("type") type: String?
    ): Response<ApiResponse<List<UserRideCreditCriteriaItem>>>

    @GET("share/api_and/userridecreditlist")
    suspend fun getRideCreditList(): Response<ApiResponse<List<RideCreditListItem>>>

    @GET("share/api_and/balanceusedlist")
    suspend fun getBalanceUsedList(): Response<ApiResponse<List<BalanceUsedListItem>>>

    /** Paging values are strings; a null value drops that query parameter. */
    @GET("share/api_and/rechargelist")
    suspend fun getRechargeRecordList(
        @Query("currentpage") currentPage: String?,
        @Query("pagesize") pageSize: String?
    ): Response<ApiResponse<List<RechargeListItem>>>
}
