/*
 * Builds preview map markers at fixed fractions of a zoom-dependent radius around the map centre,
 * not from any loaded station data. buildMarkers picks the radius, places two power-bank points
 * and two e-bike points, filters them by transport mode and labels each one. offset turns metre
 * distances north and east into latitude and longitude. The same centre, zoom and mode always give
 * the same markers.
 */
package com.lorvara.bike.feature.vn.home

import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import kotlin.math.cos

internal class HomeMapPreviewDataSource @Inject constructor() {
    fun buildMarkers(center: LatLng, zoom: Float, transportMode: HomeTransportMode): List<HomeMapMarker> {
        // Zoom is truncated, so 16.7 looks up 16 and gives 1,000 m, halved to 500 m; zooms outside
        // 14 to 21 fall back to 1,000 m, which also gives 500 m.
        val radiusMeters = (ZOOM_TO_RADIUS_METERS[zoom.toInt()] ?: DEFAULT_RADIUS_METERS) / 2.0
        // The first argument is metres north and the second metres east, so with a 500 m radius
        // the first point sits 275 m north and 240 m west.
        val powerBankMarkers = listOf(
            offset(center, radiusMeters * 0.55, -radiusMeters * 0.48),
            offset(center, radiusMeters * 0.15, radiusMeters * 0.95),
        )
        val eBikeMarkers = listOf(
            offset(center, -radiusMeters * 0.35, radiusMeters * 0.68),
            offset(center, -radiusMeters * 0.72, -radiusMeters * 0.24),
        )

        val visiblePositions = when (transportMode) {
            HomeTransportMode.POWER_BANK -> powerBankMarkers
            HomeTransportMode.E_BIKE -> eBikeMarkers
            HomeTransportMode.ALL -> powerBankMarkers + eBikeMarkers
        }

        return visiblePositions.mapIndexed { index, position ->
            val isPowerBank = index < powerBankMarkers.size && transportMode != HomeTransportMode.E_BIKE
            HomeMapMarker(
                id = "${if (isPowerBank) HomeMapMarkerType.POWER_BANK.name.lowercase() else HomeMapMarkerType.E_BIKE.name.lowercase()}_${index + 1}",
                position = position,
                type = if (isPowerBank) HomeMapMarkerType.POWER_BANK else HomeMapMarkerType.E_BIKE,
                title = if (isPowerBank) "Power Bank Station" else "E-bike Nearby",
            )
        }
    }

    private fun offset(center: LatLng, latMeters: Double, lngMeters: Double): LatLng {
        // A degree of longitude shrinks by cos(latitude), so the divisor shrinks with it; at
        // latitude 60, 240 m becomes about 0.0043 degrees. The 0.1 floor keeps the offset from
        // blowing up near the poles.
        val lngDelta = lngMeters / (METERS_PER_DEGREE_LAT * cos(Math.toRadians(center.latitude)).coerceAtLeast(0.1))
        return LatLng(
            center.latitude + (latMeters / METERS_PER_DEGREE_LAT),
            center.longitude + lngDelta,
        )
    }

    companion object {
        private const val DEFAULT_RADIUS_METERS = 1_000.0
        private const val METERS_PER_DEGREE_LAT = 111_320.0
        private val ZOOM_TO_RADIUS_METERS = mapOf(
            14 to 2_000.0,
            15 to 1_500.0,
            16 to 1_000.0,
            17 to 600.0,
            18 to 400.0,
            19 to 200.0,
            20 to 120.0,
            21 to 60.0,
        )
    }
}
