/*
 * Runs a new rental's unlock as a pure state transition over SharedRideSnapshot: each handled
 * event finds the Unlocking entry by operation id or device session, checks that the phase still
 * fits, and returns the next snapshot with the device, timer, poll and telemetry effects the
 * runtime must carry out. The steps run as connect (Preparing), optional authenticate
 * (ConfirmOpen), open (CommandSent), optional activation (ActivationPending), then a wait on the
 * ride stream (WaitingRideState or ServerFallback). Every step arms a per-step timer, and the
 * matching result cancels it by the same step name. onRideRow, ambiguous and sessionRetired are
 * called from outside reduce, and like the device paths they end in either Biking or a Failed
 * entry that waits for its token to be dismissed.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.reducer

import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.ridesession.ActivationOutcome
import com.lorvara.bike.core.model.ridesession.AuthenticateOutcome
import com.lorvara.bike.core.model.ridesession.ConnectOutcome
import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.core.model.ridesession.LockStatusObservation
import com.lorvara.bike.core.model.ridesession.LockStatusSource
import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.OperationKind
import com.lorvara.bike.core.model.ridesession.RetireReason
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.core.model.ridesession.SharedLockOpenResult
import com.lorvara.bike.core.model.ridesession.SharedRideFailure
import com.lorvara.bike.core.model.ridesession.SharedRideKey
import com.lorvara.bike.core.model.ridesession.StreamId
import com.lorvara.bike.feature.shared.ridesession.domain.clock.SharedClock
import com.lorvara.bike.feature.shared.ridesession.domain.effect.PollCadence
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.ids.SharedIdFactory
import com.lorvara.bike.feature.shared.ridesession.domain.state.Ev
import com.lorvara.bike.feature.shared.ridesession.domain.state.OpenGate
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSessionState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.bike.feature.shared.ridesession.domain.state.StableResume
import com.lorvara.bike.feature.shared.ridesession.domain.state.UnlockPhase

/**
 * Reduces the unlock of a new rental: connect, authenticate, open, optional activation, then waits
 * for the backend to report the ride active. Admission creates the Unlocking state and arms the
 * prepare timer; the ride stream settles it.
 */
internal class UnlockReducer(
    private val key: RuntimeKey,
    private val accountUserId: Int,
    private val clock: SharedClock,
    private val ids: SharedIdFactory,
    private val facts: SharedProfileFacts,
) {
    /** Null means the event is not handled by this reducer. */
    fun reduce(s: SharedRideSnapshot, e: SharedRideEvent): ReduceResult? = when (e) {
        is SharedRideEvent.Device.ConnectResult -> connectResult(s, e)
        is SharedRideEvent.Device.AuthenticationResult -> authResult(s, e)
        is SharedRideEvent.Device.OpenLockResult -> openResult(s, e)
        is SharedRideEvent.Device.ActivateResult -> activateResult(s, e)
        is SharedRideEvent.Device.Precondition -> unlockingFor(s, e.op.opId)?.let { (k, u) -> fail(s, k, u, SharedRideFailure.PermissionMissing) }
        is SharedRideEvent.User.CancelOperation -> cancel(s, e.opId)
        is SharedRideEvent.User.DismissError -> dismissError(s, e)
        is SharedRideEvent.Tick -> tick(s, e)
        else -> null
    }

    /**
     * Step names go through ids.stepId for both arm and cancelTimer, so a cancel hits the timer
     * that was armed, and tick matches Tick.step.value against the same names. The STATUS_*
     * strings are compared with BikeRideSession.rideStatus. DEFAULT_STEP_MS applies when no
     * profile is known, and WAIT_RIDE_MS bounds the final wait on the backend.
     */
    private companion object {
        const val STEP_PREPARE = "prepare"
        const val STEP_AUTH = "auth"
        const val STEP_OPEN = "open"
        const val STEP_ACTIVATE = "activate"
        const val STEP_WAIT_RIDE = "waitRide"
        const val STATUS_ACTIVE = "1"
        const val STATUS_ENDED = "2"
        const val STATUS_FAILED = "3"
        const val DEFAULT_STEP_MS = 15_000L
        const val WAIT_RIDE_MS = 30_000L
    }

    // ---- device results -------------------------------------------------

    private fun connectResult(s: SharedRideSnapshot, e: SharedRideEvent.Device.ConnectResult): ReduceResult? {
        // An event for an operation id with no Unlocking entry returns null, which tells the
        // caller this reducer did not handle it.
        val (k, u) = unlockingFor(s, e.op.opId) ?: return null
        // A connect result is only accepted while still Preparing; a late or repeated one is
        // ignored as stale.
        if (u.phase != UnlockPhase.Preparing) return ReduceResult.Ignored(IgnoreReason.STALE)
        val cancel = cancelTimer(u, STEP_PREPARE)
        if (e.outcome != ConnectOutcome.Linked) {
            val failure = connectFailure(e.outcome)
            // The session comes from the event because u.session is not yet set while preparing,
            // so the Retire effect can still name the linked or half-linked session.
            return fail(s, k, u, failure, retire = retireReasonOf(failure), session = e.session, extra = listOf(cancel))
        }
        // A lock whose protocol needs no authentication is opened right away.
        if (u.submission.profile?.let { facts.protocol(it).needsAuth } == false) {
            return sendOpen(s, k, u.copy(session = e.session), e.session, listOf(cancel))
        }
        // The session is stored now, and authResult and openResult reject any later result whose
        // session differs.
        val next = u.copy(phase = UnlockPhase.ConfirmOpen, session = e.session, evidence = u.evidence.copy(openGate = OpenGate.Authenticating))
        return ReduceResult.Reduced(
            put(s, k, next),
            listOf(cancel, SharedRideEffect.Device.Authenticate(u.op, e.session), arm(u, STEP_AUTH)),
        )
    }

    private fun authResult(s: SharedRideSnapshot, e: SharedRideEvent.Device.AuthenticationResult): ReduceResult? {
        val (k, u) = unlockingFor(s, e.op.opId) ?: return null
        // Both checks are needed: the gate proves the authenticate step is still current, and the
        // session match drops results from a session that sessionRetired has already cleared.
        if (u.evidence.openGate != OpenGate.Authenticating || u.session != e.session) return ReduceResult.Ignored(IgnoreReason.STALE)
        val cancel = cancelTimer(u, STEP_AUTH)
        if (e.outcome != AuthenticateOutcome.CommandReady) {
            val failure = authFailure(e.outcome)
            return fail(s, k, u, failure, retire = retireReasonOf(failure), session = e.session, extra = listOf(cancel))
        }
        return sendOpen(s, k, u, e.session, listOf(cancel))
    }

    /**
     * Moves to CommandSent and marks the device ack as Sent with attempt 1. The lead effects,
     * usually the cancel of the previous step's timer, come first, then OpenLock, then the
     * open-step timer.
     */
    private fun sendOpen(
        s: SharedRideSnapshot,
        k: SharedRideKey,
        u: SharedRideSessionState.Unlocking,
        session: DeviceSessionId,
        lead: List<SharedRideEffect>,
    ): ReduceResult {
        val next = u.copy(
            phase = UnlockPhase.CommandSent,
            evidence = u.evidence.copy(openGate = OpenGate.OpenSent, deviceAck = Ev.Sent(1, clock.nowMs())),
        )
        return ReduceResult.Reduced(
            put(s, k, next),
            lead + SharedRideEffect.Device.OpenLock(u.op, session) + arm(u, STEP_OPEN),
        )
    }

    private fun openResult(s: SharedRideSnapshot, e: SharedRideEvent.Device.OpenLockResult): ReduceResult? {
        val (k, u) = unlockingFor(s, e.op.opId) ?: return null
        if (u.phase != UnlockPhase.CommandSent || u.session != e.session) return ReduceResult.Ignored(IgnoreReason.STALE)
        val cancel = cancelTimer(u, STEP_OPEN)
        return when (val o = e.outcome) {
            is SharedLockOpenResult.Ok -> {
                // The ack timestamp is the one carried by the lock result, not the reducer clock.
                val evidence = u.evidence.copy(deviceAck = Ev.Ok(o, o.at))
                // A profile that needs server activation asks the lock for it before waiting on the ride.
                if (evidence.activation == Ev.Pending) {
                    // Only Ev.Pending triggers activation. NotNeeded or any other value goes
                    // straight to the ride wait.
                    val next = u.copy(phase = UnlockPhase.ActivationPending, evidence = evidence.copy(activation = Ev.Sent(1, clock.nowMs())))
                    ReduceResult.Reduced(put(s, k, next), listOf(cancel, SharedRideEffect.Device.Activate(u.op, e.session), arm(u, STEP_ACTIVATE)))
                } else {
                    // The phase is set inside waitRide, so the copy here only records the ack.
                    waitRide(s, k, u.copy(evidence = evidence), listOf(cancel, tel("unlock_device_ack")))
                }
            }
            is SharedLockOpenResult.Rejected ->
                fail(s, k, u, SharedRideFailure.DeviceRejected(o.code), retire = retireReasonOf(SharedRideFailure.DeviceRejected(o.code)), session = e.session, extra = listOf(cancel))
            // A rejection and an invalid frame are definite device answers, so they fail the
            // unlock and retire the session.
            SharedLockOpenResult.InvalidFrame ->
                fail(s, k, u, SharedRideFailure.InvalidFrame, retire = retireReasonOf(SharedRideFailure.InvalidFrame), session = e.session, extra = listOf(cancel))
            // Without an ack the lock may still have opened: the ride stream decides.
            SharedLockOpenResult.Timeout, SharedLockOpenResult.Disconnected, is SharedLockOpenResult.SessionRetired ->
                waitRide(
                    s, k,
                    u.copy(phase = UnlockPhase.ServerFallback, evidence = u.evidence.copy(deviceAck = Ev.Failed(o.toString(), 1, clock.nowMs()))),
                    listOf(cancel, tel("unlock_ack_missing", "outcome" to o.toString())),
                )
        }
    }

    /**
     * Any activation outcome, failed or not, leads on to the ride wait. Only the evidence records
     * the difference, and the settle check in waitRide and onRideRow reads it.
     */
    private fun activateResult(s: SharedRideSnapshot, e: SharedRideEvent.Device.ActivateResult): ReduceResult? {
        val (k, u) = unlockingFor(s, e.op.opId) ?: return null
        // Only a result that arrives while activation is pending counts; anything else is stale.
        if (u.phase != UnlockPhase.ActivationPending) return ReduceResult.Ignored(IgnoreReason.STALE)
        val cancel = cancelTimer(u, STEP_ACTIVATE)
        val activation: Ev<ActivationOutcome> =
            if (e.outcome == ActivationOutcome.Ok) Ev.Ok(e.outcome, clock.nowMs()) else Ev.Failed(e.outcome.toString(), 1, clock.nowMs())
        return waitRide(s, k, u.copy(evidence = u.evidence.copy(activation = activation)), listOf(cancel))
    }

    /** The device part is done; the ride stream is polled until the backend reports the ride. */
    private fun waitRide(
        s: SharedRideSnapshot,
        k: SharedRideKey,
        u: SharedRideSessionState.Unlocking,
        lead: List<SharedRideEffect>,
    ): ReduceResult {
        // ServerFallback is kept so the state still shows that the device ack was missing or a
        // step timed out.
        val phase = if (u.phase == UnlockPhase.ServerFallback) u.phase else UnlockPhase.WaitingRideState
        val next = u.copy(phase = phase)
        // A row already reported active settles the unlock right away.
        u.ride?.takeIf { it.rideStatus == STATUS_ACTIVE && next.evidence.isSettledGivenActive() }?.let { row ->
            val (s2, effects) = toBiking(s, k, next, row)
            // Returns without arming the wait-ride timer or restarting the poll, because toBiking
            // cancels all of this operation's timers and sets the Biking poll cadence itself.
            return ReduceResult.Reduced(s2, lead + effects)
        }
        // Otherwise the wait timer is armed for WAIT_RIDE_MS (30000), and the ride stream is
        // restarted at a fixed cadence so the next row arrives through onRideRow.
        return ReduceResult.Reduced(
            put(s, k, next),
            lead + SharedRideEffect.Timer.Arm(u.op, ids.stepId(STEP_WAIT_RIDE), 1, WAIT_RIDE_MS) +
                SharedRideEffect.Poll.Restart(StreamId.Ride, PollCadence.Fixed(2500)),
        )
    }

    // ---- ride stream ----------------------------------------------------

    /** A ride row for an unlocking key. Null when [state] is not an unlock. */
    fun onRideRow(
        s: SharedRideSnapshot,
        key: SharedRideKey,
        state: SharedRideSessionState,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>>? {
        // Returns null for any non-Unlocking state, so the caller can give the row to another
        // reducer.
        val u = state as? SharedRideSessionState.Unlocking ?: return null
        // The latest row is stored in every branch, so waitRide and fail can later see it.
        val withRow = u.copy(ride = row)
        return when (row.rideStatus) {
            // backendActive is recorded before the settle check, so that check can take the
            // server's confirmation into account.
            STATUS_ACTIVE -> {
                val evidence = withRow.evidence.copy(backendActive = Ev.Ok(row, clock.nowMs()))
                val next = withRow.copy(evidence = evidence)
                // Still waiting for the device: keep the row, the device result settles it.
                if (!evidence.isSettledGivenActive() && u.phase < UnlockPhase.WaitingRideState) {
                    put(s, key, next) to emptyList()
                } else {
                    // From WaitingRideState or a later phase, an active row settles the unlock
                    // even when the evidence check fails.
                    toBiking(s, key, next, row)
                }
            }
            STATUS_ENDED, STATUS_FAILED -> {
                // The cast holds because fail always returns Reduced. No retire reason is passed,
                // so no Retire effect is emitted.
                val r = fail(s, key, withRow, SharedRideFailure.ServerUnlockFailed) as ReduceResult.Reduced
                r.snapshot to r.effects
            }
            else -> put(s, key, withRow) to emptyList()
        }
    }

    /** More than one ride row could be this unlock: the unlock stops and the ride stream sorts it out. */
    fun ambiguous(s: SharedRideSnapshot, key: SharedRideKey, state: SharedRideSessionState.Unlocking): ReduceResult =
        fail(s, key, state, SharedRideFailure.ContractViolation)

    /**
     * The lock is reported Open from the device only when the device acked the open command.
     * Otherwise its state is Unknown from the server. The Unlocking entry is replaced in place by
     * Biking under the same key.
     */
    private fun toBiking(
        s: SharedRideSnapshot,
        k: SharedRideKey,
        u: SharedRideSessionState.Unlocking,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>> {
        val lockStatus: LockStatusObservation =
            if (u.evidence.deviceAck is Ev.Ok) LockStatusObservation.Open(LockStatusSource.Device, clock.nowMs())
            else LockStatusObservation.Unknown(LockStatusSource.Server, clock.nowMs())
        val biking = SharedRideSessionState.Biking(row, lockStatus, null, u.session, null)
        return s.copy(rides = s.rides + (k to biking)) to listOf(
            SharedRideEffect.Timer.CancelAll(u.op),
            SharedRideEffect.Poll.Restart(StreamId.Ride, PollCadence.Biking),
            tel("bike_operation_succeeded", "kind" to u.op.kind.name, "ride" to row.rideId),
        )
    }

    // ---- retire / cancel / timers ----------------------------------------

    fun sessionRetired(s: SharedRideSnapshot, session: DeviceSessionId, reason: RetireReason): ReduceResult? {
        // This is found by device session, not by operation id, because a retirement only names
        // the session.
        val (k, u) = s.rides.entries.firstNotNullOfOrNull { (k, v) ->
            (v as? SharedRideSessionState.Unlocking)?.takeIf { it.session == session }?.let { k to it }
        } ?: return null
        val retired = tel("session_retired", "reason" to reason.name)
        // Once the open was sent, losing the link no longer decides the unlock.
        if (!u.evidence.openGate.isBeforeOpen()) {
            // Clearing the session makes any later result from the retired session fail the
            // session checks in authResult and openResult and be ignored, while the ride stream or
            // timers still settle the unlock.
            return ReduceResult.Reduced(put(s, k, u.copy(session = null)), listOf(retired))
        }
        // No retire reason is passed, since the session is already gone, so only telemetry and
        // timer cancels are emitted.
        return fail(s, k, u, SharedRideFailure.Disconnected, extra = listOf(retired))
    }

    private fun cancel(s: SharedRideSnapshot, opId: OperationId): ReduceResult? {
        val (k, u) = unlockingFor(s, opId) ?: return null
        // After the open command the lock may be open: the cancel is refused.
        if (!u.evidence.openGate.isBeforeOpen()) return ReduceResult.Ignored(IgnoreReason.NOT_APPLICABLE)
        val effects = buildList {
            u.session?.let { add(SharedRideEffect.Device.Retire(it, RetireReason.Handoff)) }
            add(SharedRideEffect.Timer.CancelAll(u.op))
            add(tel("bike_operation_cancelled", "kind" to u.op.kind.name))
        }
        // A cancel removes the entry outright rather than leaving a Failed state to be dismissed.
        // The session is handed off only when one was linked.
        return ReduceResult.Reduced(s.copy(rides = s.rides - k), effects)
    }

    private fun tick(s: SharedRideSnapshot, e: SharedRideEvent.Tick): ReduceResult? {
        val (k, u) = unlockingFor(s, e.op.opId) ?: return null
        return when (e.step.value) {
            // A prepare timeout that fires after the connect result moved the phase on is stale.
            STEP_PREPARE -> if (u.phase == UnlockPhase.Preparing) {
                fail(s, k, u, SharedRideFailure.ConnectTimeout, retire = RetireReason.Timeout)
            } else {
                ReduceResult.Ignored(IgnoreReason.STALE)
            }
            STEP_AUTH, STEP_OPEN, STEP_ACTIVATE ->
                if (u.evidence.openGate.isBeforeOpen()) {
                    fail(s, k, u, SharedRideFailure.CommandTimeout, retire = RetireReason.Timeout)
                } else {
                    waitRide(s, k, u.copy(phase = UnlockPhase.ServerFallback), listOf(tel("unlock_step_timeout", "step" to e.step.value)))
                }
            // The wait-ride timer fails the unlock whatever the phase, with no retire reason.
            STEP_WAIT_RIDE -> fail(s, k, u, SharedRideFailure.RideStateTimeout)
            else -> null
        }
    }

    // ---- helpers ----------------------------------------------------------

    private fun unlockingFor(s: SharedRideSnapshot, opId: OperationId): Pair<SharedRideKey, SharedRideSessionState.Unlocking>? =
        s.rides.entries.firstNotNullOfOrNull { (k, v) ->
            (v as? SharedRideSessionState.Unlocking)?.takeIf { it.op.opId == opId }?.let { k to it }
        }

    private fun put(s: SharedRideSnapshot, k: SharedRideKey, u: SharedRideSessionState.Unlocking): SharedRideSnapshot =
        s.copy(rides = s.rides + (k to u))

    /**
     * The budget is per step from the profile when one is known, and DEFAULT_STEP_MS (15000) when
     * the profile is null.
     */
    private fun arm(u: SharedRideSessionState.Unlocking, step: String) =
        SharedRideEffect.Timer.Arm(u.op, ids.stepId(step), 1, u.submission.profile?.let { facts.stepBudgetMs(it, step) } ?: DEFAULT_STEP_MS)

    private fun cancelTimer(u: SharedRideSessionState.Unlocking, step: String) =
        SharedRideEffect.Timer.Cancel(u.op, ids.stepId(step))

    /** A failed unlock resumes to removal once its error is acknowledged; only its own token matches. */
    private fun dismissError(s: SharedRideSnapshot, e: SharedRideEvent.User.DismissError): ReduceResult? {
        // Only an unlock-kind Failed entry with the exact token matches, so a stale or foreign
        // dismiss returns null and changes nothing.
        val key = s.rides.entries.firstOrNull { (_, v) ->
            v is SharedRideSessionState.Failed && v.op.kind == OperationKind.Unlock && v.token == e.token
        }?.key ?: return null
        return ReduceResult.Reduced(s.copy(rides = s.rides - key), emptyList())
    }

    private fun fail(
        s: SharedRideSnapshot,
        k: SharedRideKey,
        u: SharedRideSessionState.Unlocking,
        reason: SharedRideFailure,
        retire: RetireReason? = null,
        session: DeviceSessionId? = u.session,
        extra: List<SharedRideEffect> = emptyList(),
    ): ReduceResult {
        // The token comes from issueToken on the snapshot, and the snapshot it returns is the one
        // carried forward, so the token bookkeeping survives.
        val (s2, token) = s.issueToken(key, k, u.op.opId, null)
        // ledgerStillOpen is true only when no ride row was ever seen for this unlock.
        val failed = SharedRideSessionState.Failed(
            op = u.op, key = k, ride = u.ride, reason = reason,
            resumeTo = StableResume.Remove, token = token, ledgerStillOpen = u.ride == null,
        )
        val effects = buildList {
            // Retire is emitted only when a reason and a session are both present. For example,
            // the Precondition and ambiguous paths pass no reason and so never retire. The order
            // is retire, the extra effects, the timer cancels, then telemetry.
            if (retire != null && session != null) add(SharedRideEffect.Device.Retire(session, retire))
            addAll(extra)
            add(SharedRideEffect.Timer.CancelAll(u.op))
            add(tel("bike_operation_failed", "reason" to reason.toString(), "user" to accountUserId.toString()))
        }
        return ReduceResult.Reduced(s2.copy(rides = s2.rides + (k to failed)), effects)
    }
}
