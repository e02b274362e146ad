/*
 * Contract for map items exposing a position and a title.
 */
package com.lorvara.bike.feature.map.data

import com.google.android.gms.maps.model.LatLng

interface Marker {
    val latLng: LatLng
    val title: String
}
