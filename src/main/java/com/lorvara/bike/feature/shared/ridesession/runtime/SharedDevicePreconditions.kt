/*
 * Checks in a fixed order whether Bluetooth device work can run: permissions first, then the
 * Bluetooth adapter, then optionally system location. It returns the first failing precondition,
 * or null when all of them pass.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.lorvara.bike.feature.shared.ridesession.domain.event.DevicePrecondition

class SharedDevicePreconditions(private val context: Context) {

    fun failure(checkLocation: Boolean = true): DevicePrecondition? {
        if (!hasPermissions()) return DevicePrecondition.PermissionMissing
        // A missing BluetoothManager or a null adapter counts as Bluetooth being off.
        val bluetoothEnabled =
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)
                ?.adapter?.isEnabled == true
        if (!bluetoothEnabled) return DevicePrecondition.BluetoothOff
        // Callers that pass false get null here, so location state is ignored.
        if (!checkLocation) return null
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // A missing LocationManager is reported as LocationOff.
        return if (lm?.isLocationEnabled == true) null else DevicePrecondition.LocationOff
    }

    /**
     * Fine or coarse location permission is needed on every API level. From Android 12 (S) the
     * runtime BLUETOOTH_CONNECT and BLUETOOTH_SCAN permissions are checked; earlier versions check
     * BLUETOOTH and BLUETOOTH_ADMIN instead.
     */
    private fun hasPermissions(): Boolean {
        val location = granted(Manifest.permission.ACCESS_FINE_LOCATION) ||
            granted(Manifest.permission.ACCESS_COARSE_LOCATION)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            granted(Manifest.permission.BLUETOOTH_CONNECT) &&
                granted(Manifest.permission.BLUETOOTH_SCAN) &&
                location
        } else {
            granted(Manifest.permission.BLUETOOTH) &&
                granted(Manifest.permission.BLUETOOTH_ADMIN) &&
                location
        }
    }

    private fun granted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) ==
            PackageManager.PERMISSION_GRANTED
}
