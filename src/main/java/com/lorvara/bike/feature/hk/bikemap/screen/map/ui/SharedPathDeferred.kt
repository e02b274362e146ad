/*
 * Gets shared-path areas near a centre point, returned as NoParkAreaModel items.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import com.lorvara.bike.core.model.bikemap.NoParkAreaModel

/**
 * Unlike loadNoParkDeferred, this sends no request flags.
 */
internal suspend fun BikeMapRepository.loadSharedPathDeferred(
    centerLng: Double,
    centerLat: Double,
    language: String,
): Result<List<NoParkAreaModel>> = getHkSharedPathAreas(centerLng, centerLat, language)
