package com.lorvara.bike.feature.vn.bikemap.screen.map.ui

import com.lorvara.bike.core.model.bikemap.NoParksData
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse

/** Fetches the no-park list around the clicked longitude/latitude. */
internal suspend fun noParkListResponse(
    repository: BikeMapRepository,
    clickLng: Double,
    clickLat: Double
): NetworkState<ApiResponse<NoParksData>> =
    repository.remoteDataSource.getNoParkList(
        clickLng.toString(),
        clickLat.toString(),
        0,
    )
