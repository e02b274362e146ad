/*
 * Places one marker per bike that has a valid location onto a GoogleMap, tags each marker with its
 * bike model and fades it in. addToMap walks bikeList and picks an icon for each bike. Most bikes
 * get the bundled pin from a small descriptor cache. Coupon bikes with a special icon, when the
 * global flag allows, get a bitmap that Glide delivers later. Both paths end by adding the marker
 * and recording it in poiMarkers and bikeMarkerHashMap, which the lookup methods read. updateBikes
 * clears everything before re-adding, and markerGeneration lets late Glide results for a cleared
 * set be dropped.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui.overlay

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.LruCache
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.lorvara.assets.R
import com.lorvara.bike.core.model.bikemap.BikeMarkerModel
import timber.log.Timber

/**
 * Overlay hiển thị vị trí xe đạp trên map
 */
class BikePositionOverlay(
    private val context: Context,
    private val googleMap: GoogleMap,
    private var bikeList: List<BikeMarkerModel>,
    private val resources: Resources
) {
    /**
     * Keeps markers in insertion order for removal and counting. It is filled and cleared together
     * with bikeMarkerHashMap, so both always hold the same markers.
     */
    private val poiMarkers: MutableList<Marker> = mutableListOf()
    /**
     * Maps each marker this overlay added to its bike, so that a tapped marker can be resolved to
     * its model through getBikeDetail or containsMarker.
     */
    private val bikeMarkerHashMap: HashMap<Marker, BikeMarkerModel> = HashMap()
    // Cache for icon descriptors to prevent repeated bitmap decoding
    private val iconDescriptorCache = LruCache<Int, BitmapDescriptor>(8)
    // Bumped whenever markers are removed, so that pending special-icon loads from before are dropped
    private var markerGeneration = 0
    
    /**
     * On a miss, the resource is decoded once and stored, and later calls reuse that descriptor.
     * The cache holds at most 8 entries, but every call in this class passes the same pin
     * resource, so only one entry is used.
     */
    private fun getCachedIconDescriptor(resourceId: Int): BitmapDescriptor {
        return iconDescriptorCache.get(resourceId) ?: run {
            val descriptor = BitmapDescriptorFactory.fromResource(resourceId)
            iconDescriptorCache.put(resourceId, descriptor)
            Timber.d("BikePositionOverlay: Cached new icon descriptor for resource $resourceId")
            descriptor
        }
    }
    
    fun addToMap() {
        try {
            Log.d(TAG, "addToMap called with ${bikeList.size} bikes")
            
            var addedCount = 0
            var skippedCount = 0
            
            // addedCount counts every bike that passes the location check, including special-icon
            // bikes whose marker arrives later or is dropped, so it can exceed the poiMarkers size
            // logged below.
            for (bikeModel in bikeList) {
                Log.d(TAG, "Processing bike: lat=${bikeModel.latitudeFloat}, lng=${bikeModel.longitudeFloat}, hasValidLocation=${bikeModel.hasValidLocation()}")
                
                if (!bikeModel.hasValidLocation()) {
                    Log.d(TAG, "Skipping bike with invalid location")
                    skippedCount++
                    continue
                }

                // Check for coupon bikes
                if (allowCouponBike && bikeModel.hasCouponCard()) {
                    if (bikeModel.isSpecialIcon()) {
                        loadSpecialIconMarker(bikeModel)
                    } else {
                        addMarkerWithDescriptor(getCachedIconDescriptor(R.drawable.ic_map_pin_emoped), bikeModel)
                    }
                } else {
                    addMarkerWithDescriptor(getCachedIconDescriptor(R.drawable.ic_map_pin_emoped), bikeModel)
                }
                
                addedCount++
            }
            
            Log.d(TAG, "addToMap completed - added: $addedCount, skipped: $skippedCount, total markers in poiMarkers: ${poiMarkers.size}")
        } catch (e: Exception) {
            Log.e(TAG, "Error adding markers to map", e)
        }
    }
    
    private fun loadSpecialIconMarker(bikeModel: BikeMarkerModel) {
        try {
            val iconUrl = bikeModel.specialIcon
            // The generation is captured when the request starts. If removeFromMap runs before
            // Glide answers, the numbers differ and the result is ignored. For example, a load
            // starts at 3, updateBikes bumps the counter to 4, and the callback sees 3 != 4 and
            // adds nothing.
            val generation = markerGeneration
            if (!iconUrl.isNullOrEmpty()) {
                Glide.with(context)
                    .asBitmap()
                    .load(iconUrl)
                    .into(object : SimpleTarget<Bitmap>(120, 120) {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            if (generation == markerGeneration) addMarker(resource, bikeModel)
                        }

                        // A failed load falls back to the default pin, but only if the marker set
                        // has not been cleared in the meantime.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            if (generation == markerGeneration) addMarkerWithDescriptor(getCachedIconDescriptor(R.drawable.ic_map_pin_emoped), bikeModel)
                        }
                    })
            } else {
                // A null or empty URL gets the default pin at once, without a load.
                addMarkerWithDescriptor(getCachedIconDescriptor(R.drawable.ic_map_pin_emoped), bikeModel)
            }
        } catch (e: Exception) {
            Timber.e(e, "BikePositionOverlay: Error loading special icon")
            addMarkerWithDescriptor(getCachedIconDescriptor(R.drawable.ic_map_pin_emoped), bikeModel)
        }
    }
    
    private fun addMarker(markerBitmap: Bitmap, bikeModel: BikeMarkerModel) {
        try {
            // The location is checked again because this runs later, from the Glide callback.
            if (bikeModel.hasValidLocation()) {
                val position = LatLng(bikeModel.latitudeFloat.toDouble(), bikeModel.longitudeFloat.toDouble())                
                // Anchoring at bottom centre puts the pin's tip on the position, with the info
                // window attached at the top centre. A zIndex of 10 draws these markers above
                // markers with a lower zIndex.
                val markerOptions = MarkerOptions()
                    .position(position)
                    .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                    .anchor(0.5f, 1.0f)
                    .zIndex(10.0f)
                    .infoWindowAnchor(0.5f, 0.0f)
                
                // addMarker returns a nullable Marker; on null nothing is recorded or animated.
                googleMap.addMarker(markerOptions)?.let { marker ->
                    marker.tag = bikeModel
                    poiMarkers.add(marker)
                    bikeMarkerHashMap[marker] = bikeModel
                    
                    // Fade in animation - only 1 animation per marker
                    fadeInAnimation(marker)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "BikePositionOverlay: Error adding marker")
        }
    }
    
    private fun addMarkerWithDescriptor(iconDescriptor: BitmapDescriptor, bikeModel: BikeMarkerModel) {
        try {
            if (!bikeModel.hasValidLocation()) {
                Log.d(TAG, "addMarkerWithDescriptor: invalid location, skipping")
                return
            }
            
            val position = LatLng(bikeModel.latitudeFloat.toDouble(), bikeModel.longitudeFloat.toDouble())
            Log.d(TAG, "addMarkerWithDescriptor: adding marker at $position")
            
            val markerOptions = MarkerOptions()
                .position(position)
                .icon(iconDescriptor)
                .anchor(0.5f, 1.0f)
                .zIndex(10.0f)
                .infoWindowAnchor(0.5f, 0.0f)
            
            googleMap.addMarker(markerOptions)?.let { marker ->
                marker.tag = bikeModel
                poiMarkers.add(marker)
                bikeMarkerHashMap[marker] = bikeModel
                Log.d(TAG, "addMarkerWithDescriptor: marker added successfully, total markers now: ${poiMarkers.size}")
                
                // Fade in animation - only 1 animation per marker
                fadeInAnimation(marker)
            } ?: Log.e(TAG, "addMarkerWithDescriptor: googleMap.addMarker returned null!")
        } catch (e: Exception) {
            Log.e(TAG, "Error adding marker with descriptor", e)
        }
    }
    
    fun removeFromMap() {
        try {
            // The counter is bumped before the markers are removed, so that loads still pending
            // for this set are discarded when they finish.
            markerGeneration++
            poiMarkers.forEach { it.remove() }
            poiMarkers.clear()
            bikeMarkerHashMap.clear()
        } catch (e: Exception) {
            Timber.e(e, "BikePositionOverlay: Error removing markers from map")
        }
    }
    
    fun clearMarkers() {
        removeFromMap()
    }

    /**
     * Returns null for markers this overlay did not add or has already removed.
     */
    fun getBikeDetail(marker: Marker): BikeMarkerModel? = bikeMarkerHashMap[marker]

    /**
     * Returns a copy, so callers cannot change the internal list.
     */
    fun getAllMarkers(): List<Marker> = poiMarkers.toList()

    fun getMarkerCount(): Int = poiMarkers.size

    fun containsMarker(marker: Marker): Boolean = bikeMarkerHashMap.containsKey(marker)
    
    /**
     * Cập nhật danh sách xe mới
     */
    fun updateBikes(newBikeList: List<BikeMarkerModel>) {
        // The order matters: removeFromMap clears the old markers and invalidates pending icon
        // loads before the new list is drawn.
        Log.d(TAG, "updateBikes called with ${newBikeList.size} bikes")
        // Xóa markers cũ
        removeFromMap()
        
        // Cập nhật bike list
        this.bikeList = newBikeList
        
        // Thêm markers mới
        addToMap()
        // This count leaves out special-icon markers that are still loading.
        Log.d(TAG, "updateBikes completed, ${poiMarkers.size} markers added")
    }
    
    /**
     * Fade in animation cho marker
     */
    private fun fadeInAnimation(marker: Marker) {
        try {
            // Each update sets the marker's alpha to the animated value, rising from 0 to 1 over
            // 500 ms.
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 500L
            animator.addUpdateListener { animation ->
                val alpha = animation.animatedValue as Float
                marker.alpha = alpha
            }
            animator.start()
        } catch (e: Exception) {
            // If setting up the animation fails, alpha is forced to 1 so the marker still shows.
            Timber.e(e, "BikePositionOverlay: Error during fade in animation for marker")
            // Ensure marker is visible even if animation fails
            marker.alpha = 1f
        }
    }
    
    /**
     * allowCouponBike is shared by all instances and read on each addToMap pass, so a change takes
     * effect at the next addToMap or updateBikes call.
     */
    companion object {
        const val TAG = "BikePositionOverlay"
        
        /**
         * Global flag to enable/disable coupon bike display
         */
        @JvmStatic
        var allowCouponBike = true
    }
}
