/*
 * Fetches one page of a user's booking list through the injected API and wraps the raw result into
 * a NetworkState with parseResponse.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.data

import com.lorvara.bike.core.model.`fun`.BookingListResponse
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse

import javax.inject.Inject

/** 拉取 HK 预约单列表。 */
open class HkBookingListRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
) {

    /**
     * The function is open so it can be overridden; a null status is passed to the API unchanged,
     * together with offset and limit.
     */
    open suspend fun getBookingList(
        userId: Int,
        status: String?,
        offset: Int,
        limit: Int,
    ): NetworkState<BookingListResponse> =
        parseResponse(
            locoApi.hkFun.getBookingList(
                userId = userId,
                status = status,
                offset = offset,
                limit = limit,
            ),
        )
}
