/*
 * Models the one item picked on the bike map, with one subtype per kind of marker or area. Each
 * subtype wraps the model it was picked from.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import com.lorvara.bike.core.model.bikemap.BikeMarkerModel
import com.lorvara.bike.core.model.bikemap.InfoPointModel
import com.lorvara.bike.core.model.bikemap.KioskDetailModel
import com.lorvara.bike.core.model.bikemap.KioskMarkerModel
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.core.model.bikemap.ParkingSpaceModel
import com.lorvara.bike.core.model.powerbank.PowerBankCabinetModel
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.ParkingSource

sealed interface BikeMapSelection {
    data class Bike(val bike: BikeMarkerModel) : BikeMapSelection
    /**
     * Stores the parking source with the space; BikeMapTabRequestPolicy chooses that source per
     * tab.
     */
    data class Parking(
        val parking: ParkingSpaceModel,
        val isGeoPark: Boolean,
        val parkingSource: ParkingSource,
    ) : BikeMapSelection
    /**
     * detail defaults to null, so a kiosk can be selected before its detail model exists.
     */
    data class Kiosk(
        val kiosk: KioskMarkerModel,
        val detail: KioskDetailModel? = null,
    ) : BikeMapSelection
    data class PowerBank(val cabinet: PowerBankCabinetModel) : BikeMapSelection
    data class InfoPoint(val infoPoint: InfoPointModel) : BikeMapSelection
    /**
     * Holds a GeoPoint as well as the area model.
     */
    data class NoParkArea(val area: NoParkAreaModel, val point: GeoPoint) : BikeMapSelection
}
