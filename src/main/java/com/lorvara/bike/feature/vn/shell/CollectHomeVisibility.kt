/*
 * Emits true only when startup is ready and HOME is selected, and calls regionMismatchPrompter
 * each time that combined value turns true.
 */
package com.lorvara.bike.feature.vn.shell

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun VnMainActivity.collectHomeVisibility() {
    combine(
        viewModel.startupReady,
        viewModel.navState,
    ) { ready, nav -> ready && nav.selectedTab == ShellTab.HOME }
        .distinctUntilChanged()
        .collect { visible ->
            if (visible) {
                // The lambda rereads both current values instead of capturing the flag, so the
                // prompter gets a live check of whether home is still shown.
                regionMismatchPrompter.onHomeVisible(this) {
                    viewModel.startupReady.value &&
                        viewModel.navState.value.selectedTab == ShellTab.HOME
                }
            }
        }
}
