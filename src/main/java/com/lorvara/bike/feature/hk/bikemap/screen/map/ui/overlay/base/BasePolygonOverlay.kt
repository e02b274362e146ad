/*
 * Runs the same attach, update and render cycle as the marker overlay, but draws no-park area
 * polygons keyed by each area's id as a string. Keys are not made unique, so when several areas
 * share an id, MarkerDiff keeps only the first one. areasByKey holds only areas whose polygon was
 * added, so getCurrentAreas and findAreaContaining work against what is actually drawn.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay.base

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.feature.hk.bikemap.utils.PolygonHitTestHelper
import timber.log.Timber

abstract class BasePolygonOverlay(
    protected val googleMap: GoogleMap,
) : MapOverlay<NoParkAreaModel> {

    protected abstract val tag: String

    protected abstract fun buildPolygonOptions(area: NoParkAreaModel): PolygonOptions?

    private var attached = false
    private val polygonsByKey = LinkedHashMap<String, Polygon>()
    private val areasByKey = LinkedHashMap<String, NoParkAreaModel>()
    private var latestData: List<NoParkAreaModel> = emptyList()

    override fun addToMap() {
        if (attached) return
        attached = true
        render(latestData)
    }

    override fun removeFromMap() {
        attached = false
        clearAreas()
    }

    override fun update(items: List<NoParkAreaModel>) {
        latestData = items
        render(items)
    }

    /**
     * Unlike clearMarkers, this removes polygons directly and runs no per-item callback.
     */
    fun clearAreas() {
        for (polygon in polygonsByKey.values) {
            runCatching { polygon.remove() }
        }
        polygonsByKey.clear()
        areasByKey.clear()
    }

    /**
     * Returns a copy, so later renders do not change a list a caller already holds.
     */
    fun getCurrentAreas(): List<NoParkAreaModel> = areasByKey.values.toList()

    fun findAreaContaining(latitude: Double, longitude: Double): NoParkAreaModel? {
        // Passes the drawn areas in the insertion order of areasByKey.
        return PolygonHitTestHelper.firstAreaContaining(latitude, longitude, getCurrentAreas())
    }

    private fun render(data: List<NoParkAreaModel>) {
        if (!attached) return

        // Uses ==, so an area with the same id is redrawn whenever equality with its previous
        // value fails.
        val diff = MarkerDiff.calculate(
            current = areasByKey,
            incoming = data,
            keyOf = { it.id.toString() },
            areContentsTheSame = { old, new -> old == new },
        )

        for (removedKey in diff.removedKeys) {
            removePolygon(removedKey)
        }

        // If buildPolygonOptions returns null for an updated area, the old polygon is gone and the
        // area leaves areasByKey.
        for (area in diff.updated) {
            removePolygon(area.id.toString())
            addPolygon(area)
        }

        for (area in diff.added) {
            addPolygon(area)
        }

        Timber.d(
            "%s: render added=%d updated=%d unchanged=%d removed=%d total=%d",
            tag,
            diff.added.size,
            diff.updated.size,
            diff.unchangedKeys.size,
            diff.removedKeys.size,
            polygonsByKey.size,
        )
    }

    private fun addPolygon(area: NoParkAreaModel) {
        val polygonOptions = buildPolygonOptions(area) ?: return
        val polygon = runCatching { googleMap.addPolygon(polygonOptions) }
            .onFailure { throwable ->
                Timber.w(throwable, "%s: addPolygon failed for area %d", tag, area.id)
            }
            .getOrNull() ?: return

        val key = area.id.toString()
        polygon.tag = key
        polygonsByKey[key] = polygon
        areasByKey[key] = area
    }

    private fun removePolygon(key: String) {
        areasByKey.remove(key)
        val polygon = polygonsByKey.remove(key) ?: return
        runCatching { polygon.remove() }
    }
}
