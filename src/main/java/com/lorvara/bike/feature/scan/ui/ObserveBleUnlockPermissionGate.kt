/*
 * Suspends while passing BLE permission requests to BleUnlockPermissionCollector.
 */
package com.lorvara.bike.feature.scan.ui

internal suspend fun VNScanActivity.observeBleUnlockPermissionGate() {
    bikingSessionViewModel.bleUnlockPermissionRequests.collect(BleUnlockPermissionCollector(this))
}
