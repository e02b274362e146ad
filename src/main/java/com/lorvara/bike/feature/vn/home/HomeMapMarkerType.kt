/*
 * The kinds of point a home map marker can represent.
 */
package com.lorvara.bike.feature.vn.home

enum class HomeMapMarkerType {
    POWER_BANK,
    E_BIKE
}
