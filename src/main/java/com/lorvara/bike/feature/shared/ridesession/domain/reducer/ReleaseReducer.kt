/*
 * Runs a ride's release flow as a reducer. Each event turns a SharedRideSnapshot into a new
 * snapshot plus effects for the caller to run: the API call, timers, polling, telemetry and queued
 * UI actions. A release starts from Holding and enters Releasing, where it moves through the
 * Confirm, Submitting and WaitingRideState phases. It ends when the backend reports the ride gone,
 * or it falls into Failed, or into Reconciling when the outcome is unknown. Timer ticks come back
 * as Tick events and are matched to the operation by op id and step name. Presentation tokens,
 * checked against runtimeKey and the open dialog, decide which confirm, cancel and dismiss events
 * may act.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.reducer

import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.ridesession.LockStatusObservation
import com.lorvara.bike.core.model.ridesession.LockStatusSource
import com.lorvara.bike.core.model.ridesession.ObservationSource
import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.OperationKind
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.PresentationToken
import com.lorvara.bike.core.model.ridesession.RideId
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.core.model.ridesession.SharedApiOutcome
import com.lorvara.bike.core.model.ridesession.SharedRideFailure
import com.lorvara.bike.core.model.ridesession.SharedRideKey
import com.lorvara.bike.core.model.ridesession.StreamId
import com.lorvara.bike.feature.shared.ridesession.domain.clock.SharedClock
import com.lorvara.bike.feature.shared.ridesession.domain.effect.PollCadence
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent.Api
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent.Tick
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent.User
import com.lorvara.bike.feature.shared.ridesession.domain.ids.SharedIdFactory
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.MilestoneKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedNoticeKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.ToastKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.UiActionKind
import com.lorvara.bike.feature.shared.ridesession.domain.state.ReconcileKind
import com.lorvara.bike.feature.shared.ridesession.domain.state.ReleasePhase
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSessionState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.bike.feature.shared.ridesession.domain.state.StableResume

/**
 * runtimeKey is stamped into every token this reducer issues and is checked again on confirm and
 * cancel. The clock supplies timestamps and deadlines, and ids mints operation ids and timer step
 * ids.
 */
class ReleaseReducer(
    private val runtimeKey: RuntimeKey,
    private val clock: SharedClock,
    private val ids: SharedIdFactory
) {
    /**
     * A null result means this reducer does not handle the event. ConfirmLock and CancelLock act
     * here only when their token matches a Releasing entry.
     */
    fun reduce(
        s: SharedRideSnapshot,
        e: SharedRideEvent,
    ): ReduceResult? = when (e) {
        is User.TapRelease -> tapRelease(s, e)
        is User.TapLock -> notApplicable(s, e.rideId)
        is User.TapReopen -> notApplicable(s, e.rideId)
        is User.ConfirmLock -> confirmRelease(s, e)
        is User.CancelLock -> cancelRelease(s, e)
        is Api.ReleaseCar -> releaseCar(s, e)
        is User.DismissError -> dismissError(s, e)
        is Tick -> tick(s, e)
        else -> null
    }

    /**
     * Writes Holding straight under the ride's Known key, replacing any earlier entry. It queues a
     * HoldingRestored milestone under the observed op id and restarts ride polling at the Biking
     * cadence.
     */
    fun coldHolding(
        s: SharedRideSnapshot,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>> {
        val key = SharedRideKey.Known(RideId(row.rideId))
        return s.copy(rides = s.rides + (key to SharedRideSessionState.Holding(row))).queue(
            uiAction(ObservationReducer.OP_OBSERVED, UiActionKind.RideMilestone, key.uiId(), MilestoneKind.HoldingRestored),
        ) to listOf(SharedRideEffect.Poll.Restart(StreamId.Ride, PollCadence.Biking))
    }

    /**
     * Puts the ride back into Biking with an Unknown server lock observation stamped now. The only
     * effect is telemetry, so polling is left as it is.
     */
    fun holdingActive(
        s: SharedRideSnapshot,
        key: SharedRideKey.Known,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>> = s.copy(
        rides = s.rides + (
            key to SharedRideSessionState.Biking(
                row,
                LockStatusObservation.Unknown(LockStatusSource.Server, clock.nowMs()),
                null,
                null,
                null,
            )
        )
    ) to listOf(tel("holding_resumed", "ride" to row.rideId))

    /**
     * Lock and reopen taps get a NotApplicable toast only while the ride is Holding; in any other
     * state this returns null. No operation exists yet, so the toast's op id is built from the
     * ride id value.
     */
    private fun notApplicable(
        s: SharedRideSnapshot,
        rideId: RideId,
    ): ReduceResult? {
        val key = SharedRideKey.Known(rideId)
        if (s.rides[key] !is SharedRideSessionState.Holding) return null
        return ReduceResult.Reduced(
            s.queue(
                uiAction(
                    OperationId(rideId.value),
                    UiActionKind.Toast,
                    key.uiId(),
                    ToastKind.NotApplicable
                )
            ),
            listOf(tel("bike_operation_rejected", "reason" to "NotApplicable"))
        )
    }

    /**
     * A release can only start from Holding; any other state returns null.
     */
    private fun tapRelease(
        s: SharedRideSnapshot,
        e: User.TapRelease,
    ): ReduceResult? {
        val key = SharedRideKey.Known(e.rideId)
        val holding = s.rides[key] as? SharedRideSessionState.Holding ?: return null
        // Only one operation may run at a time. A tap while another is active leaves the rides
        // unchanged and only queues a Busy toast.
        if (s.activeOp() != null) return ReduceResult.Reduced(
            s.queue(
                uiAction(
                    OperationId(e.rideId.value),
                    UiActionKind.Toast,
                    key.uiId(),
                    ToastKind.Busy
                )
            ),
            listOf(tel("bike_operation_rejected", "reason" to "Busy")),
        )
        val op = OperationRef(ids.newOperationId(), OperationKind.Release)
        // issueToken returns a pair. Only the updated snapshot (first) is used here, with the
        // token bound to this runtime, this ride key and the new op id.
        val tokenized = s.issueToken(runtimeKey, key, op.opId, null)
        // Confirm phase only opens the dialog state. No API call goes out until a ConfirmLock with
        // a matching token arrives.
        return ReduceResult.Reduced(
            tokenized.first.copy(
                rides = tokenized.first.rides + (
                    key to SharedRideSessionState.Releasing(
                        op = op,
                        phase = ReleasePhase.Confirm,
                        ride = holding.ride
                    )
                    )
            ),
            listOf(tel("bike_operation_started", "kind" to op.kind.name)),
        )
    }

    private fun confirmRelease(
        s: SharedRideSnapshot,
        e: User.ConfirmLock,
    ): ReduceResult? {
        // The token must pass releaseHolder and the phase must still be Confirm. A second confirm
        // after Submitting therefore returns null and cannot send a second API call.
        val r = releaseHolder(s, e.token) ?: return null
        if (r.phase != ReleasePhase.Confirm) return null
        // Arms a RELEASE_MS (30 000 ms) deadline next to the API call. If no response arrives
        // first, the RELEASE tick fails the release as Network.
        return ReduceResult.Reduced(
            put(s, r, ReleasePhase.Submitting),
            listOf(
                SharedRideEffect.Api.ReleaseCar(r.op),
                arm(r.op, RELEASE, RELEASE_MS),
            )
        )
    }

    private fun cancelRelease(
        s: SharedRideSnapshot,
        e: User.CancelLock,
    ): ReduceResult? {
        // Cancel works only in Confirm. It puts Holding back with the ride held in the Releasing
        // entry, which drops the Releasing state.
        val r = releaseHolder(s, e.token) ?: return null
        if (r.phase != ReleasePhase.Confirm) return null
        return ReduceResult.Reduced(
            toHolding(s, r.key, r.ride),
            listOf(tel("bike_operation_cancelled"))
        )
    }

    private fun releaseCar(
        s: SharedRideSnapshot,
        e: Api.ReleaseCar,
    ): ReduceResult? {
        // A response for an op that is no longer Releasing returns null. If the op is Releasing
        // but not Submitting, the response is stale, for example a second response after the first
        // Ok.
        val r = releaseFor(s, e.op.opId) ?: return null
        if (r.phase != ReleasePhase.Submitting) return ReduceResult.Ignored(IgnoreReason.STALE)
        // Every outcome cancels the RELEASE timer so its tick cannot fail a release that already
        // has an answer.
        val cancelTimer = cancel(r.op, RELEASE)
        // Ok waits for the backend to drop the ride. It arms WAIT_RIDE for 30 000 ms and polls the
        // ride stream every 3000 ms. Any other outcome goes to Failed with the matching failure.
        return when (val o = e.outcome) {
            is SharedApiOutcome.Ok -> ReduceResult.Reduced(
                put(s, r, ReleasePhase.WaitingRideState),
                listOf(
                    cancelTimer,
                    arm(r.op, WAIT_RIDE, WAIT_RIDE_MS),
                    SharedRideEffect.Poll.Restart(StreamId.Ride, PollCadence.Fixed(3000))
                )
            )

            is SharedApiOutcome.Rejected -> fail(
                s,
                r,
                SharedRideFailure.ServerRejected(o.method, o.code),
                listOf(cancelTimer)
            )

            is SharedApiOutcome.ContractViolation -> fail(
                s,
                r,
                SharedRideFailure.ContractViolation,
                listOf(cancelTimer)
            )

            is SharedApiOutcome.Network -> fail(
                s,
                r,
                SharedRideFailure.Network,
                listOf(cancelTimer)
            )
        }
    }

    private fun tick(
        s: SharedRideSnapshot,
        e: Tick,
    ): ReduceResult? {
        // Ticks whose op is not in Releasing may belong to a release that is already reconciling,
        // so they fall through to reconcileTick.
        val r = releaseFor(s, e.op.opId) ?: return reconcileTick(s, e)
        return when (e.step.value) {
            RELEASE -> {
                // A RELEASE tick is acted on only while Submitting, which means no API response
                // came within RELEASE_MS.
                if (r.phase != ReleasePhase.Submitting) return ReduceResult.Ignored(IgnoreReason.STALE)
                fail(s, r, SharedRideFailure.Network)
            }

            WAIT_RIDE -> {
                if (r.phase != ReleasePhase.WaitingRideState) return ReduceResult.Ignored(
                    IgnoreReason.STALE
                )
                // WAIT_RIDE ran out without the ride being reported absent, so the outcome is
                // unknown and the release enters Reconciling.
                toReconciling(s, r)
            }

            else -> null
        }
    }

    private fun reconcileTick(
        s: SharedRideSnapshot,
        e: Tick,
    ): ReduceResult? {
        // Only RECONCILE_DEADLINE ticks for a Reconciling release are handled; every other tick
        // returns null.
        if (e.step.value != RECONCILE_DEADLINE) return null
        val entry = s.rides.entries.firstOrNull {
            val v = it.value
            v is SharedRideSessionState.Reconciling &&
                v.op.opId == e.op.opId &&
                v.op.kind == OperationKind.Release
        } ?: return null
        val r = entry.value as SharedRideSessionState.Reconciling
        // Escalation clears blocking, so a non-blocking entry has already been escalated and a
        // repeated deadline counts as a duplicate.
        if (!r.blocking) return ReduceResult.Ignored(IgnoreReason.DUPLICATE)
        // Stops blocking and gives up the deadline. A PendingUnknown notice is shown, and polling
        // slows to every 60 000 ms instead of the Reconciling cadence.
        val next = r.copy(kind = ReconcileKind.NeedsAssistance, blocking = false, deadlineMono = null)
        return ReduceResult.Reduced(
            s.copy(rides = s.rides + (entry.key to next)).addNotice(
                SharedNoticeKind.PendingUnknown(r.op),
            ),
            listOf(
                SharedRideEffect.Poll.Restart(StreamId.Ride, PollCadence.Fixed(60_000)),
                tel("reconcile_needs_assistance")
            )
        )
    }

    private fun dismissError(
        s: SharedRideSnapshot,
        e: User.DismissError,
    ): ReduceResult? {
        // The Failed entry is found by exact token equality, so only the token issued in fail
        // dismisses it.
        val entry = s.rides.entries.firstOrNull {
            val v = it.value
            v is SharedRideSessionState.Failed &&
                v.op.kind == OperationKind.Release &&
                v.token == e.token
        } ?: return null
        val f = entry.value as SharedRideSessionState.Failed
        val ride = f.ride
        // With a known ride the entry goes back to Holding. Without one, the entry is removed
        // completely.
        return if (ride != null) ReduceResult.Reduced(
            toHolding(s, entry.key, ride),
            emptyList()
        )
        else ReduceResult.Reduced(s.copy(rides = s.rides - entry.key), emptyList())
    }

    /**
     * Rows matter only for Releasing entries and for Reconciling entries of a Release operation;
     * every other state returns null.
     */
    fun onRideRow(
        s: SharedRideSnapshot,
        key: SharedRideKey,
        state: SharedRideSessionState,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>>? = when (state) {
        is SharedRideSessionState.Releasing -> releasingRow(s, Release(key, state), row)
        is SharedRideSessionState.Reconciling -> {
            when (state.op.kind) {
                OperationKind.Release -> reconcilingRow(s, key, state, row)
                else -> null
            }
        }

        else -> null
    }

    /**
     * Absence counts as released only after the API accepted (WaitingRideState) or while a release
     * is reconciling. In Confirm or Submitting, absence returns null.
     */
    fun onRideAbsent(
        s: SharedRideSnapshot,
        key: SharedRideKey,
        state: SharedRideSessionState,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>>? = when {
        state is SharedRideSessionState.Releasing &&
            state.phase == ReleasePhase.WaitingRideState -> releasedByBackend(s, key, state.op)

        state is SharedRideSessionState.Reconciling &&
            state.op.kind == OperationKind.Release -> releasedByBackend(s, key, state.op)

        else -> null
    }

    // Maps the raw ride status reported by the backend while a release is in flight.
    private fun releasingRow(
        s: SharedRideSnapshot,
        r: Release,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>>? = when (row.rideStatus) {
        "0" -> s to emptyList()
        "1" ->
            put(s, r, null, row) to emptyList()

        "2" -> s.endedByBackend(r.key, r.op, row, null, false)
        "3" -> null
        "4" -> put(s, r, null, row) to emptyList()
        "5" -> releasedByBackend(s, r.key, r.op)
        "6" -> null
        else -> {
            // Any status outside "0" to "6" enters Reconciling and logs the raw value. The cast
            // holds because toReconciling always returns Reduced.
            val fail = toReconciling(
                s,
                r,
                listOf(tel("unsupported_ride_status", "raw" to row.rideStatus))
            ) as ReduceResult.Reduced

            fail.snapshot to fail.effects
        }
    }

    /**
     * Status "4" puts Holding back and swaps this op's PendingUnknown notice for
     * ReleaseUnconfirmed. It also cancels every timer for the op and resumes Biking polling. "2"
     * ends the ride with the flag true, unlike the false used from Releasing. "5" counts as
     * released, and any other status returns null.
     */
    private fun reconcilingRow(
        s: SharedRideSnapshot,
        key: SharedRideKey,
        state: SharedRideSessionState.Reconciling,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>>? = when (row.rideStatus) {
        "4" -> {
            val holdingSnapshot = toHolding(s, key, row)
            holdingSnapshot.removeNotice() { it is SharedNoticeKind.PendingUnknown && it.op.opId == state.op.opId }.addNotice(
                SharedNoticeKind.ReleaseUnconfirmed(RideId(row.rideId)),
            ) to listOf(
                SharedRideEffect.Timer.CancelAll(state.op),
                SharedRideEffect.Poll.Restart(StreamId.Ride, PollCadence.Biking),
                tel("bike_operation_outcome", "result" to "unknown", "kind" to state.op.kind.name)
            )
        }

        "2" -> s.endedByBackend(key, state.op, row, null, true)
        "5" -> releasedByBackend(s, key, state.op)
        else -> null
    }

    /**
     * Public so absence handling and status "5" share the same exit. It removes the ride, queues a
     * Released toast and logs success.
     */
    fun releasedByBackend(
        s: SharedRideSnapshot,
        key: SharedRideKey,
        op: OperationRef?,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>> {
        val next = s.rides - key
        // Selection is cleared only if it pointed at the released ride.
        val selected = (s.selectedKey.takeIf { it != key })
        // The PendingUnknown notice is removed only for this op. With a null op, the predicate
        // never matches and no notice is removed.
        val afterNotice = s.copy(rides = next, selectedKey = selected).removeNotice(
        ) { op != null && it is SharedNoticeKind.PendingUnknown && it.op.opId == op.opId }
        val withUi = afterNotice.queue(
            uiAction(op?.opId ?: ObservationReducer.OP_OBSERVED, UiActionKind.Toast, key.uiId(), ToastKind.Released),
        )
        return withUi to buildList {
            if (op != null) add(SharedRideEffect.Timer.CancelAll(op))
            // Ride polling stops only when no rides remain and no start-ride recovery is pending.
            if (next.isEmpty() && s.startRideRecovery == null) add(SharedRideEffect.Poll.Stop(StreamId.Ride))
            add(tel("bike_operation_outcome", "result" to "success", "kind" to OperationKind.Release.name))
        }
    }

    /**
     * Failed always resumes to Holding. Extra effects come first, then CancelAll for the op, then
     * telemetry that carries the failure's string form.
     */
    private fun fail(
        s: SharedRideSnapshot,
        r: Release,
        reason: SharedRideFailure,
        extra: List<SharedRideEffect> = emptyList(),
    ): ReduceResult {
        // A fresh token is issued for the Failed state. dismissError matches on this token
        // (issued.second), so a dialog token from earlier no longer dismisses it.
        val issued = s.issueToken(
            runtimeKey,
            r.key,
            r.op.opId,
            null
        )
        val f = SharedRideSessionState.Failed(
            r.op,
            r.key,
            currentRide(s, r),
            reason,
            StableResume.Holding,
            issued.second,
            false
        )
        return ReduceResult.Reduced(
            issued.first.copy(rides = issued.first.rides + (r.key to f)),
            extra + SharedRideEffect.Timer.CancelAll(r.op) + tel(
                "bike_operation_failed",
                "reason" to "$reason"
            ),
        )
    }

    /**
     * Overwrites whatever state the key held, so any Releasing or Reconciling entry is replaced.
     */
    private fun toHolding(
        s: SharedRideSnapshot,
        key: SharedRideKey,
        ride: BikeRideSession,
    ): SharedRideSnapshot = s.copy(rides = s.rides + (key to SharedRideSessionState.Holding(ride)))

    private fun toReconciling(
        s: SharedRideSnapshot,
        r: Release,
        extra: List<SharedRideEffect> = emptyList(),
    ): ReduceResult {
        // The deadline uses the same 90 000 ms as the armed timer. For example, entering at now =
        // 1 000 gives deadlineMono = 91 000.
        val now = clock.nowMs()
        val next = SharedRideSessionState.Reconciling(
            op = r.op,
            key = r.key,
            ride = currentRide(s, r),
            since = now,
            kind = ReconcileKind.ReleaseUnknown,
            blocking = true,
            deadlineMono = now + 90_000,
            session = null,
            unlock = null,
        )
        return ReduceResult.Reduced(
            s.copy(rides = s.rides + (r.key to next)),
            buildList {
                addAll(extra)
                // One immediate poll gets a fast answer, then polling keeps going at the
                // Reconciling cadence until the deadline tick or a decisive row.
                add(SharedRideEffect.Poll.Once(StreamId.Ride, ObservationSource.Once))
                add(SharedRideEffect.Poll.Restart(StreamId.Ride, PollCadence.Reconciling))
                add(arm(r.op, RECONCILE_DEADLINE, 90_000))
                // "why" records the phase the release was in when it lost track, for example
                // WaitingRideState after the WAIT_RIDE timeout.
                add(tel("reconcile_entered", "kind" to "ReleaseUnknown", "why" to r.phase.name))
            },
        )
    }

    private fun put(
        s: SharedRideSnapshot,
        r: Release,
        phase: ReleasePhase? = null,
        ride: BikeRideSession? = null,
    ): SharedRideSnapshot {
        // If the entry is no longer Releasing, the snapshot is returned unchanged. Null arguments
        // keep the current values, so put(s, r, null, row) replaces only the ride.
        val cur = s.rides[r.key] as? SharedRideSessionState.Releasing ?: return s
        return s.copy(
            rides = s.rides + (
                r.key to cur.copy(
                    phase = phase ?: cur.phase,
                    ride = ride ?: cur.ride
                )
                )
        )
    }

    /**
     * Prefers the Releasing ride in the given snapshot, which row updates may have refreshed, and
     * otherwise falls back to the ride held by r.
     */
    private fun currentRide(
        s: SharedRideSnapshot,
        r: Release,
    ): BikeRideSession? =
        ((s.rides[r.key] as? SharedRideSessionState.Releasing)?.ride) ?: r.ride

    /**
     * The step id comes from the step name, so a Tick's step.value can be compared with the
     * companion constants.
     */
    private fun arm(
        op: OperationRef,
        step: String,
        ms: Long,
    ): SharedRideEffect.Timer.Arm = SharedRideEffect.Timer.Arm(op, ids.stepId(step), 1, ms)

    private fun cancel(
        op: OperationRef,
        step: String,
    ): SharedRideEffect.Timer.Cancel = SharedRideEffect.Timer.Cancel(op, ids.stepId(step))

    /**
     * Takes the first Releasing entry whose op id matches; any entry in another state is skipped.
     */
    private fun releaseFor(
        s: SharedRideSnapshot,
        opId: OperationId,
    ): Release? = s.rides.entries.firstNotNullOfOrNull {
        val st = it.value
        if (st is SharedRideSessionState.Releasing && st.op.opId == opId) Release(
            it.key,
            st
        ) else null
    }

    // Only a token issued by this runtime for the currently shown dialog may drive the release.
    private fun releaseHolder(
        s: SharedRideSnapshot,
        token: PresentationToken,
    ): Release? {
        val release = s.rides.entries.firstNotNullOfOrNull {
            val st = it.value
            // A token without an op id never matches any release.
            if (st is SharedRideSessionState.Releasing && token.opId != null && st.op.opId == token.opId) {
                Release(it.key, st)
            } else {
                null
            }
        } ?: return null
        // The token must come from this runtime and name the dialog currently recorded for that
        // ride. A stale dialog's token returns null.
        return if (token.key == runtimeKey && s.dialogs[release.key] == token.dialogId) release else null
    }

    /**
     * Pairs a ride key with its Releasing state as it was when found. The getters read through to
     * that captured state, not to later snapshots.
     */
    private class Release(
        val key: SharedRideKey,
        val state: SharedRideSessionState.Releasing,
    ) {
        val op: OperationRef get() = state.op
        val phase: ReleasePhase get() = state.phase
        val ride: BikeRideSession get() = state.ride
    }

    /**
     * The step names are the timer step ids that tick compares against. Both the submit and wait
     * timeouts are 30 000 ms, while the reconcile deadline uses 90 000 ms inline.
     */
    private companion object {
        const val RELEASE = "release"
        const val WAIT_RIDE = "waitRide"
        const val RECONCILE_DEADLINE = "reconcileDeadline"
        const val RELEASE_MS: Long = 30_000
        const val WAIT_RIDE_MS: Long = 30_000
    }
}
