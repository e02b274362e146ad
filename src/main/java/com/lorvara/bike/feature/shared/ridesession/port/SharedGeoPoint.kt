package com.lorvara.bike.feature.shared.ridesession.port

/** A location fix in degrees, as [SharedLocationProvider] hands it to the ride runtime. */
data class SharedGeoPoint(val lat: Double, val lon: Double)
