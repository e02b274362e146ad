/*
 * Fetches the power bank rental record list from the bike API and returns the parsed reply as a
 * NetworkState.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.data

import com.lorvara.bike.core.model.powerbank.PowerBankRentalRecordResponse
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PowerBankRentalRecordRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
) {
    /**
     * Suspends for the network call; parseResponse turns the raw reply into a NetworkState.
     */
    suspend fun getRentalRecords(): NetworkState<PowerBankRentalRecordResponse> = locoApi.bike
        .getRentalPowerBankList()
        .parseResponse()
}
