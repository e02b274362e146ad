package com.lorvara.bike.feature.hk.bikemap.screen.map.data

/**
 * Outcome of loading the bike-map layers: the loaded [data] and the names of the
 * layers that failed to load.
 */
data class BikeMapLoadResult(
    val data: BikeMapLayerData,
    val failedLayers: List<String> = emptyList()
)
