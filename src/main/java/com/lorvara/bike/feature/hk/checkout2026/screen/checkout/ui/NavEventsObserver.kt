/*
 * Suspends while collecting the view model's navEvents, handing each event to a NavEventCollector.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

internal class NavEventsObserver(
    private val activity: Checkout2026Activity,
) {
    suspend fun observe() {
        activity.viewModel.navEvents.collect(NavEventCollector(activity))
    }
}
