/*
 * Fetches the multi-ride check from the bike API and turns the raw response into a NetworkState
 * through parseResponse. One shared instance is injected app-wide.
 */
package com.lorvara.bike.feature.hk.scan.screen.scanentry.data

import com.lorvara.bike.core.model.scan.CheckMultiRideModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ScanEntryRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
) {
    suspend fun checkMultiRide(): NetworkState<CheckMultiRideModel> {
        return parseResponse(locoApi.bike.checkMultiRide())
    }
}
