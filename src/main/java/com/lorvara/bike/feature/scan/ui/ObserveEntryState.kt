/*
 * Suspends while passing scan entry states to EntryStateCollector.
 */
package com.lorvara.bike.feature.scan.ui

internal suspend fun VNScanActivity.observeEntryState() {
    viewModel.state.collect(EntryStateCollector(this))
}
