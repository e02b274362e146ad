/*
 * Places info points on a Google Map as markers and keeps a lookup from each placed marker back to
 * its info point. addToMap puts an azure default marker, titled with the item's tag names, at each
 * item with a valid location. A second path loads an icon bitmap with Glide and places a marker
 * using that image. poiMarkers and eventMarkerHashMap are filled together and emptied together by
 * removeFromMap, so updateInfoPoints removes everything before swapping the list and adding again.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui.overlay

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.lorvara.bike.core.model.bikemap.InfoPointModel
import timber.log.Timber

/**
 * Class to handle info points markers on Google Maps
 */
class InfoPointsOverlay(
    private val context: Context,
    private val googleMap: GoogleMap,
    private var infoPointsList: List<InfoPointModel>,
    private val resources: Resources
) {
    companion object {
        const val TAG = "InfoPointsOverlay"
    }

    /**
     * Holds every placed marker in the order added; removeFromMap walks this list to take markers
     * off the map.
     */
    private val poiMarkers = ArrayList<Marker>()
    /**
     * Both addToMap and addMarker fill this map, so getInfoPointsDetail and containsMarker
     * resolve markers placed by either.
     */
    private val eventMarkerHashMap = HashMap<Marker, InfoPointModel>()

    /**
     * Returns null for markers this overlay did not place, and for every marker once removeFromMap
     * has cleared the map.
     */
    fun getInfoPointsDetail(marker: Marker): InfoPointModel? {
        return eventMarkerHashMap[marker]
    }

    /**
     * Add info points markers to the map
     */
    fun addToMap() {
        try {
           // Items without a valid location are skipped. Calling addToMap twice without
           // removeFromMap places a second marker for each item.
           infoPointsList.forEach { item ->
               if (item.hasValidLocation()) {
                   val option = MarkerOptions()
                       .position(LatLng(item.latitudeFloat.toDouble(), item.longitudeFloat.toDouble()))
                       .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                       .title(item.tagNames)
                   // When addMarker returns null, nothing is tracked for that item.
                   googleMap.addMarker(option)?.let {
                       poiMarkers.add(it)
                       eventMarkerHashMap[it] = item
                   }
               }
          }
        } catch (e: Exception) {
            // An exception ends the loop early, but markers added before it stay on the map and
            // stay tracked.
            Timber.e(e, "InfoPointsOverlay: Error adding info point markers to map")
        }
    }

    private fun loadInfoPointIcon(infoPoint: InfoPointModel) {
        try {
            val icon = infoPoint.icon
            // A null or empty icon starts no request, so no marker is placed for that point.
            if (!icon.isNullOrEmpty()) {
                Glide.with(context).asBitmap().load(icon)
                    .into(object : SimpleTarget<Bitmap>(120, 120) {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            addMarker(resource, infoPoint)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {

                        }

                    })
            }
        } catch (e: Exception) {
            Timber.e(e, "InfoPointsOverlay: Error loading icon")
        }
    }

    /**
     * Unlike addToMap, the marker placed here gets no title.
     */
    private fun addMarker(markerBitmap: Bitmap, infoPoint: InfoPointModel) {
        try {
            googleMap.addMarker(
                MarkerOptions()
                    .position(LatLng(infoPoint.latitudeFloat.toDouble(), infoPoint.longitudeFloat.toDouble()))
                    .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
            )?.let {
                poiMarkers.add(it)
                eventMarkerHashMap[it] = infoPoint
            }
        } catch (e: Exception) {
            Timber.e(e, "InfoPointsOverlay: Error adding marker for info point")
        }
    }

    /**
     * Remove info point markers from the map
     */
    fun removeFromMap() {
        try {
            poiMarkers.forEach { marker ->
                marker.remove()
            }
            // Cleared only after every marker is removed, so both collections empty together.
            poiMarkers.clear()
            eventMarkerHashMap.clear()
        } catch (e: Exception) {
            Timber.e(e, "InfoPointsOverlay: Error removing info point markers from map")
        }
    }

    /**
     * Clear all markers from the overlay
     */
    fun clearMarkers() {
        removeFromMap()
    }

    /**
     * Get all current markers
     */
    fun getAllMarkers(): List<Marker> {
        // Returns a copy, so callers cannot change the tracked list.
        return poiMarkers.toList()
    }

    /**
     * Get the number of markers shown on the map
     */
    fun getMarkerCount(): Int {
        return poiMarkers.size
    }

    /**
     * Check if a specific marker is an info point marker
     */
    fun containsMarker(marker: Marker): Boolean {
        return eventMarkerHashMap.containsKey(marker)
    }

    /**
     * Update info points list and refresh markers
     */
    fun updateInfoPoints(newInfoPointsList: List<InfoPointModel>) {
        // Removing first keeps old markers from staying on the map next to the new ones.
        removeFromMap()
        infoPointsList = newInfoPointsList
        addToMap()
    }
}
