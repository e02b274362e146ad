package com.lorvara.bike.feature.shared.ridesession.domain.reducer

import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSessionState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedScanSlot

/**
 * 槽上承载的操作（若有）。除 [SharedScanSlot.Empty] 外，每种 slot 都持有一个 op；Empty 为 null。
 */
internal fun SharedRideSnapshot.currentSlotOp(): OperationRef? = when (val slot = scanSlot) {
    is SharedScanSlot.Admitted -> slot.op
    is SharedScanSlot.CheckingRepeat -> slot.op
    is SharedScanSlot.AwaitingRepeatConfirm -> slot.op
    is SharedScanSlot.Fencing -> slot.op
    is SharedScanSlot.Submitting -> slot.op
    is SharedScanSlot.NonRental -> slot.op
    is SharedScanSlot.Failed -> slot.op
    // Empty is the only slot without an op. The when has no else branch, so adding a
    // SharedScanSlot subtype stops this compiling until its op is mapped, which keeps the lookup
    // total.
    SharedScanSlot.Empty -> null
}

/** 当前状态携带的 session；不携带 session 的状态为 null。 */
internal fun SharedRideSessionState.sessionOrNull(): String? = when (this) {
    is SharedRideSessionState.Unlocking -> session
    is SharedRideSessionState.Biking -> session
    is SharedRideSessionState.Locking -> session
    is SharedRideSessionState.Reopening -> session
    is SharedRideSessionState.Reconciling -> session
    else -> null
}
