/*
 * Fetches info points within the given map bounds by delegating to the repository.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import com.lorvara.bike.core.model.bikemap.InfoPointModel
import com.lorvara.bike.core.model.map.MapBoundsModel

/**
 * Returns the Result of getInfoPoints as is.
 */
internal suspend fun BikeMapRepository.loadInfoPointDeferred(
    bounds: MapBoundsModel,
): Result<List<InfoPointModel>> = getInfoPoints(bounds)
