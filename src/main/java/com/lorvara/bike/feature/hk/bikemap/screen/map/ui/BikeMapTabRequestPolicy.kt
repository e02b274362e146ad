/*
 * Gives each bike map tab a fixed set of request flags. Every tab passes LOAD_BIKE_KIOSK in the
 * third slot. Tabs differ in the other integer and boolean slots and in their parking source.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapRequestFlags
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.ParkingSource

internal object BikeMapTabRequestPolicy {
    /**
     * The when covers every BikeMapTab, so a new tab will not compile until it gets flags here.
     */
    fun flagsFor(tab: BikeMapTab): BikeMapRequestFlags {
        return when (tab) {
            BikeMapTab.LOCO -> BikeMapRequestFlags(
                0,
                0,
                LOAD_BIKE_KIOSK,
                0,
                true,
                true,
                false,
                ParkingSource.PARK_LIST,
            )

            // Only this tab sets the first two slots to 1 and reads GEO_PARK_LIST.
            BikeMapTab.HK_SHARED_PATH -> BikeMapRequestFlags(
                1,
                1,
                LOAD_BIKE_KIOSK,
                0,
                false,
                true,
                false,
                ParkingSource.GEO_PARK_LIST,
            )

            // Only this tab sets the fourth slot to 1, and its first two booleans are false.
            BikeMapTab.PET_BIKE -> BikeMapRequestFlags(
                0,
                0,
                LOAD_BIKE_KIOSK,
                1,
                false,
                false,
                false,
                ParkingSource.GEO_FUR_PARKING_LIST,
            )
        }
    }

    private const val LOAD_BIKE_KIOSK = 1
}
