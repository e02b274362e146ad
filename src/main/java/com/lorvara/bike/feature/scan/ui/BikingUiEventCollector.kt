/*
 * Maps biking-session UI events onto the scan activity. Loading events show or dismiss a progress
 * dialog keyed by dialog type. Errors reach the scan view model only while it is awaiting unlock
 * success.
 */
package com.lorvara.bike.feature.scan.ui

import com.lorvara.bike.core.utils.ProgressDialogHelper
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.UiEvent
import kotlinx.coroutines.flow.FlowCollector

internal class BikingUiEventCollector(
    private val activity: VNScanActivity
) : FlowCollector<UiEvent> {
    override suspend fun emit(event: UiEvent) {
        // Event kinds not listed here fall through to the empty else branch and are dropped.
        when (event) {
            is UiEvent.ShowLoading ->
                ProgressDialogHelper.showProgressMVPDialog(
                    activity,
                    event.dialogType,
                    event.message
                )

            is UiEvent.HideLoading ->
                ProgressDialogHelper.dismissBaseDialog(event.dialogType)

            is UiEvent.ShowError -> {
                // Forward unlock errors into the scan state machine while an unlock is pending.
                if (activity.viewModel.state.value is ScanEntryState.AwaitingUnlockSuccess) {
                    activity.viewModel.onUnlockError(event.message)
                }
            }

            else -> {}
        }
    }
}
