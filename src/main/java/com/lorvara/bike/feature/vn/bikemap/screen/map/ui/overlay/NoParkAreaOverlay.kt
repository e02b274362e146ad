package com.lorvara.bike.feature.vn.bikemap.screen.map.ui.overlay

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.Log
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.lorvara.assets.R
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.core.model.bikemap.NoParkPointModel
import timber.log.Timber

/**
 * Class to handle drawing and managing no-park area polygons on Google Maps
 * This class is responsible for displaying no-park areas on the map with appropriate styling
 */
class NoParkAreaOverlay(
    private val context: Context,
    private val googleMap: GoogleMap,
    private var areas: List<NoParkAreaModel>?,
    private val resources: Resources,
    private val polygonsClickable: Boolean = true
) {
    companion object {
        const val TAG = "NoParkAreaOverlay"
    }

    private val polygons = ArrayList<Polygon>()

    /**
     * Update the overlay with new no-park areas
     */
    fun update(noParkAreas: List<NoParkAreaModel>?) {
        try {
            // Null counts as 0 here only for logging.
            Log.d(TAG, "update called with ${noParkAreas?.size ?: 0} areas")

            // Always remove old areas from map before updating to prevent duplicates
            removeFromMap()

            // An empty list is handled like null and leaves no polygons on the map. An empty list
            // replaces areas, while null keeps the previous list.
            if (noParkAreas == null || noParkAreas.isEmpty()) {
                if (noParkAreas != null) areas = noParkAreas
                Log.d(TAG, "Update completed - no areas to display")
                return
            }

            // Set new areas and add to map
            areas = noParkAreas
            // The earlier removeFromMap call means this redraws every area, so existing polygons
            // are never reused.
            addToMap()

            Log.d(TAG, "Update completed - total ${polygons.size} polygons on map")
        } catch (e: Exception) {
            Log.e(TAG, "Error updating no-park areas", e)
        }
    }

    private fun sameAreaExist(area: NoParkAreaModel, areas: List<NoParkAreaModel>): Boolean {
        if (areas.isEmpty()) return false

        areas.forEach {
            if (it.id == area.id)
                return true
        }
        return false
    }

    /**
     * Add no-park area polygons to the map
     */
    fun addToMap() {
        try {
            Log.d(TAG, "addToMap called with ${areas?.size ?: 0} areas")
            var addedCount = 0
            var skippedCount = 0

            // A null areas list draws nothing. Invalid areas are counted as skipped and get no
            // polygon or lookup entry.
            areas?.forEach { area ->
                Log.d(TAG, "Processing area id=${area.id}, points=${area.points.size}, isValid=${area.isValidArea()}")

                if (area.isValidArea()) {
                    val polygonOptions = getPolygonOptions(area)
                    val polygon = googleMap.addPolygon(polygonOptions)
                    polygon.tag = area.id // Store the area ID as tag for reference
                    polygons.add(polygon)
                    polygonAreaMap[polygon] = area // Store polygon -> area mapping for click handling
                    addedCount++
                    Log.d(TAG, "Added polygon for area id=${area.id}")
                } else {
                    Log.d(TAG, "Skipping invalid area id=${area.id}")
                    skippedCount++
                }
            }

            Log.d(TAG, "addToMap completed - added: $addedCount, skipped: $skippedCount, total polygons: ${polygons.size}")

        } catch (e: Exception) {
            Log.e(TAG, "Error adding no-park area polygons to map", e)
        }
    }

    /**
     * Map to store polygon -> area mapping for click handling
     */
    private val polygonAreaMap = HashMap<Polygon, NoParkAreaModel>()

    /**
     * Remove no-park area polygons from the map
     */
    fun removeFromMap() {
        try {
            polygons.forEach { polygon ->
                polygon.remove()
            }
            polygons.clear()
            // The lookup map is cleared together with the polygons, so getPolygonDetail never
            // resolves a polygon that has left the map.
            polygonAreaMap.clear()
        } catch (e: Exception) {
            Timber.e(e, "NoParkAreaOverlay: Error removing no-park area polygons from map")
        }
    }

    /**
     * Clear all areas from the overlay
     */
    fun clearAreas() {
        removeFromMap()
    }

    /**
     * Get polygon options for a no-park area based on its level
     */
    private fun getPolygonOptions(area: NoParkAreaModel): PolygonOptions {
        val noParkPoints = area.points
        // A null level becomes "", which takes the default colors and a zero stroke width.
        val level = area.level ?: ""
        val strokeColor = getPolygonStrokeColor(level)
        val fillColor = getPolygonShadeColor(level)
        val strokeWidth = getPolygonStrokeWidth(level)

        // clickable controls whether the map reports clicks on these polygons. getPolygonDetail
        // turns a clicked polygon back into its area.
        val polygonOptions = PolygonOptions()
            .fillColor(fillColor)
            .strokeColor(strokeColor)
            .strokeWidth(strokeWidth)
            .clickable(polygonsClickable) // Enable/disable click handling based on parameter

        // Add each point to the polygon
        noParkPoints.forEach { point ->
            polygonOptions.add(LatLng(point.latitudeFloat.toDouble(), point.longitudeFloat.toDouble()))
        }

        return polygonOptions
    }

    /**
     * Get center point of a polygon based on its points
     */
    private fun getPolygonCenterPoint(points: List<NoParkPointModel>): LatLng? {
        // This is the center of the bounding box, not the centroid, and it is null when there are
        // no points. For example, points (0,0), (0,2) and (4,0) give (2,1).
        if (points.isEmpty()) return null

        val boundBuilder = LatLngBounds.Builder()
        points.forEach { point ->
            boundBuilder.include(LatLng(point.latitudeFloat.toDouble(), point.longitudeFloat.toDouble()))
        }
        val bound = boundBuilder.build()
        return bound.center
    }

    /**
     * Get stroke color for a no-park polygon based on its level
     */
    private fun getPolygonStrokeColor(level: String): Int {
        // Levels are compared as strings. Unlisted values such as "5", "" or any unknown code fall
        // back to red.
        return when (level) {
            "1" -> context.resources.getColor(R.color.orange, context.theme)
            "2" -> context.resources.getColor(R.color.red, context.theme)
            "3" -> context.resources.getColor(R.color.yellow, context.theme)
            "4" -> context.resources.getColor(R.color.grey600, context.theme)
            "6" -> Color.parseColor("#FF0091DA")
            else -> context.resources.getColor(R.color.red, context.theme) // Default to red for level 2 and others
        }
    }

    /**
     * Get fill color for a no-park polygon based on its level
     */
    private fun getPolygonShadeColor(level: String): Int {
        // The level "6" colors are #AARRGGBB strings parsed by Color.parseColor, where the first
        // byte is alpha.
        return when (level) {
            "1" -> context.resources.getColor(R.color.orange_with_opacity, context.theme)
            "2" -> context.resources.getColor(R.color.red_with_opacity, context.theme)
            "3" -> context.resources.getColor(R.color.yellow_with_opacity, context.theme)
            "4" -> context.resources.getColor(R.color.grey_with_opacity, context.theme)
            "6" -> Color.parseColor("#5966BDE9")
            else -> context.resources.getColor(R.color.red_with_opacity, context.theme) // Default to red for level 2 and others
        }
    }

    /**
     * Get stroke width for a no-park polygon based on its level
     */
    private fun getPolygonStrokeWidth(level: String): Float {
        // No stroke for levels other than 6
        return when (level) {
            "6" -> context.resources.displayMetrics.density * 2f
            else -> 0f
        }
    }

    /**
     * Get all current polygons
     */
    fun getAllPolygons(): List<Polygon> {
        return polygons.toList()
    }

    /**
     * Get the number of polygons on the map
     */
    fun getPolygonCount(): Int {
        return polygons.size
    }

    /**
     * Get the current areas being displayed
     */
    fun getCurrentAreas(): List<NoParkAreaModel>? {
        return areas
    }

    /**
     * Get the area detail for a specific polygon
     */
    fun getPolygonDetail(polygon: Polygon): NoParkAreaModel? {
        // This returns null for polygons not drawn by this overlay or already removed.
        return polygonAreaMap[polygon]
    }
}
