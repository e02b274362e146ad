/*
 * Groups the switches for one bike map load; loadNoParkAreas defaults to true, so callers may omit
 * it.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.data

data class BikeMapRequestFlags(
    val loadHkSharedPath: Int,
    val loadcenterpark: Int,
    val loadBikeKiosk: Int,
    val loadPet: Int,
    val loadInfoPoints: Boolean,
    val loadPowerBankCabinets: Boolean,
    val loadHkSharedPathAreas: Boolean,
    val parkingSource: ParkingSource,
    val loadNoParkAreas: Boolean = true,
)
