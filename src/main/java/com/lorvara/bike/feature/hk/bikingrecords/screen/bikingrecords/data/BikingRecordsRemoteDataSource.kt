/*
 * Fetches one page of completed-status biking records from the bike API. It sends a fixed status
 * value, the page number and a page size, and wraps the reply through parseResponse into a
 * NetworkState.
 */
package com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.data

import com.lorvara.bike.core.model.rental.BikingRecordResponse
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BikingRecordsRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    /**
     * The page number is sent as text. The page size "20" must stay equal to the repository's
     * raw.size >= 20 hasMore check.
     */
    suspend fun getBikingRecords(page: Int): NetworkState<BikingRecordResponse> =
        parseResponse(
            locoApi.bike.getBikingRecordList(
                OPEN_STATUS_COMPLETED,
                page.toString(),
                "20"
            )
        )

    private companion object {
        const val OPEN_STATUS_COMPLETED = "2"
    }
}
