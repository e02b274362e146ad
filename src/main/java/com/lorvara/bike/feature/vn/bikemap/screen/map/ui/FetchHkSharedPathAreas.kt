/*
 * Queries the remote source for shared-path areas around a center point, passing longitude then
 * latitude as strings, and returns the raw NetworkState without handling its errors.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui

import com.lorvara.bike.core.model.bikemap.NoParksData
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse

internal suspend fun BikeMapRepository.fetchHkSharedPathAreas(
    centerLong: Double,
    centerLat: Double
): NetworkState<ApiResponse<NoParksData>> =
    remoteDataSource.getHkSharedPathAreasList(
        centerLong.toString(),
        centerLat.toString()
    )
