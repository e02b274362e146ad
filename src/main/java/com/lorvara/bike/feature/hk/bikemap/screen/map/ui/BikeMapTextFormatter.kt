/*
 * Builds display strings for selected map items from their models. Missing values become empty
 * strings, so callers never get null.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import android.content.Context
import com.lorvara.assets.R
import com.lorvara.bike.core.model.bikemap.InfoPointModel
import com.lorvara.bike.core.model.bikemap.KioskMarkerModel
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.core.model.bikemap.ParkingSpaceModel
import com.lorvara.bike.core.model.powerbank.PowerBankCabinetModel

class BikeMapTextFormatter(private val context: Context) {

    /**
     * Uses title unless it is null or blank, then name, then an empty string. For example, a title
     * of "  " with name "A" gives "A".
     */
    fun parkingTitle(parking: ParkingSpaceModel): String = parking.title?.takeIf { it.isNotBlank() }
        ?: parking.name
        ?: ""

    /**
     * Fills the resource's format placeholder with freeSpace, or with an empty string when it is
     * null.
     */
    fun parkingSubtitle(parking: ParkingSpaceModel): String = context.getString(R.string.text_parking_space_left_carport)
        .format(parking.freeSpace ?: "")

    fun kioskTitle(kiosk: KioskMarkerModel): String = kiosk.titleHk ?: ""

    /**
     * Falls back to deviceName when the title is blank or empty.
     */
    fun powerBankTitle(cabinet: PowerBankCabinetModel): String = cabinet.title.ifBlank { cabinet.deviceName }

    fun infoPointTitle(infoPoint: InfoPointModel): String = infoPoint.label ?: ""

    fun noParkTitle(area: NoParkAreaModel): String = area.title ?: ""

    fun noParkDetail(area: NoParkAreaModel): String = area.detail ?: ""
}
