package com.lorvara.bike.feature.vn.bikemap.screen.map.ui.overlay

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import android.util.TypedValue
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.lorvara.assets.R
import com.lorvara.bike.core.model.bikemap.GeoParkingMarkerIconResolver
import com.lorvara.bike.core.model.bikemap.ParkingSpaceModel
import kotlin.math.max
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Reusable overlay for displaying nearby bike parking spaces on Maps.
 * Shows a marker plus a radius ring for each parking space.
 *
 * Uses hashmap-based marker storage
 */
class ParkingSpaceOverlay(
    private val context: Context,
    private val googleMap: GoogleMap,
    private var parkingSpaceList: List<ParkingSpaceModel>,
    private val resources: Resources,
    private val markerIconRes: Int = R.drawable.ic_map_pin_bike_parking,
    private val fullMarkerIconRes: Int? = null,
    private val closedMarkerIconRes: Int? = null,
    private var markerScale: Float = 1f,
) {

    private val circles = ArrayList<Circle>()
    private val poiMarkers = ArrayList<Marker>()

    //    - KEY: Marker
    //    - VALUE: ParkingSpaceModel
    //    - PURPOSE: Efficient lookup of parking detail from marker
    private val eventMarkerHashMap: HashMap<Marker, ParkingSpaceModel> = HashMap()
    // Cache bitmap descriptors by resource id to avoid re-decoding the same drawable repeatedly.
    private val iconDescriptorCache = LruCache<Int, BitmapDescriptor>(4)

    companion object {
        const val TAG = "ParkingSpaceOverlay"
    }

    fun setMarkerScale(scale: Float) {
        // Zero or negative scales fall back to 1f. The cache is emptied only when the effective
        // scale changes, so repeating the same value keeps the decoded icons.
        val normalizedScale = if (scale > 0f) scale else 1f
        if (markerScale != normalizedScale) {
            markerScale = normalizedScale
            // Invalidate icon cache so assets are scaled again with new marker scale.
            iconDescriptorCache.evictAll()
        }
    }

    /**
     * Retrieves parking space details for a given marker instantly using HashMap lookup
     *
     * PERFORMANCE:
     * - Uses HashMap for O(1) marker-to-model lookup
     *
     * @param marker The marker that was clicked
     * @return ParkingSpaceModel associated with the marker, or null if not found
     */
    fun getParkingDetail(marker: Marker): ParkingSpaceModel? {
        return eventMarkerHashMap[marker]  // Instant O(1) lookup
    }

    /**
     * Add parking space markers to the map
     * Uses eventMarkerHashMap for efficient storage
     */
    fun addToMap() {
        try {
            // Clear previous hashmap data
            eventMarkerHashMap.clear()

            parkingSpaceList.forEach { parkingSpace ->
                if (!parkingSpace.hasValidLocation()) {
                    return@forEach
                }

                // The default, full or closed icon is chosen from the space's state. Caching by
                // resource id means each distinct icon is decoded once per scale.
                val markerIcon = getDescriptorFromCache(
                    GeoParkingMarkerIconResolver.resolve(
                        defaultIconRes = markerIconRes,
                        fullIconRes = fullMarkerIconRes,
                        closedIconRes = closedMarkerIconRes,
                        isFull = parkingSpace.isGeoParkingFull(),
                        isClosed = parkingSpace.isGeoParkingClosed()
                    )
                )
                val markerOptions = getMarkerOptions(parkingSpace, markerIcon)

                val marker = googleMap.addMarker(markerOptions)

                // The ring is drawn only when its marker was created, so a space never gets a
                // circle without a marker.
                if (marker != null) {
                    eventMarkerHashMap[marker] = parkingSpace
                    poiMarkers.add(marker)

                    val circleOptions = getCircleOptions(parkingSpace)
                    val circle = googleMap.addCircle(circleOptions)
                    circles.add(circle)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error adding parking space markers to map")
        }
    }

    /**
     * Remove all parking space markers from the map
     * Uses eventMarkerHashMap to clean up
     */
    fun removeFromMap() {
        // If a remove() throws, later entries stay on the map and the lists are not cleared.
        try {
            poiMarkers.forEach { marker ->
                marker.remove()
            }
            poiMarkers.clear()

            circles.forEach { circle ->
                circle.remove()
            }
            circles.clear()

            // IMPORTANT: Clear hashmap to prevent memory leaks
            eventMarkerHashMap.clear()

        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error removing parking space markers from map")
        }
    }

    /**
     * Clear all markers and remove them from the map
     */
    fun clearMarkers() {
        removeFromMap()
    }

    /**
     * Create marker options for a parking space
     */
    private fun getMarkerOptions(parkingSpace: ParkingSpaceModel, markerIcon : BitmapDescriptor): MarkerOptions {
        return MarkerOptions()
                .position(LatLng(parkingSpace.getLatitudeFloat().toDouble(), parkingSpace.getLongitudeFloat().toDouble()))
                .icon(markerIcon)
                .zIndex(15.0f)
    }

    /**
     * Create circle options for parking space area
     */
    private fun getCircleOptions(parkingSpace: ParkingSpaceModel): CircleOptions {
        val radiusInMeters = parkingSpace.getRadiusInMeters()
        val color = context.resources.getColor(R.color.theme_light_color, context.theme)
        val fillColor = context.resources.getColor(R.color.theme_light_color_translucent, context.theme)

        return CircleOptions()
                .center(LatLng(parkingSpace.getLatitudeFloat().toDouble(), parkingSpace.getLongitudeFloat().toDouble()))
                .radius(radiusInMeters.toDouble())
                .fillColor(fillColor)
                .strokeColor(color)
                .strokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.2f, context.resources.displayMetrics))
    }

    private fun getDescriptorFromCache(resId: Int): BitmapDescriptor {
        iconDescriptorCache.get(resId)?.let { return it }

        // Cached descriptors are keyed only by resource id, so each one matches only the scale in
        // force when it was built; setMarkerScale empties the cache for that reason.
        val descriptor = if (markerScale == 1f) {
            BitmapDescriptorFactory.fromResource(resId)
        } else {
            val sourceBitmap = BitmapFactory.decodeResource(resources, resId)
            // If decoding returns null, the unscaled descriptor is used, so this pin appears at
            // its natural size whatever markerScale is.
            if (sourceBitmap == null) {
                Timber.w(
                    "$TAG: Failed to decode parking pin res=0x${Integer.toHexString(resId)}, fallback to fromResource"
                )
                BitmapDescriptorFactory.fromResource(resId)
            } else {
            val scaledBitmap = Bitmap.createScaledBitmap(
                sourceBitmap,
                max(1, (sourceBitmap.width * markerScale).roundToInt()),
                max(1, (sourceBitmap.height * markerScale).roundToInt()),
                true
            )
                BitmapDescriptorFactory.fromBitmap(scaledBitmap)
            }
        }
        iconDescriptorCache.put(resId, descriptor)
        return descriptor
    }

    /**
     * Get all markers currently on the map
     */
    fun getAllMarkers(): List<Marker> {
        // Returns a copy, so later adds and removes don't change the returned list.
        return poiMarkers.toList()
    }

    /**
     * Get all circles currently on the map
     */
    fun getAllCircles(): List<Circle> {
        return circles.toList()
    }

    /**
     * Get the number of markers currently displayed
     */
    fun getMarkerCount(): Int {
        return poiMarkers.size
    }

    /**
     * Get the number of circles currently displayed
     */
    fun getCircleCount(): Int {
        return circles.size
    }

    /**
     * Check if a parking space marker is managed by this overlay
     */
    fun containsMarker(marker: Marker): Boolean {
        return eventMarkerHashMap.containsKey(marker)
    }

    /**
     * Update the parking space list and refresh markers
     */
    fun updateParkingSpaces(newParkingSpaceList: List<ParkingSpaceModel>) {
        // Clear existing markers
        removeFromMap()

        // Update the list
        this.parkingSpaceList = newParkingSpaceList

        // Add new markers
        addToMap()
    }
}
