/*
 * Fetches no-park areas around a map centre point from the repository.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapRequestFlags

/**
 * Longitude comes before latitude, and both are Double, so swapped arguments still compile.
 */
internal suspend fun BikeMapRepository.loadNoParkDeferred(
    centerLng: Double,
    centerLat: Double,
    flags: BikeMapRequestFlags,
    language: String,
): Result<List<NoParkAreaModel>> = getNoParkAreas(centerLng, centerLat, flags, language)
