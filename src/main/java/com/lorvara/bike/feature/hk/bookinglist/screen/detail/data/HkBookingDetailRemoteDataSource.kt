/*
 * Fetches one booking's detail over the network through the injected LocoApi and turns the raw
 * reply into a NetworkState using parseResponse.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.data

import com.lorvara.bike.core.model.`fun`.BookingDetailResponse
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse

import javax.inject.Inject

open class HkBookingDetailRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
) {
    /**
     * Suspends until the hkFun call returns, passing the bookingId on unchanged.
     */
    open suspend fun getBooking(bookingId: Int): NetworkState<BookingDetailResponse> =
        locoApi.hkFun.getBooking(bookingId).parseResponse()
}
