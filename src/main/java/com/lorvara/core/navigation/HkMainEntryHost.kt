/*
 * Actions a coordinator calls back into on the entry activity: continuing to scan, retracting the
 * handoff dialog, launching permission requests and showing a toast.
 */
package com.lorvara.core.navigation

import android.app.Activity

interface HkMainEntryHost {
    val entryActivity: Activity
    val isStartupBlocked: Boolean

    fun continueToScan(): HkScanHandoff
    fun retractScanHandoffDialog(): Boolean
    fun launchLocationPermissionRequest(): Boolean
    fun launchBluetoothPermissionRequest(): Boolean
    fun showScanPermissionToast()
}
