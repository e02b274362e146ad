/*
 * Confirmation kinds a flow can request, each tied to the event whose loader it uses.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui.flow

sealed class FlowConfirmationType(
    val event: SessionEvent
) {
    object EndBillImproperParking : FlowConfirmationType(SessionEvent.EndBill)

    object EndBillManualClose : FlowConfirmationType(SessionEvent.EndBill)

    object TempLockImproperParking : FlowConfirmationType(SessionEvent.TempLock)
}
