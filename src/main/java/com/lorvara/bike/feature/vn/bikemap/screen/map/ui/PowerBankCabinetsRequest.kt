/*
 * Adapts numeric corner coordinates to the power bank data source, which takes them as strings.
 * Each Double is converted with toString, so 106.7 becomes "106.7", and the values are passed by
 * name so their order cannot mix them up.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui

import com.lorvara.bike.core.model.powerbank.PowerBankCabinetModel
import com.lorvara.bike.core.network.data.NetworkState

internal suspend fun powerBankCabinetsRequest(
    repository: BikeMapRepository,
    topLeftLon: Double,
    topLeftLat: Double,
    bottomRightLon: Double,
    bottomRightLat: Double
): NetworkState<List<PowerBankCabinetModel>> = repository.powerBankDataSource.getPowerBankCabinets(
    topLeftLon = topLeftLon.toString(),
    topLeftLat = topLeftLat.toString(),
    bottomRightLon = bottomRightLon.toString(),
    bottomRightLat = bottomRightLat.toString()
)
