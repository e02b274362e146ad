/*
 * Hands a bike-map data request for a map area straight to the repository.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import com.lorvara.bike.core.model.bikemap.BikeMapDataModel
import com.lorvara.bike.core.model.map.MapBoundsModel
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapRequestFlags

/**
 * The repository's Result is returned unchanged, including any failure.
 */
internal suspend fun BikeMapRepository.loadBikeMapDataDeferred(
    bounds: MapBoundsModel,
    flags: BikeMapRequestFlags,
    language: String,
): Result<BikeMapDataModel> = getBikeMapData(bounds, flags, language)
