package com.lorvara.bike.feature.vn.bikemap.screen.map.ui

import com.lorvara.bike.core.model.bikemap.NoParksData
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse

/** Fetches the no-park areas around the given center; exceptions propagate to the caller. */
internal suspend fun BikeMapRepository.fetchNoParkAreas(
    centerLat: Double,
    centerLng: Double,
): NetworkState<ApiResponse<NoParksData>> =
    remoteDataSource.getNoParkList(
        centerLng.toString(),
        centerLat.toString(),
        0,
    )
