package com.lorvara.bike.feature.hk.lococharge.screen.payinfo.data

import com.lorvara.bike.core.model.powerbank.PowerBankRentalStartResponse
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Remote data source for starting a power bank rental.
 */
@Singleton
class LocoChargePayInfoRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {

    /** Starts the rental for [orderNo] and maps the HTTP response to a [NetworkState]. */
    suspend fun startRental(
        orderNo: String,
        listId: Int
    ): NetworkState<PowerBankRentalStartResponse> {
        // Neither orderNo nor listId is checked here. Both go to the API exactly as given.
        val response = locoApi.bike.postRentalPowerBank(orderNo, listId)
        // Callers receive a NetworkState, never the raw HTTP response.
        return response.parseResponse()
    }
}
