/*
 * Tags parking data sources; all but PARK_LIST count as geo style.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.data

enum class ParkingSource {
    PARK_LIST,
    GEO_PARK_LIST,
    GEO_FUR_PARKING_LIST;

    fun isGeoStyle(): Boolean = this != PARK_LIST
}
