/*
 * Holds one bike's number, position, model and visibility, visible by default.
 */
package com.lorvara.bike.feature.map.data

import com.google.android.gms.maps.model.LatLng

data class Bike(val number: String,
                val latLng: LatLng,
                val model: String,
                val visibile: Boolean = true)
