/*
 * Reads the device's last known location through the fused location provider and reports it to a
 * caller-supplied callback. Most paths end in one onLocationReceived call. These are a missing
 * context, missing permission, a null location, task failure and thrown exceptions, and each of
 * them reports the fixed default coordinates. When callback is null, nothing is reported. The
 * successful paths report asynchronously from the task listeners, not before getCurrentLocation
 * returns.
 */
package com.lorvara.bike.core.utils.helper

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.LocationServices

object LocationUtil {
    private const val TAG = "LocationUtil"
    /**
     * Both default coordinates are 0, and callers receive them whenever a real location is
     * unavailable.
     */
    private const val DEFAULT_LAT = 0f
    private const val DEFAULT_LON = 0f
    
    interface LocationCallback {
        fun onLocationReceived(latitude: Float, longitude: Float)
        fun onLocationError()
    }
    
    /**
     * 获取当前位置，如果无法获取则返回默认位置
     * @param context 上下文
     * @param callback 位置获取回调
     */
    @JvmStatic
    fun getCurrentLocation(context: Context?, callback: LocationCallback?) {
        if (context == null || callback == null) {
            Log.w(TAG, "Context or callback is null, using default location")
            // The safe call means a null callback gets nothing, while a non-null callback with a
            // null context still receives the defaults.
            callback?.onLocationReceived(DEFAULT_LAT, DEFAULT_LON)
            return
        }
        
        // 检查位置权限
        if (!hasLocationPermission(context)) {
            Log.d(TAG, "Location permission not granted, using default location")
            callback.onLocationReceived(DEFAULT_LAT, DEFAULT_LON)
            return
        }
        
        try {
            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
            
            // lastLocation returns a cached fix and does not request a new one, so the result can
            // be null even when permission is granted.
            val locationTask = fusedLocationClient.lastLocation
            locationTask.addOnSuccessListener { location ->
                if (location != null) {
                    // Converting from Double to Float drops precision in the reported coordinates.
                    val lat = location.latitude.toFloat()
                    val lon = location.longitude.toFloat()
                    Log.d(TAG, "Location retrieved: $lat, $lon")
                    callback.onLocationReceived(lat, lon)
                } else {
                    Log.d(TAG, "Location is null, using default location")
                    callback.onLocationReceived(DEFAULT_LAT, DEFAULT_LON)
                }
            }.addOnFailureListener { exception ->
                Log.w(TAG, "Failed to get location: ${exception.message}")
                callback.onLocationReceived(DEFAULT_LAT, DEFAULT_LON)
            }
        } catch (e: SecurityException) {
            Log.w(TAG, "Security exception when getting location: ${e.message}")
            callback.onLocationReceived(DEFAULT_LAT, DEFAULT_LON)
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error when getting location: ${e.message}")
            callback.onLocationReceived(DEFAULT_LAT, DEFAULT_LON)
        }
    }
    
    /**
     * 检查是否有位置权限
     */
    @JvmStatic
    fun hasLocationPermission(context: Context?): Boolean {
        if (context == null) return false
        // Returns true if fine permission or coarse permission has been granted.
        return ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }
    
    /**
     * 获取默认位置
     */
    @JvmStatic
    fun getDefaultLocation(): FloatArray {
        // Returns a new array with the latitude at index 0 and the longitude at index 1.
        return floatArrayOf(DEFAULT_LAT, DEFAULT_LON)
    }
}
