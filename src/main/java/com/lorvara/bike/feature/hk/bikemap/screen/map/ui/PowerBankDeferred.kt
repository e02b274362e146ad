/*
 * Fetches power bank cabinets within the given map bounds from the repository.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import com.lorvara.bike.core.model.map.MapBoundsModel
import com.lorvara.bike.core.model.powerbank.PowerBankCabinetModel

/**
 * Only the language is passed along, with no request flags.
 */
internal suspend fun BikeMapRepository.loadPowerBankDeferred(
    bounds: MapBoundsModel,
    language: String,
): Result<List<PowerBankCabinetModel>> = getPowerBankCabinets(bounds, language)
