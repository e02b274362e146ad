/*
 * Turns a string action type into a view-model call: light control passes the stored light status,
 * and lock, end-bill and unlock each become a control-panel session event.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui

import com.lorvara.bike.feature.vn.bikingsession.ui.flow.SessionEvent

internal class BikingEventHandler(
    private val actionType: String,
    private val viewModel: BikingSessionViewModel,
    private val lightStatus: Int
) {
    suspend fun run() {
        // Any other action type matches no branch and does nothing.
        when (actionType) {
            "EVENT_BIKE_LIGHT_CONTROL" -> viewModel.handleLightControlFlow(lightStatus)
            "EVENT_BIKE_BIKING_LOCK" -> viewModel.onControlPanelEvent(SessionEvent.TempLock)
            "EVENT_BIKE_END_BILL" -> viewModel.onControlPanelEvent(SessionEvent.EndBill)
            "EVENT_BIKE_BIKING_UNLOCK" -> viewModel.onControlPanelEvent(SessionEvent.ReopenLock)
        }
    }
}
