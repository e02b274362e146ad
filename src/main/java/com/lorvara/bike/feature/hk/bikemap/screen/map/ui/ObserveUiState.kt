/*
 * Suspends while forwarding each UI state the view model emits to the fragment through
 * UiStateCollector.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

private suspend fun MapFragment.observeUiState() {
    viewModel.uiState.collect(UiStateCollector(this))
}
