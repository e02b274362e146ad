/*
 * Forwards every scan entry state, unchanged, to the activity's state handler within the
 * collecting coroutine.
 */
package com.lorvara.bike.feature.scan.ui

import kotlinx.coroutines.flow.FlowCollector

/** Observes [ScanEntryViewModel.state] and delegates to [VNScanActivity.onEntryStateChanged]. */
internal class EntryStateCollector(
    private val activity: VNScanActivity
) : FlowCollector<ScanEntryState> {
    override suspend fun emit(state: ScanEntryState) = activity.onEntryStateChanged(state)
}
