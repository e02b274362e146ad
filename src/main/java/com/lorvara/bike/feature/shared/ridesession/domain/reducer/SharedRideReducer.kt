/*
 * Turns one SharedRideEvent and the current SharedRideSnapshot into a ReduceResult: either a new
 * snapshot with the effects to run, or an Ignored result with a reason and telemetry. reduce first
 * sends the event through route, where the first handler that returns non-null wins. The order is
 * the stale gate, the runtime-wide handlers, the power-bank, admission, unlock, secure, reopen and
 * release sub-reducers, a start-prompt fallback, and last the observation reducer. The routed
 * result then passes through three post-steps: retiring a connect session no ride adopted,
 * stopping an idle ride poll, and marking the power bank's turn to idle. This class keeps no
 * mutable fields of its own, so all state travels through the snapshot passed in and returned.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.reducer

import com.lorvara.bike.core.lock.session.SharedLockNotification
import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.core.model.ridesession.LockStatusObservation
import com.lorvara.bike.core.model.ridesession.LockStatusSource
import com.lorvara.bike.core.model.ridesession.ObservationSeq
import com.lorvara.bike.core.model.ridesession.ObservationSource
import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.OperationKind
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.PresentationToken
import com.lorvara.bike.core.model.ridesession.RetireReason
import com.lorvara.bike.core.model.ridesession.RideId
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.core.model.ridesession.SharedBlueReportOutcome
import com.lorvara.bike.core.model.ridesession.SharedRideKey
import com.lorvara.bike.core.model.ridesession.StreamId
import com.lorvara.bike.feature.shared.ridesession.domain.clock.SharedClock
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.ids.SharedIdFactory
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.ToastKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.UiActionKind
import com.lorvara.bike.feature.shared.ridesession.domain.reducer.IgnoreReason.DUPLICATE
import com.lorvara.bike.feature.shared.ridesession.domain.reducer.IgnoreReason.NOT_APPLICABLE
import com.lorvara.bike.feature.shared.ridesession.domain.reducer.IgnoreReason.STALE
import com.lorvara.bike.feature.shared.ridesession.domain.reducer.ReduceResult.Ignored
import com.lorvara.bike.feature.shared.ridesession.domain.reducer.ReduceResult.Reduced
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedPowerBankState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSessionState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedScanSlot
import com.lorvara.bike.feature.shared.ridesession.domain.state.StableResume
import com.lorvara.bike.feature.shared.ridesession.domain.state.StreamWatermark

/**
 * key is checked against each observation's envelope key and against the epoch of Unauthorized
 * events, so events from another runtime are rejected.
 */
class SharedRideReducer(
    private val key: RuntimeKey,
    private val accountUserId: Int,
    private val clock: SharedClock,
    private val ids: SharedIdFactory,
    private val facts: SharedProfileFacts,
) {
    /**
     * Each sub-reducer gets only the dependencies it uses; they share one key, clock and id
     * factory, so ids and timestamps come from the same sources.
     */
    private val admission = AdmissionReducer(key, accountUserId, clock, ids)
    private val unlock = UnlockReducer(key, accountUserId, clock, ids, facts)
    private val secure = SecureReducer(key, clock, ids, facts)
    private val reopen = ReopenReducer(key, clock, ids, facts)
    private val release = ReleaseReducer(key, clock, ids)
    private val powerBank = PowerBankReducer(key, clock, ids, facts)
    /**
     * The observation reducer is built from the other sub-reducers, so transitions driven by
     * observations are delegated back into them rather than duplicated here.
     */
    private val observation = ObservationReducer(key, clock, unlock, secure, reopen, release, powerBank)

    /**
     * The wrappers run from the inside out: route, then unadopted, then rideIdleEdge, then
     * powerBankIdleEdge. The last of these compares the original snapshot with the fully reduced
     * one, so an idle transition caused anywhere in routing is caught.
     */
    fun reduce(snapshot: SharedRideSnapshot, event: SharedRideEvent): ReduceResult =
        powerBankIdleEdge(snapshot, rideIdleEdge(event, unadopted(snapshot, event, route(snapshot, event))))

    /** After a ride snapshot, stops the ride poll when no ride needs polling, no start-ride recovery or
     *  scan submission is pending and no reported row has ride status "0". */
    private fun rideIdleEdge(event: SharedRideEvent, result: ReduceResult): ReduceResult {
        // Only ride snapshots can end ride polling, and only a Reduced result is changed; Ignored
        // results pass through untouched.
        if (event !is SharedRideEvent.Observation.RideSnapshot) return result
        val reduced = result as? ReduceResult.Reduced ?: return result
        val next = reduced.snapshot
        // Each condition keeps the poll alive on its own. A single reported row with rideStatus
        // "0" keeps polling even when no ride in the snapshot needs it.
        val quiescent = !next.anyRideNeedsPolling() && next.startRideRecovery == null &&
            next.scanSlot !is SharedScanSlot.Submitting &&
            event.rows.none { it.rideStatus == "0" }
        if (!quiescent) return result
        return reduced.copy(effects = reduced.effects + SharedRideEffect.Poll.Stop(StreamId.Ride))
    }

    /** When the power bank has just turned idle, advances the idle epoch and requests a follow-up refresh. */
    private fun powerBankIdleEdge(before: SharedRideSnapshot, result: ReduceResult): ReduceResult {
        val reduced = result as? ReduceResult.Reduced ?: return result
        // This fires only on a change from non-idle to Idle. An event that leaves an already idle
        // power bank idle neither bumps the epoch nor asks for another refresh.
        if (before.powerBank == SharedPowerBankState.Idle || reduced.snapshot.powerBank != SharedPowerBankState.Idle) {
            return result
        }
        return reduced.copy(
            snapshot = reduced.snapshot.copy(powerBankIdleEpoch = reduced.snapshot.powerBankIdleEpoch + 1),
            effects = reduced.effects + SharedRideEffect.Poll.RefreshPowerBankFollowUp,
        )
    }

    /**
     * The first non-null answer wins, so the order matters. gate runs first so that stale events
     * never reach a handler. global claims runtime-wide events before any sub-reducer sees them. A
     * non-observation event that nothing claims ends as Ignored(NOT_APPLICABLE).
     */
    private fun route(snapshot: SharedRideSnapshot, event: SharedRideEvent): ReduceResult =
        gate(snapshot, event)
            ?: global(snapshot, event)
            ?: powerBank.reduce(snapshot, event)
            ?: admission.reduce(snapshot, event)
            ?: unlock.reduce(snapshot, event)
            ?: secure.reduce(snapshot, event)
            ?: reopen.reduce(snapshot, event)
            ?: release.reduce(snapshot, event)
            // Replies that no sub-reducer handled may still owe a start prompt.
            ?: startPromptReply(snapshot, event)
            ?: if (event is SharedRideEvent.Observation) observation.reduce(snapshot, event) else Ignored(NOT_APPLICABLE)

    /** An ignored [SharedRideEvent.Device.ConnectResult] whose session no ride holds gets that session retired. */
    private fun unadopted(
        s: SharedRideSnapshot,
        e: SharedRideEvent,
        result: ReduceResult,
    ): ReduceResult {
        // This covers a connect result ignored anywhere, including one rejected by gate for a dead
        // operation. A Retire effect with reason Handoff is added only when no ride in the
        // snapshot references that session.
        if (e is SharedRideEvent.Device.ConnectResult && result is Ignored && !holds(s, e.session)) {
            return result.copy(
                effects = result.effects + SharedRideEffect.Device.Retire(e.session, RetireReason.Handoff),
            )
        }
        return result
    }

    /**
     * The when covers every ride state, so adding a state to the sealed type forces a decision
     * here. Failed counts only when it would resume to Biking with this same session. Holding,
     * Releasing and Ended never hold a session.
     */
    private fun holds(
        snapshot: SharedRideSnapshot,
        session: DeviceSessionId,
    ): Boolean =
        snapshot.rides.values.any { state ->
            when (state) {
                is SharedRideSessionState.Unlocking -> state.session == session
                is SharedRideSessionState.Biking -> state.session == session
                is SharedRideSessionState.Locking -> state.session == session
                is SharedRideSessionState.Reopening -> state.session == session
                is SharedRideSessionState.Reconciling -> state.session == session
                is SharedRideSessionState.Failed -> (state.resumeTo as? StableResume.Biking)?.session == session
                is SharedRideSessionState.Holding, is SharedRideSessionState.Releasing, is SharedRideSessionState.Ended -> false
            }
        }

    /** Common stale checks: observations for another runtime key or with an already accepted sequence,
     *  results of operations that are no longer live (unless they owe a start prompt, see [startPromptReply]),
     *  and confirmations for a token that is no longer shown. */
    private fun gate(
        s: SharedRideSnapshot,
        e: SharedRideEvent,
    ): ReduceResult? {
        if (e is SharedRideEvent.Observation) {
            // The gate label "G-22" marks an observation for another runtime key; it is dropped
            // before any sequence check.
            if (e.env.key != key) return rejected("G-22", e)
            val accepted = s.streams[e.env.stream]?.accepted
            // Sequences must rise strictly past the accepted watermark. For example, if accepted
            // is 5, a request with seq 5 is rejected and seq 6 passes. A stream with no watermark
            // yet lets any sequence through.
            if (accepted != null && e.env.requestSeq.value <= accepted.value) {
                return rejected("seq", e)
            }
        }
        // Events without an operation id skip this check. A result for an operation that is no
        // longer live can still produce an owed start prompt; otherwise it is rejected with the
        // label "G-18".
        opIdOf(e)?.let { opId ->
            if (opId !in s.liveOps()) return startPromptReply(s, e) ?: rejected("G-18", e)
        }
        return staleConfirmation(s, e)
    }

    /** A blue status or blue report reply that prompts and whose operation still owes a start prompt produces that prompt. */
    private fun startPromptReply(
        s: SharedRideSnapshot,
        e: SharedRideEvent,
    ): ReduceResult? {
        // Only a BlueStatus whose outcome prompts, or a prompting BlueReport that got a Replied
        // outcome, qualifies. Any other event returns null, so route continues to the next
        // handler.
        val opId =
            when {
                e is SharedRideEvent.Api.BlueStatus && e.outcome.promptsLikeLegacy() -> e.op.opId
                e is SharedRideEvent.Api.BlueReport && e.prompts && e.outcome is SharedBlueReportOutcome.Replied ->
                    e.op.opId
                else -> return null
            }
        // The prompt is produced only while the snapshot still owes it for this operation;
        // otherwise the reply falls through.
        if (!s.owesStartPrompt(opId)) return null
        return Reduced(
            s.startPrompt(opId),
            listOf(tel("start_prompt_from_reply", "event" to e::class.java.simpleName)),
        )
    }

    /**
     * Every stale rejection is Ignored(STALE) plus telemetry naming the gate and the event's
     * class, so the rejected events can be told apart in logs.
     */
    private fun rejected(
        gate: String,
        e: SharedRideEvent,
    ): ReduceResult =
        Ignored(STALE, listOf(tel("stale_result_rejected", "gate" to gate, "event" to e::class.java.simpleName)))

    /**
     * This lists the events that carry an operation reference, and only these are checked for
     * liveness in gate. Tick, EffectCancelled and FireAndForgetDone are on the list too, so their
     * handlers in global see only live operations.
     */
    private fun opIdOf(e: SharedRideEvent): OperationId? =
        when (e) {
        is SharedRideEvent.Policy.PreStartResolved -> e.op.opId
        is SharedRideEvent.Policy.PreLockResolved -> e.op.opId
        is SharedRideEvent.Api.RepeatUse -> e.op.opId
        is SharedRideEvent.Api.StartRide -> e.op.opId
        is SharedRideEvent.Api.ParkingCheck -> e.op.opId
        is SharedRideEvent.Api.TemporaryLock -> e.op.opId
        is SharedRideEvent.Api.BlueStatus -> e.op.opId
        is SharedRideEvent.Api.BlueStatusDispatch -> e.op.opId
        is SharedRideEvent.Api.IotRemoteControl -> e.op.opId
        is SharedRideEvent.Api.LockClose -> e.op.opId
        is SharedRideEvent.Api.ReleaseCar -> e.op.opId
        is SharedRideEvent.Api.Helmet -> e.op.opId
        is SharedRideEvent.Api.FireAndForgetDone -> e.op.opId
        is SharedRideEvent.Api.BlueReport -> e.op.opId
        is SharedRideEvent.Device.PrepareResult -> e.op.opId
        is SharedRideEvent.Device.ConnectResult -> e.op.opId
        is SharedRideEvent.Device.AuthenticationResult -> e.op.opId
        is SharedRideEvent.Device.OpenLockResult -> e.op.opId
        is SharedRideEvent.Device.CloseLockResult -> e.op.opId
        is SharedRideEvent.Device.GetLockStatusResult -> e.op.opId
        is SharedRideEvent.Device.BatteryResult -> e.op.opId
        is SharedRideEvent.Device.ActivateResult -> e.op.opId
        is SharedRideEvent.Device.RawResult -> e.op.opId
        is SharedRideEvent.Device.Precondition -> e.op.opId
        is SharedRideEvent.Pb.StartCharge -> e.op.opId
        is SharedRideEvent.Pb.BorrowGatewayResult -> e.op.opId
        is SharedRideEvent.Tick -> e.op.opId
        is SharedRideEvent.System.EffectCancelled -> e.op.opId
        is SharedRideEvent.System.FenceDone -> e.op.opId
            else -> null
        }

    private fun staleConfirmation(
        s: SharedRideSnapshot,
        e: SharedRideEvent,
    ): ReduceResult? =
        when (e) {
            is SharedRideEvent.User.DismissError -> {
                // The live tokens come from a failed scan slot and from every failed ride, and
                // several can be shown at once.
                val live = buildSet {
                    (s.scanSlot as? SharedScanSlot.Failed)?.let { add(it.token) }
                    s.rides.values.filterIsInstance<SharedRideSessionState.Failed>().forEach { add(it.token) }
                }
                // With no failed presentation at all, the dismissal is not treated as stale. It
                // returns null and continues down the route.
                if (live.isNotEmpty() && e.token !in live) Ignored(STALE, listOf(tel("stale_confirmation"))) else null
            }
            is SharedRideEvent.User.ConfirmRepeatUse, is SharedRideEvent.User.DeclineRepeatUse -> {
                // If no repeat confirmation is awaited, the check steps aside (null) and later
                // handlers decide.
                val token = (s.scanSlot as? SharedScanSlot.AwaitingRepeatConfirm)?.token ?: return null
                val tokenMatches =
                    when (e) {
                        is SharedRideEvent.User.ConfirmRepeatUse -> e.token == token
                        is SharedRideEvent.User.DeclineRepeatUse -> e.token == token
                        else -> false
                    }
                if (!tokenMatches) Ignored(STALE, listOf(tel("stale_confirmation"))) else null
            }
            else -> null
        }

    /**
     * This handles events that concern the whole runtime rather than one operation. Returning null
     * hands the event to the sub-reducers. UiActionConsumed, ToggleList and FireAndForgetDone stop
     * here as not applicable, and only the first and last of these leave telemetry.
     */
    private fun global(
        s: SharedRideSnapshot,
        e: SharedRideEvent,
    ): ReduceResult? =
        when (e) {
            is SharedRideEvent.Device.Notification -> notification(s, e)
            is SharedRideEvent.Device.SessionRetired -> sessionRetired(s, e)
            is SharedRideEvent.Api.Unauthorized -> unauthorized(s, e)
            is SharedRideEvent.System.Teardown -> teardown(s, "Teardown")
            is SharedRideEvent.System.Restored -> restored(s, e)
            is SharedRideEvent.System.HostForeground -> hostForeground(s)
            is SharedRideEvent.System.HostResumed -> hostResumed(s)
            is SharedRideEvent.System.UiClaimResult -> admission.nonRentalActionsDrained(s)
            is SharedRideEvent.System.PolicyActionsReady -> policyActions(s, e)
            is SharedRideEvent.System.ObservationIssued -> observationIssued(s, e)
            is SharedRideEvent.User.SelectRental -> selectRental(s, e)
            is SharedRideEvent.User.ClaimUiAction -> claimUiAction(s, e)
            is SharedRideEvent.User.UiActionConsumed ->
                Ignored(NOT_APPLICABLE, listOf(tel("ui_action_consumed", "id" to e.actionId)))
            is SharedRideEvent.User.LeaveEndedScreen -> leaveEnded(s, e)
            is SharedRideEvent.User.CancelOperation -> cancelOperation(s, e)
            is SharedRideEvent.User.DismissInfo -> dismissInfo(s, e)
            is SharedRideEvent.User.ToggleList -> Ignored(NOT_APPLICABLE)
            is SharedRideEvent.Api.UserInfo -> userInfo(s, e)
            is SharedRideEvent.Api.FireAndForgetDone ->
                Ignored(NOT_APPLICABLE, listOf(tel("fire_and_forget_done", "kind" to e.kind)))
            is SharedRideEvent.Tick -> tick(s, e)
            is SharedRideEvent.System.EffectCancelled -> effectCancelled(s, e)
            else -> null
        }

    private fun notification(
        s: SharedRideSnapshot,
        e: SharedRideEvent.Device.Notification,
    ): ReduceResult {
        // The notification is matched to the first ride whose current session equals the notifying
        // session; an unmatched session is treated as stale.
        val (rideKey, state) = s.rides.entries.firstOrNull { it.value.sessionOrNull() == e.session }
            ?: return Ignored(STALE, listOf(tel("stale_result_rejected", "session" to e.session.value)))
        val n = e.n
        // A closed physical report goes to secure first. If secure produces a result, that result
        // wins over the Biking update below.
        if (n is SharedLockNotification.PhysicalReport && n.closed) secure.physicalReport(s, e.session, n.apiLockCmd)?.let { return it }
        return if (n is SharedLockNotification.PhysicalReport && n.closed && state is SharedRideSessionState.Biking) {
            // A Biking ride records the closed lock as a device-sourced observation stamped with
            // the clock's current time; no effects are emitted.
            val next = state.copy(lockStatus = LockStatusObservation.Closed(LockStatusSource.Device, clock.nowMs()))
            Reduced(s.copy(rides = s.rides + (rideKey to next)), emptyList())
        } else {
            Ignored(NOT_APPLICABLE, listOf(tel("device_unsolicited", "kind" to n::class.java.simpleName)))
        }
    }

    private fun sessionRetired(
        s: SharedRideSnapshot,
        e: SharedRideEvent.Device.SessionRetired,
    ): ReduceResult {
        // unlock, secure and reopen each get the retirement first, in that order. The generic
        // detach below runs only when none of them claims it.
        unlock.sessionRetired(s, e.session, e.reason)?.let { return it }
        secure.sessionRetired(s, e.session, e.reason)?.let { return it }
        reopen.sessionRetired(s, e.session, e.reason)?.let { return it }
        var changed = false
        val rides =
            s.rides.mapValues { (_, state) ->
                when {
                    // Only Biking or Reconciling rides with no unlock in progress lose their
                    // session here. changed is set inside the lambda, which mapValues runs
                    // eagerly, so it is final before the check below.
                    state is SharedRideSessionState.Biking && state.session == e.session && state.unlock == null -> {
                        changed = true
                        state.copy(session = null)
                    }
                    state is SharedRideSessionState.Reconciling && state.session == e.session && state.unlock == null -> {
                        changed = true
                        state.copy(session = null)
                    }
                    else -> state
                }
            }
        return if (changed) {
            Reduced(s.copy(rides = rides), listOf(tel("session_retired", "reason" to e.reason.name)))
        } else {
            Ignored(NOT_APPLICABLE)
        }
    }

    private fun unauthorized(
        s: SharedRideSnapshot,
        e: SharedRideEvent.Api.Unauthorized,
    ): ReduceResult {
        // An Unauthorized event from another epoch is stale.
        if (e.epoch != key.epoch) return Ignored(STALE)
        // A runtime that is already torn down answers with DUPLICATE, so the stop and revoke
        // effects are not issued twice.
        if (isTornDown(s)) return Ignored(DUPLICATE)
        return teardown(s, "Unauthorized")
    }

    private fun teardown(
        s: SharedRideSnapshot,
        reason: String,
    ): ReduceResult =
        Reduced(
            // Resets rides, slots, dialogs and queued actions; stream watermarks and the power-bank idle epoch are kept.
            s.copy(
                emptyMap(),
                SharedScanSlot.Empty,
                SharedPowerBankState.Idle,
                null,
                null,
                streams = s.streams,
                emptyList(),
                emptyMap(),
                emptyList(),
                powerBankIdleEpoch = s.powerBankIdleEpoch,
                emptyMap(),
                0L,
                null,
                null,
                emptyList(),
                null,
            ),
            listOf(
                SharedRideEffect.Poll.Stop(StreamId.Ride),
                SharedRideEffect.Poll.Stop(StreamId.PowerBank),
                SharedRideEffect.Device.RevokeLease(RetireReason.Teardown),
                tel("runtime_teardown", "reason" to reason),
            ),
        )

    private fun restored(
        s: SharedRideSnapshot,
        e: SharedRideEvent.System.Restored,
    ): ReduceResult {
        // When the power-bank restore does not produce a Reduced result, the unchanged snapshot is
        // used so that the ride stream setup below still runs.
        val reduced =
            when (val r = powerBank.restored(s, e.powerBankOrderNo)) {
                is Reduced -> r
                else -> Reduced(s, emptyList())
            }
        // An existing ride watermark means the ride stream is already set up, so no second restore
        // poll is issued.
        if (s.streams[StreamId.Ride] != null) return reduced
        // The stream is seeded at issued 0 and accepted 0, so the first observation with
        // requestSeq 1 passes the gate because 1 is greater than 0.
        val withStream =
            reduced.snapshot.copy(
                streams =
                    reduced.snapshot.streams +
                        (StreamId.Ride to StreamWatermark(ObservationSeq(0), ObservationSeq(0))),
            )
        return Reduced(
            withStream,
            reduced.effects +
                SharedRideEffect.Poll.Once(StreamId.Ride, ObservationSource.Restore) + tel("ride_restore"),
        )
    }

    private fun hostForeground(s: SharedRideSnapshot): ReduceResult {
        val effects = mutableListOf<SharedRideEffect>()
        // While the first report is still awaited, no ride poll is issued. The power-bank polls
        // below are added in either case.
        if (!s.awaitsFirstReport()) {
            // Poll the ride once right away and keep the periodic cadence while rides or recovery still need it.
            effects += SharedRideEffect.Poll.Once(StreamId.Ride, ObservationSource.Once)
            if (s.anyRideNeedsPolling() || s.startRideRecovery != null) {
                effects += SharedRideEffect.Poll.Restart(StreamId.Ride, s.rideCadence())
            }
        }
        effects += powerBank.foregroundPolls(s)
        return Reduced(s, effects)
    }

    /** Polls the ride once unless the first report is still awaited; an idle power bank also advances its
     *  idle epoch and requests a follow-up refresh, as in [powerBankIdleEdge]. */
    private fun hostResumed(s: SharedRideSnapshot): ReduceResult {
        // A one-shot ride poll is issued unless the first report is still awaited. If the power
        // bank is not idle, that poll is the only effect.
        val effects = listOfNotNull(if (s.awaitsFirstReport()) null else SharedRideEffect.Poll.Once(StreamId.Ride, ObservationSource.Once))
        if (s.powerBank != SharedPowerBankState.Idle) return Reduced(s, effects)
        return Reduced(
            s.copy(powerBankIdleEpoch = s.powerBankIdleEpoch + 1),
            effects + SharedRideEffect.Poll.RefreshPowerBankFollowUp,
        )
    }

    private fun selectRental(
        s: SharedRideSnapshot,
        e: SharedRideEvent.User.SelectRental,
    ): ReduceResult {
        // While an operation is active, selection is refused. A Busy toast is queued, keyed by an
        // OperationId built from the selected id, and the snapshot's selection is left unchanged.
        if (s.activeOp() != null) {
            return Reduced(s.queue(uiAction(OperationId(e.id), UiActionKind.Toast, e.id, ToastKind.Busy)), emptyList())
        }
        // The ride is found by comparing each key's uiId with the selected id; the first match is
        // used.
        val key = s.rides.keys.firstOrNull { it.uiId() == e.id } ?: return Ignored(NOT_APPLICABLE)
        return Reduced(s.copy(selectedKey = key), emptyList())
    }

    private fun claimUiAction(
        s: SharedRideSnapshot,
        e: SharedRideEvent.User.ClaimUiAction,
    ): ReduceResult {
        // An unknown or already claimed action still returns Reduced, with the snapshot unchanged
        // and telemetry only. The first claim removes every queued action with that id, so a
        // second claim is denied.
        val action = s.pendingUiActions.firstOrNull { it.id == e.actionId } ?: return Reduced(s, listOf(tel("ui_action_claim_denied", "id" to e.actionId, "host" to e.hostId)))
        val snapshot = s.copy(pendingUiActions = s.pendingUiActions.filterNot { it.id == e.actionId })
        return Reduced(snapshot, listOf(tel("ui_action_claim_granted", "id" to e.actionId, "host" to e.hostId)))
    }

    private fun leaveEnded(
        s: SharedRideSnapshot,
        e: SharedRideEvent.User.LeaveEndedScreen,
    ): ReduceResult {
        val key = SharedRideKey.Known(e.rideId)
        if (key !in s.rides) return Ignored(NOT_APPLICABLE)
        val nextRides = s.rides - key
        // The runtime is released only when this was the last ride and the power bank is idle.
        val releaseRuntime = nextRides.isEmpty() && s.powerBank == SharedPowerBankState.Idle
        // The selection is cleared only if it pointed at the ride being removed.
        val snapshot = s.copy(rides = nextRides, selectedKey = s.selectedKey.takeIf { it != key })
        val effects =
            if (releaseRuntime) {
                buildList {
                    // The ride poll stays alive while start-ride recovery is pending, even though
                    // the lease is revoked.
                    if (s.startRideRecovery == null) add(SharedRideEffect.Poll.Stop(StreamId.Ride))
                    add(SharedRideEffect.Device.RevokeLease(RetireReason.Teardown))
                }
            } else {
                emptyList()
            }
        return Reduced(snapshot, effects)
    }

    private fun cancelOperation(
        s: SharedRideSnapshot,
        e: SharedRideEvent.User.CancelOperation,
    ): ReduceResult {
        // Only the first of unlock, secure and reopen to claim the cancel acts on it.
        val subtree =
            unlock.reduce(s, e)
                ?: secure.reduce(s, e)
                ?: reopen.reduce(s, e)
        val subState = (subtree as? Reduced)?.snapshot ?: s
        // Admission sees both the original snapshot and the state after the subtree, so it can
        // undo a submitted start on top of the subtree's changes. When admission acts, its
        // snapshot is kept, and the subtree's effects come first, followed by admission's.
        val submitted = admission.cancelAfterSubmit(s, subState, refFor(s, e.opId))
        val submittedReduced = submitted as? Reduced
        return when {
            submittedReduced != null ->
                Reduced(submittedReduced.snapshot, (subtree as? Reduced)?.effects.orEmpty() + submittedReduced.effects)
            subtree is Reduced -> subtree
            else -> Ignored(NOT_APPLICABLE)
        }
    }

    private fun dismissInfo(
        s: SharedRideSnapshot,
        e: SharedRideEvent.User.DismissInfo,
    ): ReduceResult {
        // Dialogs are found by presentation token. Kinds that tokenOf maps to null never match, so
        // dismissing them is reported as a stale confirmation.
        val entry = s.keyedDialogs.entries.firstOrNull { it.value.tokenOf() == e.token }
            ?: return Ignored(STALE, listOf(tel("stale_confirmation")))
        return Reduced(
            s.copy(keyedDialogs = s.keyedDialogs - entry.key),
            listOf(tel("info_dismissed", "kind" to entry.value::class.java.simpleName)),
        )
    }

    /**
     * Only the Info, Precondition, TempLockSuccess and ManualLockGuide dialog kinds carry a
     * dismissible token.
     */
    private fun SharedDialogKind.tokenOf(): PresentationToken? =
        when (this) {
            is SharedDialogKind.Info -> token
            is SharedDialogKind.Precondition -> token
            is SharedDialogKind.TempLockSuccess -> token
            is SharedDialogKind.ManualLockGuide -> token
            else -> null
        }

    private fun policyActions(
        s: SharedRideSnapshot,
        e: SharedRideEvent.System.PolicyActionsReady,
    ): ReduceResult {
        if (e.actions.isEmpty()) return Ignored(NOT_APPLICABLE)
        // The actions are queued in the order they arrive, each through queue on the growing
        // snapshot.
        val snapshot = e.actions.fold(s) { state, action -> state.queue(action) }
        return Reduced(snapshot, listOf(tel("policy_actions_queued", "count" to e.actions.size.toString())))
    }

    private fun observationIssued(
        s: SharedRideSnapshot,
        e: SharedRideEvent.System.ObservationIssued,
    ): ReduceResult {
        val current = s.streams[e.stream]
        // Issued sequences only move forward. For example, with issued at 4, seq 4 is a duplicate,
        // while seq 7 moves issued to 7 and keeps accepted as it was.
        if (current != null && e.seq.value <= current.issued.value) return Ignored(DUPLICATE)
        // A stream seen for the first time starts with accepted at 0, so observations up to this
        // seq can pass the gate.
        val watermark = current?.copy(issued = e.seq) ?: StreamWatermark(e.seq, ObservationSeq(0))
        return Reduced(s.copy(streams = s.streams + (e.stream to watermark)), emptyList())
    }

    private fun userInfo(
        s: SharedRideSnapshot,
        e: SharedRideEvent.Api.UserInfo,
    ): ReduceResult {
        // A bikingState of "1", "2" or "3", or an empty ride map, triggers one ride poll; the
        // snapshot itself is unchanged.
        val transient = e.bikingState in setOf("1", "2", "3") || s.rides.isEmpty()
        if (!transient) return Ignored(NOT_APPLICABLE)
        // A transient biking state or no known ride: poll the ride once right away.
        return Reduced(s, listOf(SharedRideEffect.Poll.Once(StreamId.Ride, ObservationSource.Once)))
    }

    private fun tick(
        s: SharedRideSnapshot,
        e: SharedRideEvent.Tick,
    ): ReduceResult? {
        // The startRideRecovery step is handled without looking at the scan slot's current
        // operation. If admission has nothing to do, the tick is stale.
        if (e.step.value == "startRideRecovery") {
            return admission.startRideRecoveryExpired(s, e) ?: Ignored(STALE)
        }
        // Other steps apply only to the current slot operation. Returning null lets the
        // sub-reducers in route handle the tick instead.
        val current = s.currentSlotOp() ?: return null
        if (current.opId != e.op.opId) return null
        return when (e.step.value) {
            "checkRepeat" -> admission.repeatCheckTimedOut(s) ?: Ignored(STALE)
            "startRide" -> admission.startRideTimedOut(s) ?: Ignored(STALE)
            else -> null
        }
    }

    private fun effectCancelled(
        s: SharedRideSnapshot,
        e: SharedRideEvent.System.EffectCancelled,
    ): ReduceResult? {
        val current = s.currentSlotOp() ?: return null
        if (current.opId != e.op.opId) return null
        // While the slot is fencing, a cancelled effect is left to the later handlers instead of
        // being treated as a timeout.
        if (s.scanSlot is SharedScanSlot.Fencing) return null
        return when (e.step?.value) {
            "checkRepeat" -> admission.repeatCheckTimedOut(s)
            "startRide" -> admission.startRideTimedOut(s)
            else -> null
        }
    }

    private fun refFor(
        s: SharedRideSnapshot,
        opId: OperationId,
    ): OperationRef = (s.currentSlotOp()?.takeIf { it.opId == opId }) ?: OperationRef(opId, OperationKind.Unlock)

    /**
     * This matches what teardown leaves in rides, scanSlot and powerBank, which is why
     * unauthorized uses it to detect a repeated teardown.
     */
    private fun isTornDown(s: SharedRideSnapshot): Boolean =
        s.rides.isEmpty() && s.scanSlot == SharedScanSlot.Empty && s.powerBank == SharedPowerBankState.Idle
}
