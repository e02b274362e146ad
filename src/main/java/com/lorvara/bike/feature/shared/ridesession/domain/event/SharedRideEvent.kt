/*
 * Defines the closed set of inputs that a shared-ride session consumes, grouped by source: server
 * API replies, lock device results and notifications, polled ride and power-bank observations,
 * power-bank requests, policy gate decisions, system and host signals, user intents, timer ticks
 * and screen lifecycle. Replies to started work carry an OperationRef, and device replies also
 * carry a DeviceSessionId, so a consumer can match each one to the operation and connection that
 * produced it. User confirmations carry a PresentationToken that ties them to what was shown.
 * Every event is a data class or data object, so equality is structural and two identical events
 * compare equal.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.event

import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.SharedApiOutcome
import com.lorvara.bike.core.model.ridesession.SharedBlueReportOutcome
import com.lorvara.bike.core.model.ridesession.SharedBlueStatusOutcome
import com.lorvara.bike.core.model.ridesession.SharedIotOutcome
import com.lorvara.bike.core.model.ridesession.SharedParkingOutcome
import com.lorvara.bike.core.model.ridesession.StepId
import com.lorvara.bike.feature.shared.ridesession.domain.policy.UnlockReportEdge
import com.lorvara.bike.core.model.ridesession.AccountEpoch
import com.lorvara.bike.core.model.ridesession.ActivationOutcome
import com.lorvara.bike.core.model.ridesession.AuthenticateOutcome
import com.lorvara.bike.core.model.ridesession.BatteryOutcome
import com.lorvara.bike.core.model.ridesession.SharedRepeatUseOutcome
import com.lorvara.bike.core.model.ridesession.SharedStartRideOutcome
import com.lorvara.bike.core.lock.session.SharedLockNotification
import com.lorvara.bike.core.model.ridesession.ConnectOutcome
import com.lorvara.bike.core.model.ridesession.ConnectionGeneration
import com.lorvara.bike.core.model.ridesession.PrepareOutcome
import com.lorvara.bike.core.model.ridesession.SharedLockCloseResult
import com.lorvara.bike.core.model.ridesession.SharedLockOpenResult
import com.lorvara.bike.core.model.ridesession.SharedLockStatusResult
import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.ridesession.ObservationEnvelope
import com.lorvara.bike.core.model.ridesession.RawOutcome
import com.lorvara.bike.core.model.ridesession.RetireReason
import com.lorvara.bike.core.model.ridesession.SharedPowerBankFacts
import com.lorvara.bike.core.model.ridesession.SharedStartChargeOutcome
import com.lorvara.bike.core.model.ridesession.ObservationSeq
import com.lorvara.bike.core.model.ridesession.StreamId
import com.lorvara.bike.core.utils.session.SharedRideTeardownReason
import com.lorvara.bike.feature.shared.ridesession.domain.policy.GateDecision
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.ClaimResult
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedUiAction
import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.PresentationToken
import com.lorvara.bike.core.model.ridesession.RideId
import com.lorvara.bike.core.model.ridesession.ScanOrigin
import com.lorvara.bike.feature.shared.ridesession.domain.policy.ExtraRideAction
import com.lorvara.bike.feature.shared.ridesession.domain.state.LockIntent

/**
 * Root of the hierarchy; because it is sealed, a when over it is exhaustive once it matches the
 * seven group interfaces, Tick and the three top-level objects.
 */
sealed interface SharedRideEvent {

    /** Results of API operations, each tagged with the operation reference that produced it. */
    sealed interface Api : SharedRideEvent {

        /** Completion of an operation that carries no outcome; [kind] tells which operation it was. */
        data class FireAndForgetDone(
            val op: OperationRef,
            val kind: String,
        ) : Api

        /**
         * Parking-check reply for op; all the detail lives in the outcome type.
         */
        data class ParkingCheck(
            val op: OperationRef,
            val outcome: SharedParkingOutcome,
        ) : Api

        /**
         * Blue-status query reply; op, step and attempt together name the exact try that answered,
         * so a late reply from an earlier attempt carries different values from the current one.
         */
        data class BlueStatus(
            val op: OperationRef,
            val step: StepId,
            val attempt: Int,
            val outcome: SharedBlueStatusOutcome,
        ) : Api

        /**
         * Shares the op, step and attempt triple with BlueStatus, but adds the device session and
         * carries a ReportDispatch instead of a status outcome, which ties the reply to one
         * connection.
         */
        data class BlueStatusDispatch(
            val op: OperationRef,
            val step: StepId,
            val attempt: Int,
            val session: DeviceSessionId,
            val outcome: ReportDispatch,
        ) : Api

        /**
         * Reply to the unlock report sent for the given edge; prompts is a flag carried along with
         * the reply so its handler receives it together with the outcome.
         */
        data class BlueReport(
            val op: OperationRef,
            val edge: UnlockReportEdge,
            val prompts: Boolean,
            val outcome: SharedBlueReportOutcome,
        ) : Api

        /**
         * Helmet, ReleaseCar and TemporaryLock all use SharedApiOutcome<Unit>, so their replies
         * carry no payload beyond the outcome itself.
         */
        data class Helmet(
            val op: OperationRef,
            val outcome: SharedApiOutcome<Unit>,
        ) : Api

        /**
         * Reply to a remote control command sent over the IoT channel, tagged with its op.
         */
        data class IotRemoteControl(
            val op: OperationRef,
            val outcome: SharedIotOutcome,
        ) : Api

        /**
         * Its outcome wraps a SharedBlueStatusOutcome inside the API outcome, so a lock-close
         * reply also delivers a status value.
         */
        data class LockClose(
            val op: OperationRef,
            val outcome: SharedApiOutcome<SharedBlueStatusOutcome>,
        ) : Api

        /**
         * Unlike the other API events it has no OperationRef, so it cannot be matched to one
         * request; bikingState is nullable and a handler has to cover null.
         */
        data class UserInfo(val bikingState: String?) : Api

        /**
         * Release reply for op; carries no payload beyond the outcome.
         */
        data class ReleaseCar(
            val op: OperationRef,
            val outcome: SharedApiOutcome<Unit>,
        ) : Api

        data class TemporaryLock(
            val op: OperationRef,
            val outcome: SharedApiOutcome<Unit>,
        ) : Api

        /**
         * Start-ride reply for op, carrying its own outcome type rather than the generic
         * SharedApiOutcome.
         */
        data class StartRide(
            val op: OperationRef,
            val outcome: SharedStartRideOutcome,
        ) : Api

        /**
         * The payload field is named result here, not outcome as in the sibling events.
         */
        data class RepeatUse(
            val op: OperationRef,
            val result: SharedRepeatUseOutcome,
        ) : Api

        /**
         * Carries only an AccountEpoch and no OperationRef, so it applies to the account as a
         * whole rather than to a single request.
         */
        data class Unauthorized(val epoch: AccountEpoch) : Api
    }

    /** Results reported by the device for a given device session. */
    sealed interface Device : SharedRideEvent {
        /**
         * Each device result pairs op with session, so a result arriving from a connection that
         * has since been retired can be told apart from one on the live session.
         */
        data class ActivateResult(
            val op: OperationRef,
            val session: DeviceSessionId,
            val outcome: ActivationOutcome,
        ) : Device

        data class AuthenticationResult(
            val op: OperationRef,
            val session: DeviceSessionId,
            val outcome: AuthenticateOutcome,
        ) : Device

        data class BatteryResult(
            val op: OperationRef,
            val session: DeviceSessionId,
            val outcome: BatteryOutcome,
        ) : Device

        data class CloseLockResult(
            val op: OperationRef,
            val session: DeviceSessionId,
            val outcome: SharedLockCloseResult,
        ) : Device

        /**
         * Connection attempt result; like every device result it names both the operation and the
         * session it belongs to.
         */
        data class ConnectResult(
            val op: OperationRef,
            val session: DeviceSessionId,
            val outcome: ConnectOutcome,
        ) : Device

        data class GetLockStatusResult(
            val op: OperationRef,
            val session: DeviceSessionId,
            val outcome: SharedLockStatusResult,
        ) : Device

        /**
         * Unsolicited device message with no op; gen names the connection generation within
         * session, so notifications from an earlier connection of the same session can be
         * distinguished.
         */
        data class Notification(
            val session: DeviceSessionId,
            val gen: ConnectionGeneration,
            val n: SharedLockNotification,
        ) : Device

        /**
         * Open-lock result for op on session.
         */
        data class OpenLockResult(
            val op: OperationRef,
            val session: DeviceSessionId,
            val outcome: SharedLockOpenResult,
        ) : Device

        /**
         * The only device result without a session; it reports that op failed a precondition
         * before reaching a connection.
         */
        data class Precondition(
            val op: OperationRef,
            val failure: DevicePrecondition,
        ) : Device

        /**
         * Prepare step result for op on session.
         */
        data class PrepareResult(
            val op: OperationRef,
            val session: DeviceSessionId,
            val outcome: PrepareOutcome,
        ) : Device

        /** Raw outcome of the device operation [op] within [session]. */
        data class RawResult(
            val op: OperationRef,
            val session: DeviceSessionId,
            val outcome: RawOutcome,
        ) : Device

        /** The device [session] was retired for [reason]. */
        data class SessionRetired(
            val session: DeviceSessionId,
            val reason: RetireReason,
        ) : Device
    }

    /** Polled observations; each carries the envelope it was observed under. */
    interface Observation : SharedRideEvent {
        /**
         * Every observation exposes the envelope it was taken under. Unlike its sibling groups
         * this interface is not sealed, so a when over Observation needs an else branch.
         */
        val env: ObservationEnvelope

        /**
         * A ride poll that returned rows, together with the server's time as a Long; an empty poll
         * arrives as RideEmpty instead.
         */
        data class RideSnapshot(
            override val env: ObservationEnvelope,
            val rows: List<BikeRideSession>,
            val serverTime: Long,
        ) : Observation

        /**
         * A failed ride poll; consecutive is a running count of failures in a row that travels
         * with each error.
         */
        data class RideError(
            override val env: ObservationEnvelope,
            val consecutive: Int,
        ) : Observation

        /**
         * A ride poll that completed with no rows.
         */
        data class RideEmpty(override val env: ObservationEnvelope) : Observation

        /**
         * orderNo and facts are nullable independently, so a snapshot can carry either one, both
         * or neither.
         */
        data class PowerBankSnapshot(
            override val env: ObservationEnvelope,
            val orderNo: String?,
            val facts: SharedPowerBankFacts?,
        ) : Observation

        /**
         * Failed power-bank poll with its own consecutive failure count, kept apart from the ride
         * count.
         */
        data class PowerBankError(
            override val env: ObservationEnvelope,
            val consecutive: Int,
        ) : Observation
    }

    /**
     * Power-bank request results; like Observation this interface is not sealed. The borrow result
     * type is written fully qualified because it shares its simple name with the event class that
     * holds it.
     */
    interface Pb : SharedRideEvent {

        /** Outcome of a start-charge request for [op]. */
        data class StartCharge(
            val op: OperationRef,
            val outcome: SharedStartChargeOutcome,
        ) : Pb

        /** Borrow gateway result for [op] on the given [attempt]. */
        data class BorrowGatewayResult(
            val op: OperationRef,
            val attempt: Int,
            val result: com.lorvara.bike.feature.shared.ridesession.port.BorrowGatewayResult,
        ) : Pb
    }

    /**
     * Gate decisions from the policy, one event per lock attempt and one per start attempt, each
     * tied to its op.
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
     * Signals that come from the host, from effects and from the session machinery rather than
     * from the user or the network.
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

    /**
     * Intents raised by the user; confirmations and dismissals carry the PresentationToken of the
     * prompt they answer, while cancels and retries of running work carry an OperationId.
     */
    sealed interface User : SharedRideEvent {

        /**
         * Besides the token it repeats the orderNo being borrowed, so the confirmation names the
         * order it applies to.
         */
        data class ConfirmBorrow(
            val token: PresentationToken,
            val orderNo: String,
        ) : User

        data class AcknowledgePowerBankTerminal(
            val token: PresentationToken,
        ) : User

        data class ConfirmOpen(
            val token: PresentationToken,
        ) : User

        data class CancelOpen(
            val token: PresentationToken,
        ) : User

        data class ConfirmLock(
            val token: PresentationToken,
        ) : User

        data class CancelLock(
            val token: PresentationToken,
        ) : User

        data class ConfirmParking(
            val token: PresentationToken,
        ) : User

        data class CancelParking(
            val token: PresentationToken,
        ) : User

        data class ConfirmManualClose(
            val token: PresentationToken,
        ) : User

        data class CancelManualClose(
            val token: PresentationToken,
        ) : User

        /**
         * Targets a running operation by OperationId rather than by a prompt token.
         */
        data class CancelOperation(
            val opId: OperationId,
        ) : User

        /**
         * Claims the UI action [actionId] for the host [hostId].
         */
        data class ClaimUiAction(
            val actionId: String,
            val hostId: String,
        ) : User

        /**
         * Asks again, by OperationId, about an operation that is reconciling.
         */
        data class RequeryReconciling(val opId: OperationId) : User

        /**
         * A scanned code and where the scan came from.
         */
        data class Scan(
            val code: String,
            val origin: ScanOrigin,
        ) : User

        /**
         * Like Scan but confirmed with an extra keyId alongside the code and origin.
         */
        data class ScanAdminConfirmed(
            val code: String,
            val keyId: String,
            val origin: ScanOrigin,
        ) : User

        data class ConfirmRepeatUse(val token: PresentationToken) : User

        data class DeclineRepeatUse(val token: PresentationToken) : User

        data class PreconditionDecline(val token: PresentationToken) : User

        data class PreconditionRetry(val token: PresentationToken) : User

        /**
         * Leaves the borrow confirmation for a given op and order, identified by id rather than by
         * token.
         */
        data class LeaveBorrowConfirmation(
            val opId: OperationId,
            val orderNo: String,
        ) : User

        /**
         * Confirms a borrow whose outcome is pending or unknown, answering the prompt named by
         * token.
         */
        data class ConfirmPendingUnknownBorrow(val token: PresentationToken) : User

        data class DismissInfo(val token: PresentationToken) : User

        data class DismissError(val token: PresentationToken) : User

        /**
         * Retries the blue-status query for the operation opId.
         */
        data class RetryBlueStatus(val opId: OperationId) : User

        /**
         * Leaves the ended-ride screen for rideId.
         */
        data class LeaveEndedScreen(val rideId: RideId) : User

        /** The user selected the rental with the given [id]. */
        data class SelectRental(val id: String) : User

        /** The user tapped reopen for the ride [rideId]. */
        data class TapReopen(val rideId: RideId) : User

        /**
         * The user tapped the lock button for the ride [rideId].
         * [intent] indicates the requested lock state.
         */
        data class TapLock(
            val rideId: RideId,
            val intent: LockIntent,
        ) : User

        /** The user tapped release for the ride [rideId]. */
        data class TapRelease(val rideId: RideId) : User

        /** The user tapped the extra [action] for the ride [rideId]. */
        data class TapExtraAction(
            val rideId: RideId,
            val action: ExtraRideAction,
        ) : User

        /** The user toggled the rental list. */
        data object ToggleList : User

        /** The UI action identified by [actionId] has been consumed. */
        data class UiActionConsumed(val actionId: String) : User
    }

    /**
     * Timer tick that uses the same op, step and attempt triple as BlueStatus and EffectCancelled,
     * so a tick can be matched to the exact try it was scheduled for.
     */
    data class Tick(
        val op: OperationRef,
        val step: StepId,
        val attempt: Int,
    ) : SharedRideEvent

    // ── Screen lifecycle ──────────────────────────────────────────────────────

    /** The screen became visible. */
    data object ScreenResumed : SharedRideEvent

    /** The screen is no longer visible. */
    data object ScreenPaused : SharedRideEvent

    // ── Data sync ─────────────────────────────────────────────────────────────

    /** Re-sync the active rental. */
    data object RefreshActiveRental : SharedRideEvent

}
