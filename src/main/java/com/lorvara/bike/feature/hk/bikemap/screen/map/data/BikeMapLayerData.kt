package com.lorvara.bike.feature.hk.bikemap.screen.map.data

import com.lorvara.bike.core.model.bikemap.BikeMarkerModel
import com.lorvara.bike.core.model.bikemap.InfoPointModel
import com.lorvara.bike.core.model.bikemap.KioskMarkerModel
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.core.model.bikemap.ParkingSpaceModel
import com.lorvara.bike.core.model.powerbank.PowerBankCabinetModel

/**
 * All collections rendered by the HK bike-map screen.
 */
data class BikeMapLayerData(
    val bikeList: List<BikeMarkerModel> = emptyList(),
    val parkList: List<ParkingSpaceModel> = emptyList(),
    val geoParkList: List<ParkingSpaceModel> = emptyList(),
    /**
     * Which of [parkList] / [geoParkList] is currently active. Defaults to
     * [ParkingSource.PARK_LIST].
     */
    val parkingSource: ParkingSource = ParkingSource.PARK_LIST,
    val kioskList: List<KioskMarkerModel> = emptyList(),
    val powerBankCabinets: List<PowerBankCabinetModel> = emptyList(),
    val infoPointsList: List<InfoPointModel> = emptyList(),
    val noParkAreasList: List<NoParkAreaModel> = emptyList(),
    val hkSharedPathAreasList: List<NoParkAreaModel> = emptyList()
)
