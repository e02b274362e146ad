package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

/** A map point where the user tapped, kept with the selection it led to. */
data class GeoPoint(
    val latitude: Double,
    val longitude: Double,
)
