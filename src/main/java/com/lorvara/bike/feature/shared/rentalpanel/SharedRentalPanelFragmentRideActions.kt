/*
 * Connects a rental panel fragment to its ride runtime through two coroutines: one renders every
 * ride snapshot, and the other filters the host's UI action stream down to this panel's id and
 * turns each action into a host navigation call. Nothing is launched unless a runtime and a host
 * id are available when the function starts.
 */
package com.lorvara.bike.feature.shared.rentalpanel

import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.bike.feature.shared.ridesession.port.SharedRideUiAction
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedRideRuntime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun SharedRentalPanelFragment.bindRideAndRouteActions(scope: CoroutineScope) {
    val ride: SharedRideRuntime = runtime() ?: return
    // The id is read once. Later actions are compared against this value even if the host's id
    // changes.
    val panelHostId: String = host?.panelHostId() ?: return
    // Renders the runtime state into the panel.
    scope.launch {
        ride.state.collect { renderState: SharedRideSnapshot -> bind(renderState) }
    }
    // Routes UI actions addressed to this panel host.
    scope.launch {
        val sink = host?.uiActionSink() ?: return@launch
        sink.actions.collect { action: SharedRideUiAction ->
            if (action.hostId != panelHostId) return@collect
            // The host is read again for each action, so actions that arrive after the host is
            // gone are dropped.
            val currentHost: SharedRentalPanelHost = host ?: return@collect
            when (action) {
                // The rental list and the questionnaire open only when confirmSilently returns
                // true. Fee details, the shortfall remedy and the scan entry open directly. The
                // payment sheet and the BLE label have no effect here.
                SharedRideUiAction.ShowRentalList ->
                    if (currentHost.uiActionSink().confirmSilently(action)) currentHost.openRentalList()
                is SharedRideUiAction.ShowPaymentSheet -> Unit
                is SharedRideUiAction.ShowQuestionnaire ->
                    if (currentHost.uiActionSink().confirmSilently(action)) currentHost.openQuestionnaire(action.url)
                is SharedRideUiAction.ShowRentalFeeDetail ->
                    currentHost.openRentalFeeDetails(action.bikeNumber)
                is SharedRideUiAction.RenewPaymentShortfall ->
                    currentHost.openPaymentShortfallRemedy(currentHost.paymentShortfallRemedy())
                is SharedRideUiAction.StartScanForBike ->
                    currentHost.openScanEntry()
                is SharedRideUiAction.ConfirmBleLabel -> Unit
            }
        }
    }
}
