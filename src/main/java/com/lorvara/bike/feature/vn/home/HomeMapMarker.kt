/*
 * One home-map marker: its id, map position, type and title.
 */
package com.lorvara.bike.feature.vn.home

import com.google.android.gms.maps.model.LatLng

data class HomeMapMarker(
    val id: String,
    val position: LatLng,
    val type: HomeMapMarkerType,
    val title: String,
)
