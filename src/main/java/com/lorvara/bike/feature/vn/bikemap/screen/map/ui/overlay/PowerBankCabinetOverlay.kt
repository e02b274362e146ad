package com.lorvara.bike.feature.vn.bikemap.screen.map.ui.overlay

import android.content.Context
import android.content.res.Resources
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.lorvara.assets.R
import com.lorvara.bike.core.model.powerbank.PowerBankCabinetModel
import timber.log.Timber

/**
 * Reusable overlay for displaying powerbank cabinet markers on Vietnam Map.
 * 
 * Uses drawable icon (ic_map_powerbank) directly.
 * 
 * Features:
 * - Cached BitmapDescriptor for all markers
 * - HashMap-based marker storage for efficient lookup
 * - Anchored at bottom center (point at location) for accurate positioning
 */
class PowerBankCabinetOverlay(
    private val context: Context,
    private val googleMap: GoogleMap,
    private var cabinets: List<PowerBankCabinetModel>,
    private val resources: Resources
) {
    /**
     * LinkedHashMap keeps markers in the order they were added.
     */
    private val markerMap: LinkedHashMap<Marker, PowerBankCabinetModel> = LinkedHashMap()

    companion object {
        private const val TAG = "PowerBankCabinetOverlay"
        // Anchor (0.5, 1.0) puts the icon's bottom centre on the cabinet's coordinates.
        private const val MARKER_ANCHOR_U = 0.5f  // Center horizontally
        private const val MARKER_ANCHOR_V = 1.0f  // Bottom of marker
        // Cache
        private var cachedDescriptor: BitmapDescriptor? = null
    }

    /**
     * The descriptor lives in the companion object, so every overlay instance shares it. It is
     * kept until clearCache is called on any instance.
     */
    private fun getPowerBankDescriptor(): BitmapDescriptor {
        if (cachedDescriptor == null) {
            cachedDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_powerbank)
        }
        return cachedDescriptor!!
    }

    /**
     * Add powerbank cabinet markers to the map
     */
    fun addToMap() {
        // A second call would draw duplicate markers, so a non-empty map counts as already drawn.
        // updateCabinets clears the map first so the new list gets drawn.
        if (markerMap.isNotEmpty()) {
            Timber.d("$TAG: Markers already on map, skipping")
            return
        }

        val descriptor = getPowerBankDescriptor()

        cabinets.forEach { cabinet ->
            try {
                val markerOptions = MarkerOptions()
                    .position(LatLng(cabinet.latitude, cabinet.longitude))
                    .icon(descriptor)
                    .anchor(MARKER_ANCHOR_U, MARKER_ANCHOR_V)
                    .zIndex(10f) // Keep below parking markers so parking always stays on top
                    .title(cabinet.title)

                val marker = googleMap.addMarker(markerOptions)
                if (marker != null) {
                    // Store the cabinet both as tag and in markerMap
                    marker.tag = cabinet
                    markerMap[marker] = cabinet
                }
            } catch (e: Exception) {
                Timber.e(e, "$TAG: Failed to add marker for cabinet: ${cabinet.title}")
            }
        }
        
        // Counts only the markers actually created, which can be fewer than the cabinets.
        Timber.d("$TAG: Added ${markerMap.size} PowerBank markers to map")
    }

    /**
     * Remove all powerbank cabinet markers from the map
     */
    fun removeFromMap() {
        markerMap.keys.forEach { it.remove() }
        markerMap.clear()
        Timber.d("$TAG: Removed all PowerBank markers from map")
    }

    /**
     * Clear all markers and remove them from the map
     */
    fun clearMarkers() {
        removeFromMap()
    }

    /**
     * Update cabinets and re-render markers
     */
    fun updateCabinets(newCabinets: List<PowerBankCabinetModel>) {
        removeFromMap()
        cabinets = newCabinets
        addToMap()
    }

    /**
     * Get cabinet details for a marker (O(1) lookup)
     */
    fun getCabinetDetail(marker: Marker): PowerBankCabinetModel? {
        return markerMap[marker]
    }

    /**
     * Check if marker is managed by this overlay
     */
    fun containsMarker(marker: Marker): Boolean {
        return markerMap.containsKey(marker)
    }

    /**
     * Clear cached descriptor
     */
    fun clearCache() {
        cachedDescriptor = null
        Timber.d("$TAG: Cleared cached descriptor")
    }
}
