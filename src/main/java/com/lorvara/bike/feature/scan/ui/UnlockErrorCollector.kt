package com.lorvara.bike.feature.scan.ui

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Observes errors from BikingSessionViewModel and forwards them into the
 * scan state machine while an unlock is pending.
 */
internal class UnlockErrorCollector(
    private val activity: VNScanActivity
) : FlowCollector<String?> {
    override suspend fun emit(message: String?) {
        // Null messages, and errors arriving in any other scan state, are dropped without touching
        // the state machine.
        if (message != null && activity.viewModel.state.value is ScanEntryState.AwaitingUnlockSuccess) {
            Timber.e("VNScanActivity Unlock error detected — $message")
            activity.viewModel.onUnlockError(message)
        }
    }
}
