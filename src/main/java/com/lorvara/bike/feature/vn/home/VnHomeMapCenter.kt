package com.lorvara.bike.feature.vn.home

/** A map center in longitude/latitude form. */
data class VnHomeMapCenter(val longitude: Double, val latitude: Double)
