/*
 * Requests bike positions for a map rectangle, converting each bounds coordinate to a string and
 * forwarding isLoadHKBike unchanged.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui

import com.lorvara.bike.core.model.BikeModel
import com.lorvara.bike.core.model.map.MapBoundsModel
import com.lorvara.bike.core.network.data.NetworkState

/**
 * Arguments are passed positionally, longitude before latitude for each corner, so swapping lines
 * would transpose coordinates.
 */
internal suspend fun rawBikeMapDataRequest(
    repository: BikeMapRepository,
    bounds: MapBoundsModel,
    isLoadHKBike: Boolean
): NetworkState<BikeModel> = repository.remoteDataSource.getBikePositions(
    bounds.topLeftLongitude.toString(),
    bounds.topLeftLatitude.toString(),
    bounds.bottomRightLongitude.toString(),
    bounds.bottomRightLatitude.toString(),
    isLoadHKBike
)
