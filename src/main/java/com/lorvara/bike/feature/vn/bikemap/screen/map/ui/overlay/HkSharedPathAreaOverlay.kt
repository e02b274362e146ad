package com.lorvara.bike.feature.vn.bikemap.screen.map.ui.overlay

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.lorvara.assets.R
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import timber.log.Timber

/**
 * Class to handle drawing and managing HK shared path area polygons on Google Maps
 * This class is responsible for displaying shared path areas for HK region on the map with appropriate styling
 */
class HkSharedPathAreaOverlay(
    private val context: Context,
    private val googleMap: GoogleMap,
    private var areas: List<NoParkAreaModel>?,
    private val resources: Resources
) {
    companion object {
        const val TAG = "HkSharedPathAreaOverlay"
    }

    private val polygons = ArrayList<Polygon>()

    /**
     * Update the overlay with new shared path areas
     */
    fun update(noParkAreas: List<NoParkAreaModel>?) {
        try {
            // A null list removes every polygon and resets areas to null, so the next non-null
            // call redraws everything through addToMap.
            if (noParkAreas == null) {
                removeFromMap()
                return
            }

            // This is the first list after construction or after a reset. addToMap draws only the
            // areas that pass isValidArea.
            if (areas == null) {
                areas = noParkAreas
                addToMap()
                return
            }

            // Add new areas first
            val existAreas = HashMap<String, String>()
            // The old list is captured before areas is replaced, because the comparison runs
            // against the previous list.
            val oldAreas = areas!!
            areas = noParkAreas

            // A polygon is added only for ids missing from the previous list. Every incoming id is
            // recorded so the sweep below keeps it. For example, old ids 1,2 and new ids 2,3 add a
            // polygon for 3 and then remove the one for 1.
            noParkAreas.forEach { area ->
                if (!sameAreaExist(area, oldAreas) && area.isValidArea())
                    // The tag holds area.id, and the sweep below reads it back as an Int.
                    googleMap.addPolygon(getPolygonOptions(area)).apply { tag = area.id }
                        .also {
                            polygons.add(it)
                        }
                existAreas[area.id.toString()] = ""
            }

            // Remove old areas no longer needed
            var index = polygons.size - 1
            // The loop walks backwards so that removeAt does not shift entries still to be
            // visited.
            while (index >= 0) {
                val polygon: Polygon = polygons[index]
                val polygonId = polygon.tag
                // A polygon without a tag cannot be matched to an area, so it is always removed.
                if (polygonId != null) {
                    if (!existAreas.containsKey((polygonId as Int).toString())) {
                        polygon.remove()
                        polygons.removeAt(index)
                    }
                } else {
                    polygon.remove()
                    polygons.removeAt(index)
                }
                index--
            }

            Timber.d("HkSharedPathAreaOverlay: Updated ${polygons.size} HK shared path area polygons")
        } catch (e: Exception) {
            Timber.e(e, "HkSharedPathAreaOverlay: Error updating HK shared path areas")
        }
    }

    /**
     * This is a linear match on id that returns false for an empty list. The diff above therefore
     * costs O(new × old).
     */
    private fun sameAreaExist(area: NoParkAreaModel, areas: List<NoParkAreaModel>): Boolean {
        if (areas.isEmpty()) return false

        areas.forEach {
            if (it.id == area.id)
                return true
        }
        return false
    }

    /**
     * Add HK shared path area polygons to the map
     */
    fun addToMap() {
        try {
            areas?.let { areaList ->
                Timber.d("HkSharedPathAreaOverlay: Adding ${areaList.size} HK shared path area polygons to map")

                areaList.forEach { area ->
                    if (area.isValidArea()) {
                        val polygonOptions = getPolygonOptions(area)
                        val polygon = googleMap.addPolygon(polygonOptions)
                        polygon.tag = area.id
                        polygons.add(polygon)

                        Timber.v("HkSharedPathAreaOverlay: Added HK shared path area polygon for area ${area.id} with ${area.points.size} points")
                    } else {
                        Timber.w("HkSharedPathAreaOverlay: Skipping invalid HK shared path area ${area.id}")
                    }
                }

                Timber.d("HkSharedPathAreaOverlay: Successfully added ${polygons.size} HK shared path area polygons to map")
            }
        } catch (e: Exception) {
            Timber.e(e, "HkSharedPathAreaOverlay: Error adding HK shared path area polygons to map")
        }
    }

    /**
     * Remove HK shared path area polygons from the map
     */
    fun removeFromMap() {
        try {
            Timber.d("HkSharedPathAreaOverlay: Removing ${polygons.size} HK shared path area polygons from map")

            polygons.forEach { polygon ->
                polygon.remove()
            }
            polygons.clear()
            // Resetting areas makes the next update take the full-redraw path.
            areas = null

            Timber.d("HkSharedPathAreaOverlay: Successfully removed all HK shared path area polygons from map")
        } catch (e: Exception) {
            Timber.e(e, "HkSharedPathAreaOverlay: Error removing HK shared path area polygons from map")
        }
    }

    /**
     * Get polygon options for a HK shared path area
     */
    private fun getPolygonOptions(area: NoParkAreaModel): PolygonOptions {
        val noParkPoints = area.points
        val level = area.level ?: ""
        // The level is passed along, but both color lookups return a single fixed color.
        val strokeColor = getPolygonStrokeColor(level)
        val fillColor = getPolygonFillColor(level)

        // The stroke is 1.2dp converted to pixels, so a display density of 3 gives 3.6 px.
        val polygonOptions = PolygonOptions()
            .fillColor(fillColor)
            .strokeColor(strokeColor)
            .strokeWidth(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1.2f,
                    context.resources.displayMetrics
                )
            )

        // Add each point to the polygon
        noParkPoints.forEach { point ->
            polygonOptions.add(LatLng(point.latitudeFloat.toDouble(), point.longitudeFloat.toDouble()))
        }

        return polygonOptions
    }

    /**
     * Get stroke color for a HK shared path polygon
     */
    private fun getPolygonStrokeColor(level: String): Int {

        /**
         * HK Share path have only 1 level
         */
        return context.resources.getColor(R.color.hk_shared_path_stroke, context.theme)
    }

    /**
     * Get fill color for a HK shared path polygon
     */
    private fun getPolygonFillColor(level: String): Int {

        /**
         * HK Share path have only 1 level
         */
        return context.resources.getColor(R.color.hk_shared_path_fill, context.theme)
    }


    /**
     * Get all current polygons
     */
    fun getAllPolygons(): List<Polygon> {
        // This returns a copy, so callers cannot change the tracked list.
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
}
