package com.lorvara.bike.feature.scan.ui

import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the biking UI state to show or dismiss the start-ride confirmation dialog.
 *
 * - [BikingSessionViewModel.BikingUiState.ShowingStartRideConfirmation] → show the confirm dialog.
 * - Any other state → dismiss the dialog.
 */
internal class BikingUiStateCollector(
    private val activity: VNScanActivity
) : FlowCollector<BikingSessionViewModel.BikingUiState> {
    override suspend fun emit(state: BikingSessionViewModel.BikingUiState) {
        // Dismiss runs on every non-confirmation emission, even when no dialog is open, so it must
        // tolerate being called repeatedly.
        if (state is BikingSessionViewModel.BikingUiState.ShowingStartRideConfirmation) {
            activity.showStartRideConfirmDialog()
        } else {
            activity.dismissStartRideConfirmDialog()
        }
    }
}
