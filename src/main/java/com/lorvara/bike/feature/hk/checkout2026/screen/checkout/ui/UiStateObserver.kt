package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

/**
 * Collects all [CheckoutUiState] emissions from the view model's `uiState`
 * and forwards them to [Checkout2026Activity.render].
 */
internal class UiStateObserver(
    private val activity: Checkout2026Activity,
) {
    suspend fun observe() {
        // Suspends until uiState completes or the calling coroutine is cancelled.
        activity.viewModel.uiState.collect(UiStateCollector(activity))
    }
}
