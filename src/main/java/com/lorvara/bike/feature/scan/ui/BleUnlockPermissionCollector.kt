/*
 * Gates the BLE unlock on runtime permissions. Each request either resumes the unlock at once,
 * when the permissions are already held, or launches the system request for the required
 * permission set.
 */
package com.lorvara.bike.feature.scan.ui

import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionViewModel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Observes BLE unlock permission requests from BikingSessionViewModel and
 * requests BLE runtime permissions lazily before the BLE unlock continues.
 */
internal class BleUnlockPermissionCollector(
    private val activity: VNScanActivity
) : FlowCollector<BikingSessionViewModel.BleUnlockPermissionRequest> {
    override suspend fun emit(request: BikingSessionViewModel.BleUnlockPermissionRequest) {
        if (activity.hasBleRuntimePermissions()) {
            Timber.d(
                "VNScanActivity BLE runtime permissions already granted for bike=${request.bikeNumber}"
            )
            activity.bikingSessionViewModel.continueBleUnlockAfterPermissionGranted()
            // Without this return, the launcher would also run and ask again for permissions
            // already held.
            return
        }

        Timber.d(
            "VNScanActivity Requesting BLE runtime permissions lazily for bike=${request.bikeNumber}, protocol=${request.transportProtocol}"
        )
        // This path does not resume the unlock itself; the unlock waits on the launcher's result.
        activity.blePermissionLauncher.launch(activity.requiredBlePermissions())
    }
}
