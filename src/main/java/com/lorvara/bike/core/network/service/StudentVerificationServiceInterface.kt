/*
 * Declares Retrofit calls for student verification: listing past verification records, sending a
 * code to a school email, and checking that code. The two POSTs are form-encoded, and the check
 * call repeats the email and school name beside the code.
 */
package com.lorvara.bike.core.network.service

import com.google.gson.JsonElement
import com.lorvara.bike.core.model.student.StudentVerificationRecordModel
import com.lorvara.bike.core.network.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface StudentVerificationServiceInterface {
    @GET("share/api_and/StudentVerificationList")
    suspend fun getStudentVerificationRecords(): Response<ApiResponse<List<StudentVerificationRecordModel>>>

    /**
     * The reply data is kept as a raw JsonElement, left for the caller to read.
     */
    @FormUrlEncoded
    @POST("share/api_and/SendStudentEmailCode")
    suspend fun sendStudentEmailCode(
        @Field("email") email: String,
        @Field("school_name") schoolName: String
    ): Response<ApiResponse<JsonElement>>

    @FormUrlEncoded
    @POST("share/api_and/StudentEmailVerfiy")
    suspend fun verifyStudentEmailCode(
        @Field("email") email: String,
        @Field("school_name") schoolName: String,
        @Field("code") code: String
    ): Response<ApiResponse<Unit>>
}
