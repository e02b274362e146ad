/*
 * Wraps the Android runtime request for location access. The check passes when either fine or
 * coarse location is granted. Factory methods register a RequestMultiplePermissions launcher on an
 * activity or a fragment, and the request method launches that launcher with both permissions.
 * Callers register the launcher first and keep it, then pass it to the request method. The result
 * callback reduces the map of permission results to one boolean, true if either permission was
 * granted.
 */
package com.lorvara.bike.core.utils.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import timber.log.Timber

/**
 * Helper class for handling location permissions
 */
class LocationPermissionHelper private constructor() {
    /**
     * The constructor is private, so these companion members are the only entry points.
     */
    companion object {
        private const val TAG = "LocationPermissionHelper"
        
        // Location permissions
        private val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        
        /**
         * Check if any location permission is granted
         */
        fun hasLocationPermission(context: Context): Boolean {
            // Coarse-only access counts as granted: with fine denied and coarse granted, this
            // returns true.
            return LOCATION_PERMISSIONS.any { permission ->
                ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            }
        }
        
        /**
         * Create permission launcher for location permissions
         */
        fun createPermissionLauncher(
            activity: FragmentActivity,
            onResult: (Boolean) -> Unit
        ): ActivityResultLauncher<Array<String>> {
            // AndroidX requires registration before the activity reaches the started state, so
            // create this launcher during setup and reuse it, not at request time.
            return activity.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { permissions ->
                val granted = permissions.values.any { it }
                Timber.d("$TAG: Location permissions result - granted: $granted")
                onResult(granted)
            }
        }
        
        /**
         * Create permission launcher for location permissions (Fragment)
         */
        fun createPermissionLauncher(
            fragment: Fragment,
            onResult: (Boolean) -> Unit
        ): ActivityResultLauncher<Array<String>> {
            return fragment.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { permissions ->
                val granted = permissions.values.any { it }
                Timber.d("$TAG: Location permissions result - granted: $granted")
                onResult(granted)
            }
        }
        
        /**
         * Request location permissions
         */
        fun requestLocationPermission(launcher: ActivityResultLauncher<Array<String>>) {
            Timber.d("$TAG: Requesting location permissions")
            // Both permissions go out in one request, and the outcome reaches the callback of
            // whichever factory created this launcher.
            launcher.launch(LOCATION_PERMISSIONS)
        }
    }
}
