/*
 * Models the closed set of outcomes a bike session flow step can report. Most variants carry what
 * the caller needs next: a message, a SessionEvent, a lock command string, a typed error reason or
 * lock data. Because the class is sealed, a `when` over FlowResult can cover every case without an
 * else branch.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui.flow

import com.lorvara.bike.core.model.lock.LockData

sealed class FlowResult {
    /**
     * lockCmd defaults to null, so a plain success can be built from the message alone.
     */
    data class Success(val message: String, val lockCmd: String? = null) : FlowResult()
    data class ActionSuccess(
        val event: SessionEvent,
        val lockCmd: String? = null
    ) : FlowResult()
    /**
     * backendMsg is optional and stays null unless the caller supplies server text alongside the
     * typed reason.
     */
    data class ErrorReason(val reason: BikeFlowErrorReason, val backendMsg: String? = null) : FlowResult()
    data class Error(val message: String) : FlowResult()
    data class HelmetNotLocked(val event: SessionEvent) : FlowResult()
    data class ManualLockGuide(val event: SessionEvent, val message: String) : FlowResult()
    /**
     * Unlike Success, lockCmd is required and non-null here.
     */
    data class EndBillSuccess(val message: String, val lockCmd: String) : FlowResult()
    data class EndBillAwaitingRideState(val lockId: String, val bikeNumber: String) : FlowResult()
    /**
     * Has no payload, so a single shared instance is enough.
     */
    data object StartRideAwaitingRideState : FlowResult()
    data class RequiresConfirmation(val type: FlowConfirmationType, val message: String) : FlowResult()
    data class AwaitingStartRideConfirmation(val message: String, val lockData: LockData) : FlowResult()

    data class TcpSuccess(val event: SessionEvent, val message: String) : FlowResult()

    /**
     * The physical action succeeded but the follow-up status report failed.
     */
    data class StatusReportFailedButPhysicalActionSucceeded(
        val event: SessionEvent,
        val lockCmd: String? = null
    ) : FlowResult()

    data class ImproperParkingBlocked(val event: SessionEvent, val message: String) : FlowResult()
    data class ImproperParkingCheckFailed(val event: SessionEvent, val message: String) : FlowResult()
}
