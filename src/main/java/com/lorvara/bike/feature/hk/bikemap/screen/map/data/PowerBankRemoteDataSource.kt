/*
 * Fetches power bank cabinets inside a map rectangle through the shared API client, then converts
 * the raw response into a NetworkState with parseResponse. It keeps no state and caches nothing,
 * so each call sends a new request.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.data

import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.network.service.PowerBankCabinetResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PowerBankRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {

    /**
     * Coordinates arrive as strings, top-left corner then bottom-right, longitude before latitude,
     * and go to the service unchanged along with the language.
     */
    suspend fun getPowerBankCabinets(
        topLeftLon: String,
        topLeftLat: String,
        bottomRightLon: String,
        bottomRightLat: String,
        language: String
    ): NetworkState<ApiResponse<PowerBankCabinetResponse>> {
        return locoApi.getPowerBank().getPowerBankCabinets(
            topLeftLon,
            topLeftLat,
            bottomRightLon,
            bottomRightLat,
            language
        ).parseResponse()
    }

    companion object {
        const val TAG = "PowerBankRemoteDataSource"
    }
}
