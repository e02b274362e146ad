/*
 * Declares Retrofit suspend endpoints for Vietnam student discounts: the student package schema,
 * the user profile, sending and checking an emailed code, and the list of past verification
 * records. Every call wraps ApiResponse in a Retrofit Response, so callers unwrap the HTTP result
 * first and then the ApiResponse body.
 */
package com.lorvara.bike.core.network.service

import com.google.gson.JsonElement
import com.lorvara.bike.core.model.purchase.PurchaseSchemaPackagesDataModel
import com.lorvara.bike.core.model.student.StudentVerificationRecordModel
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.network.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * API endpoints for Vietnam student discount verification.
 */
interface VNStudentVerificationServiceInterface {

    /**
     * Takes no parameters; the body parses as PurchaseSchemaPackagesDataModel.
     */
    @GET("share/api_and/rechargeSchemnaStudent")
    suspend fun getRechargeSchemaStudent(): Response<ApiResponse<PurchaseSchemaPackagesDataModel>>

    /**
     * Get user profile info
     */
    @GET("share/api_and/userinfov2")
    suspend fun getUserInfo(): Response<ApiResponse<User>>

    /**
     * Student email verification endpoints
     */
    @FormUrlEncoded
    @POST("share/api_and/SendStudentEmailCode")
    suspend fun sendStudentEmailCode(
        @Field("email") email: String,
        @Field("school_name") schoolName: String
    ): Response<ApiResponse<JsonElement>>

    /**
     * Sends the same email and school name as sendStudentEmailCode plus the code; the body type is
     * Unit, so only the response status carries the outcome.
     */
    @FormUrlEncoded
    @POST("share/api_and/StudentEmailVerfiy")
    suspend fun verifyStudentEmailCode(
        @Field("email") email: String,
        @Field("school_name") schoolName: String,
        @Field("code") code: String
    ): Response<ApiResponse<Unit>>

    @GET("share/api_and/StudentVerificationList")
    suspend fun getStudentVerificationRecords(): Response<ApiResponse<List<StudentVerificationRecordModel>>>
}
