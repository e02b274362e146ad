/*
 * Launches three independent collectors in the caller's scope: each nav state change resyncs the
 * bottom bar, fragment and coming-soon display and then checks debt; debt events open a dialog; VN
 * rental panel state reports whether any rentals exist.
 */
package com.lorvara.bike.feature.vn.shell

import com.lorvara.bike.core.model.ridesession.Region
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

private fun VnMainActivity.launchShellObservers(scope: CoroutineScope) {
    scope.launch {
        viewModel.navState.collect { state ->
            syncBottomNavigation(state.selectedTab)
            loadTabFragment(state.selectedTab)
            showComingSoonIfNeeded(state.comingSoon)
            viewModel.checkDebt()
        }
    }
    scope.launch {
        viewModel.debtEvents.collect { event -> showDebtDialog(event) }
    }
    scope.launch {
        // With no VN runtime, only this coroutine returns, and the other two collectors keep
        // running.
        val rt = runtimeOwner.currentFor(Region.VN) ?: run {
            Timber.w("VnMainActivity: no shared runtime (signed out)")
            return@launch
        }
        rt.panelState.collect { state ->
            onRentalPanelStateChanged(state.rentals.isNotEmpty())
        }
    }
}
