package com.lorvara.bike.feature.scan.ui

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Observes unlock success events from BikingSessionViewModel and forwards them
 * to ScanEntryViewModel while the state machine is in AwaitingUnlockSuccess.
 */
internal class UnlockSuccessCollector(
    private val activity: VNScanActivity
) : FlowCollector<String?> {
    override suspend fun emit(bikeNumber: String?) {
        // Null emissions carry no unlock and are ignored.
        if (bikeNumber != null) {
            val current = activity.viewModel.state.value
            if (current is ScanEntryState.AwaitingUnlockSuccess) {
                Timber.d("VNScanActivity Unlock success detected — bikeNumber=$bikeNumber")
                val source = current.source
                // Passes the pending state's bikeCode and source, not the emitted bikeNumber, so
                // success is tied to the unlock being awaited.
                activity.viewModel.onUnlockSuccess(current.bikeCode, source)
            }
        }
    }
}
