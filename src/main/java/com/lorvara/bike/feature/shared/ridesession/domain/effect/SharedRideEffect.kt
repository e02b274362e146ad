/*
 * Defines the side effects of a shared ride session as plain values, grouped by channel: server
 * calls, lock device commands, timers, polling, power-bank work, telemetry and policy hooks. Each
 * effect only holds the data its handler needs and performs nothing itself. Most carry an
 * OperationRef that ties the work to one operation; those without one (device retirement, lease
 * revocation, polling, order notes, telemetry, ride-start and bill hooks) are keyed by session,
 * stream, order or payload instead.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.effect

import com.lorvara.bike.core.lock.session.SharedSessionBinding
import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.lock.VoiceType
import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.core.model.ridesession.ObservationSource
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.RetireReason
import com.lorvara.bike.core.model.ridesession.RideId
import com.lorvara.bike.core.model.ridesession.SharedStartRideOutcome
import com.lorvara.bike.core.model.ridesession.StepId
import com.lorvara.bike.core.model.ridesession.StreamId
import com.lorvara.bike.core.model.ridesession.TcpAction
import com.lorvara.bike.feature.shared.ridesession.domain.policy.HelmetAction
import com.lorvara.bike.feature.shared.ridesession.domain.policy.PreLockContext
import com.lorvara.bike.feature.shared.ridesession.domain.policy.PreStartContext
import com.lorvara.bike.feature.shared.ridesession.domain.state.FrozenReportPayload
import com.lorvara.bike.feature.shared.ridesession.domain.state.SettlementFacts

/**
 * Being sealed, a when over SharedRideEffect is exhaustive across its eight direct subtypes, but
 * the nested interfaces are not sealed, so a when over the members of one group, such as Api,
 * needs an else branch.
 */
sealed interface SharedRideEffect {

    /**
     * Every server request effect carries the OperationRef of the operation it belongs to, so its
     * result can be matched back to that operation.
     */
    interface Api : SharedRideEffect {
        data class StartRide(
            val op: OperationRef,
            val code: String,
            val lat: String,
            val lon: String,
            val isRepeat: Boolean,
        ) : Api

        data class CheckParking(val op: OperationRef, val isReturn: Boolean) : Api

        data class UnlockLog(
            val op: OperationRef,
            val target: UnlockLogTarget? = null,
        ) : Api

        data class ReportBattery(
            val op: OperationRef,
            val reading: Int,
        ) : Api

        /**
         * beforeOpen defaults to null, so callers that pass no device session build the request
         * without it; step and attempt sit beside the payload like those of Timer.Arm.
         */
        data class BlueStatus(
            val op: OperationRef,
            val step: StepId,
            val attempt: Int,
            val payload: FrozenReportPayload,
            val beforeOpen: DeviceSessionId? = null,
        ) : Api

        data class BlueReport(
            val op: OperationRef,
            val report: UnlockReport,
        ) : Api

        data class BlueCancel(val op: OperationRef) : Api

        data class ReleaseCar(val op: OperationRef) : Api

        data class CheckRepeatUse(
            val op: OperationRef,
            val code: String,
        ) : Api

        data class TemporaryLock(val op: OperationRef) : Api

        data class PostConfirmQuestionnaire(
            val op: OperationRef,
            val rideId: RideId,
            val answers: Map<String, String>,
        ) : Api

        data class LockClose(
            val op: OperationRef,
            val lockCmd: String,
        ) : Api

        data class Helmet(
            val op: OperationRef,
            val action: HelmetAction,
        ) : Api

        data class IotRemoteControl(
            val op: OperationRef,
            val action: TcpAction,
            val isEndRide: Boolean,
        ) : Api
    }

    /**
     * Prepare and Connect address the lock through a SharedSessionBinding, while the other
     * commands that take an OperationRef name a DeviceSessionId instead.
     */
    interface Device : SharedRideEffect {
        data class Prepare(
            val op: OperationRef,
            val binding: SharedSessionBinding,
        ) : Device

        data class Connect(
            val op: OperationRef,
            val binding: SharedSessionBinding,
        ) : Device

        data class Authenticate(
            val op: OperationRef,
            val session: DeviceSessionId,
        ) : Device

        data class Activate(
            val op: OperationRef,
            val session: DeviceSessionId,
        ) : Device

        data class GetLockStatus(
            val op: OperationRef,
            val session: DeviceSessionId,
        ) : Device

        data class GetBattery(
            val op: OperationRef,
            val session: DeviceSessionId,
        ) : Device

        data class OpenLock(
            val op: OperationRef,
            val session: DeviceSessionId,
        ) : Device

        data class CloseLock(
            val op: OperationRef,
            val session: DeviceSessionId,
        ) : Device

        data class Voice(
            val op: OperationRef,
            val session: DeviceSessionId,
            val kind: VoiceType,
        ) : Device

        data class Deactivate(
            val op: OperationRef,
            val session: DeviceSessionId,
        ) : Device

        data class WriteRaw(
            val op: OperationRef,
            val session: DeviceSessionId,
            val hex: String,
        ) : Device

        /**
         * Retire and RevokeLease have no OperationRef; they are keyed only by session and reason,
         * or reason alone, and so are not tied to any single operation.
         */
        data class Retire(
            val session: DeviceSessionId,
            val reason: RetireReason,
        ) : Device

        data class RevokeLease(
            val reason: RetireReason,
        ) : Device
    }

    interface Lg : SharedRideEffect {
        /**
         * A data object has a single instance, so every ClearResidue effect is equal to every
         * other and prints as its name.
         */
        data object ClearResidue : Lg
    }

    /**
     * Timers are identified by operation and step: Arm also records the attempt and the ms delay,
     * Cancel names op and step but no attempt, and CancelAll narrows only by op.
     */
    interface Timer : SharedRideEffect {
        data class Arm(
            val op: OperationRef,
            val step: StepId,
            val attempt: Int,
            val ms: Long,
        ) : Timer

        data class Cancel(
            val op: OperationRef,
            val step: StepId,
        ) : Timer

        data class CancelAll(
            val op: OperationRef,
        ) : Timer
    }

    /**
     * Polling effects are keyed by StreamId, not by operation; Start takes no guard, while Once
     * and Restart take an optional PollGuard that defaults to null.
     */
    interface Poll : SharedRideEffect {
        data class Start(
            val stream: StreamId,
            val cadence: PollCadence,
        ) : Poll

        data class Once(
            val stream: StreamId,
            val source: ObservationSource,
            val guard: PollGuard? = null,
        ) : Poll

        data class Restart(
            val stream: StreamId,
            val cadence: PollCadence,
            val guard: PollGuard? = null,
        ) : Poll

        data class Stop(val stream: StreamId) : Poll

        /**
         * orderNo is nullable, so a power-bank poll can be requested before any order number is
         * known.
         */
        data class PowerBank(
            val orderNo: String?,
            val cadence: PollCadence,
        ) : Poll

        data object RefreshPowerBankFollowUp : Poll
    }

    interface Pb : SharedRideEffect {
        data class StartCharge(
            val op: OperationRef,
            val qr: String,
        ) : Pb

        /**
         * held is a flag recorded together with the order number; this effect has no OperationRef.
         */
        data class NoteOrder(
            val orderNo: String,
            val held: Boolean,
        ) : Pb

        data class LaunchBorrowGateway(
            val op: OperationRef,
            val orderNo: String,
            val listId: Int,
            val qrCodeId: String?,
            val attempt: Int,
        ) : Pb
    }

    /**
     * Telemetry is a direct subtype rather than a group, wrapping one SharedTelemetryEvent.
     */
    data class Telemetry(val event: SharedTelemetryEvent) : SharedRideEffect

    /**
     * Policy hooks pass context objects or ride data to the policy layer; only StartResultActions,
     * PreStartGates and PreLockGates carry an OperationRef.
     */
    interface Pol : SharedRideEffect {
        data class OnRideStarted(
            val ride: BikeRideSession,
            val firstUnlock: Boolean,
        ) : Pol

        /**
         * outcome is typed as SharedStartRideOutcome.NonRental, so only that kind of start result
         * can be handed to this hook.
         */
        data class StartResultActions(
            val op: OperationRef,
            val outcome: SharedStartRideOutcome.NonRental,
        ) : Pol

        data class PreStartGates(
            val op: OperationRef,
            val ctx: PreStartContext,
        ) : Pol

        data class PreLockGates(
            val op: OperationRef,
            val ctx: PreLockContext,
        ) : Pol

        data class EndBillDecoration(val settlement: SettlementFacts) : Pol
    }
}
