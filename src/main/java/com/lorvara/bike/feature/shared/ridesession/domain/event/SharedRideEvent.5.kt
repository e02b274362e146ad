package com.lorvara.bike.feature.shared.ridesession.domain.event

import com.lorvara.bike.core.model.ridesession.ConnectionGeneration
import com.lorvara.bike.core.model.ridesession.ObservationSeq
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.StepId
import com.lorvara.bike.core.model.ridesession.StreamId
import com.lorvara.bike.core.utils.session.SharedRideTeardownReason
import com.lorvara.bike.feature.shared.ridesession.domain.policy.GateDecision
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.ClaimResult
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedUiAction

// Events the shared ride session reacts to: policy gate results and system events.
sealed interface SharedRideEvent {

    /**
     * Results of the policy gate, one type per gated attempt kind. Each carries the OperationRef
     * of the attempt it answers. Being sealed, adding a subtype breaks exhaustive when expressions
     * until they handle it.
     */
    sealed interface Policy : SharedRideEvent {
        /** Gate decision for a lock attempt. */
        data class PreLockResolved(
            val op: OperationRef,
            val decision: GateDecision,
        ) : Policy

        /** Gate decision for a start attempt. */
        data class PreStartResolved(
            val op: OperationRef,
            val decision: GateDecision,
        ) : Policy
    }

    /**
     * Events raised outside the policy gate. Only EffectCancelled and FenceDone carry an
     * OperationRef; the others apply to the whole session rather than to one attempt. Because the
     * interface is sealed, every exhaustive when over System must gain a branch for each new
     * subtype.
     */
    sealed interface System : SharedRideEvent {
        /** An effect of [op] was cancelled; [step] is null when no step was running. */
        data class EffectCancelled(
            val op: OperationRef,
            val step: StepId?,
            val attempt: Int,
        ) : System

        /** Fence for [op] completed at the given position; [revokedGen] is null when nothing was revoked. */
        data class FenceDone(
            val op: OperationRef,
            val revokedGen: ConnectionGeneration?,
            val lat: String,
            val lon: String,
        ) : System

        /** Host foreground boundary. */
        data object HostForeground : System

        /** Host resume boundary. */
        data object HostResumed : System

        /** Observation sequence number issued for a stream. */
        data class ObservationIssued(
            val stream: StreamId,
            val seq: ObservationSeq,
        ) : System

        /** UI actions computed by the policy. */
        data class PolicyActionsReady(
            val actions: List<SharedUiAction>,
        ) : System

        /** Cold-start restore; [powerBankOrderNo] is null when no power-bank order is pending. */
        data class Restored(
            val powerBankOrderNo: String?,
        ) : System

        /** Session teardown with its reason. */
        data class Teardown(
            val reason: SharedRideTeardownReason,
        ) : System

        /** Result of a host's claim on a UI action. */
        data class UiClaimResult(
            val actionId: String,
            val hostId: String,
            val result: ClaimResult,
        ) : System
    }
}
