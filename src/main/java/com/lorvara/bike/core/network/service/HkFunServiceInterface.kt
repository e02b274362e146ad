/*
 * Declares Retrofit suspend calls for bookings: a paged list filtered by user and status, and one
 * booking fetched by its id.
 */
package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.`fun`.BookingDetailResponse
import com.lorvara.bike.core.model.`fun`.BookingListResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface HkFunServiceInterface {

    /**
     * Retrofit drops a null query value, so a null status sends the request without status_mul.
     */
    @GET("locofun/booking")
    suspend fun getBookingList(
        @Query("user_id") userId: Int,
        @Query("status_mul") status: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Response<BookingListResponse>

    @GET("locofun/booking/{id}")
    suspend fun getBooking(
        @Path("id") bookingId: Int,
    ): Response<BookingDetailResponse>
}
