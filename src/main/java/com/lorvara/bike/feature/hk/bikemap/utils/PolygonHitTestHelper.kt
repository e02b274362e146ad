/*
 * Decides whether a coordinate falls inside a no-park area polygon. One generic loop takes
 * latitude and longitude accessors, so LatLng lists and NoParkAreaModel points can share it.
 * NoParkAreaModel coordinates are strings, parsed with a 0.0 fallback. firstAreaContaining checks
 * the areas in list order and returns the first hit, or null if there is none.
 */
package com.lorvara.bike.feature.hk.bikemap.utils

import com.google.android.gms.maps.model.LatLng
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.core.model.bikemap.NoParkPointModel

/**
 * Ray-casting point-in-polygon test for no-park zone tap detection.
 * Vertices may be given clockwise or counter-clockwise.
 * Points on the exact boundary are not guaranteed to be consistently included or excluded.
 */
object PolygonHitTestHelper {

    /** [point] and polygon vertices use [LatLng.latitude] / [LatLng.longitude]. */
    fun isPointInPolygon(point: LatLng, polygonPoints: List<LatLng>): Boolean {
        return isPointInPolygon(point.latitude, point.longitude, polygonPoints,
            { it.latitude }, { it.longitude })
    }

    fun <P> isPointInPolygon(
        pointLatitude: Double,
        pointLongitude: Double,
        polygon: List<P>,
        latitudeOf: (P) -> Double,
        longitudeOf: (P) -> Double
    ): Boolean {
        // Fewer than three vertices enclose no area, so the result is false.
        if (polygon.size < 3) return false

        var inside = false
        // j starts at the last vertex, so the first edge tested is the closing edge from the last
        // vertex to the first.
        var j = polygon.size - 1

        for (i in polygon.indices) {
            val iLat = latitudeOf(polygon[i])
            val iLng = longitudeOf(polygon[i])
            val jLat = latitudeOf(polygon[j])
            val jLng = longitudeOf(polygon[j])

            // Strict comparisons mean a horizontal edge never counts, and they guarantee that jLat
            // differs from iLat, so the division below is never by zero.
            val crossesY = (iLat > pointLatitude) != (jLat > pointLatitude)
            if (crossesY) {
                // Interpolates the longitude where the edge meets the point's latitude. For
                // example, the edge (0,0) to (10,10) at latitude 5 gives 5, so a point at
                // longitude 3 toggles inside.
                val xAtY = (jLng - iLng) * (pointLatitude - iLat) / (jLat - iLat) + iLng
                // Only crossings at a greater longitude than the point are counted, and an odd
                // count leaves inside true.
                if (pointLongitude < xAtY) {
                    inside = !inside
                }
            }
            j = i
        }
        return inside
    }

    fun isPointInPolygon(
        pointLatitude: Double,
        pointLongitude: Double,
        area: NoParkAreaModel
    ): Boolean = isPointInPolygon(
        pointLatitude, pointLongitude, area.points, ::latitudeOf, ::longitudeOf
    )

    fun firstAreaContaining(
        pointLatitude: Double,
        pointLongitude: Double,
        areas: List<NoParkAreaModel>
    ): NoParkAreaModel? = areas.firstOrNull { isPointInPolygon(pointLatitude, pointLongitude, it) }

    /** Converts the area's points to [LatLng], using 0.0 for unparsable coordinates. */
    fun toLatLngList(area: NoParkAreaModel): List<LatLng> =
        area.points.map { LatLng(it.latitude.toDoubleOrNull() ?: 0.0, it.longitude.toDoubleOrNull() ?: 0.0) }

    private fun latitudeOf(point: NoParkPointModel): Double = point.latitude.toDoubleOrNull() ?: 0.0

    private fun longitudeOf(point: NoParkPointModel): Double = point.longitude.toDoubleOrNull() ?: 0.0
}
