/*
 * Defines a sealed set of UI commands, each carrying only the data needed to show a dialog, toggle
 * loading, report an error or navigate, so that a `when` over UiEvent can cover every case.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui.flow

/**
 * UiEvent sealed class.
 */
sealed class UiEvent {
    data class ShowFlowConfirmation(val type: FlowConfirmationType, val message: String) : UiEvent()
    data class ShowError(val message: String) : UiEvent()
    data class ShowImproperParkingDialog(val message: String) : UiEvent()
    /**
     * ShowLoading and HideLoading both carry dialogType, so a hide can name the dialog a show
     * opened.
     */
    data class ShowLoading(val dialogType: Int, val message: String) : UiEvent()
    data class HideLoading(val dialogType: Int) : UiEvent()
    data class ShowSettlementRetry(val message: String) : UiEvent()
    data object ShowStartRideAlert : UiEvent()
    /**
     * This event and ShowManualLockGuide carry a SessionEvent along with the message shown.
     */
    data class ShowImproperParkingCheckFailedDialog(val event: SessionEvent, val message: String) : UiEvent()
    data class ShowManualLockGuide(val event: SessionEvent, val message: String) : UiEvent()
    object ShowBluetoothRetry : UiEvent()
    data object ShowHelmetWarning : UiEvent()
    data class ShowTcpSuccess(val message: String) : UiEvent()
    /**
     * questionnaireUrl is nullable, so navigation must also handle a ride with no questionnaire.
     */
    data class NavigateToBikingDetails(
        val rideId: String,
        val questionnaireUrl: String?,
        val dScore: Int
    ) : UiEvent()
}
