/*
 * Creates Google Maps BitmapDescriptors from drawable resources, optionally rescaled, or from
 * caller bitmaps, and keeps them in one LruCache so that repeated marker icons reuse a descriptor.
 * Resource entries are keyed "resId@scale", while bitmap entries use the caller's key in the same
 * cache. A failed creation is logged and returns null without being cached, so the next call tries
 * again.
 */
package com.lorvara.bike.feature.hk.bikemap.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import android.util.LruCache
import timber.log.Timber
import kotlin.math.max
import kotlin.math.roundToInt

class MapBitmapDescriptorHelper(
    private val resources: Resources,
    cacheSize: Int = DEFAULT_CACHE_SIZE
) {

    /**
     * LruCache throws for a non-positive max size, so the size is clamped to at least 1; with
     * default sizing it counts entries, not bytes.
     */
    private val cache = LruCache<String, BitmapDescriptor>(max(1, cacheSize))

    fun fromResource(resId: Int, scale: Float = 1f): BitmapDescriptor? {
        if (resId == 0) return null
        // A zero, negative or NaN scale falls back to 1, so scale -2 shares the cache entry of
        // scale 1.
        val normalizedScale = if (scale > 0f) scale else 1f
        val key = "$resId@$normalizedScale"
        return cache.get(key) ?: create(resId, normalizedScale)?.also { descriptor ->
            cache.put(key, descriptor)
        }
    }

    fun fromBitmap(key: String, bitmap: Bitmap): BitmapDescriptor? {
        val cached = cache.get(key)
        // A hit is returned whatever bitmap was passed, so a changed image needs a new key.
        if (cached != null) return cached

        val descriptor = runCatching { BitmapDescriptorFactory.fromBitmap(bitmap) }
            .onFailure { error ->
                Timber.w(error, "MapBitmapDescriptorHelper: fromBitmap failed for %s", key)
            }
            .getOrNull()
            ?: return null

        cache.put(key, descriptor)
        return descriptor
    }

    fun evictAll() {
        cache.evictAll()
    }

    private fun create(resId: Int, scale: Float): BitmapDescriptor? {
        return runCatching {
            if (scale == 1f) {
                BitmapDescriptorFactory.fromResource(resId)
            } else {
                val decoded = BitmapFactory.decodeResource(resources, resId)
                // If decoding yields no bitmap, the unscaled resource descriptor is used instead.
                if (decoded == null) {
                    BitmapDescriptorFactory.fromResource(resId)
                } else {
                    // Each side is rounded and kept at 1 pixel or more: a 100x80 image at scale
                    // 0.5 becomes 50x40, and at 0.001 it becomes 1x1.
                    val scaledWidth = max(1, (decoded.width * scale).roundToInt())
                    val scaledHeight = max(1, (decoded.height * scale).roundToInt())
                    val scaledBitmap = Bitmap.createScaledBitmap(decoded, scaledWidth, scaledHeight, true)
                    BitmapDescriptorFactory.fromBitmap(scaledBitmap)
                }
            }
        }.onFailure { error ->
            Timber.w(error, "MapBitmapDescriptorHelper: descriptor creation failed for res %d", resId)
        }.getOrNull()
    }

    companion object {
        private const val DEFAULT_CACHE_SIZE = 32
    }
}
