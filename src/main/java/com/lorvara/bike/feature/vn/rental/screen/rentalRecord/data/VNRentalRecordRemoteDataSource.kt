/*
 * Fetches bike ride records and power bank rental records from the bike API and wraps each raw
 * response in a NetworkState through parseResponse. Both methods suspend and keep no state, so
 * they can be called in any order.
 */
package com.lorvara.bike.feature.vn.rental.screen.rentalRecord.data

import com.lorvara.bike.core.model.powerbank.PowerBankRentalRecordResponse
import com.lorvara.bike.core.model.rental.BikingRecordResponse
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import javax.inject.Inject

/**
 * Remote data source for rental records
 */
class VNRentalRecordRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    
    /**
     * Get bike rental records
     */
    suspend fun getBikingRecords(
        openStatus: String,
        currentPage: String,
        pageSize: String
    ): NetworkState<BikingRecordResponse> {
        // The status and paging arguments go to the API as strings exactly as received; nothing
        // here checks or converts them.
        return parseResponse(
            locoApi.bike.getBikingRecordList(openStatus, currentPage, pageSize)
        )
    }
    
    /**
     * Get power bank rental records
     */
    suspend fun getPowerBankRecords(): NetworkState<PowerBankRentalRecordResponse> {
        // Unlike the bike records call, this request takes no filter or paging arguments.
        return parseResponse(
            locoApi.bike.getRentalPowerBankList()
        )
    }
}
