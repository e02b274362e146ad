package com.lorvara.bike.feature.shared.ridesession.domain.reducer

import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.ridesession.AuthenticateOutcome
import com.lorvara.bike.core.model.ridesession.ConnectOutcome
import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.OperationKind
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.PrepareOutcome
import com.lorvara.bike.core.model.ridesession.PresentationToken
import com.lorvara.bike.core.model.ridesession.RetireReason
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.core.model.ridesession.SharedBlueStatusOutcome
import com.lorvara.bike.core.model.ridesession.SharedRideFailure
import com.lorvara.bike.core.model.ridesession.SharedRideKey
import com.lorvara.bike.core.model.ridesession.StepId
import com.lorvara.bike.core.model.ridesession.StreamId
import com.lorvara.bike.feature.shared.ridesession.domain.effect.PollCadence
import com.lorvara.bike.feature.shared.ridesession.domain.effect.PollGuard
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedTelemetryEvent
import com.lorvara.bike.feature.shared.ridesession.domain.event.NotAdmittedReason
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.MilestoneKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.NavigateTarget
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedNoticeKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedNoticeTarget
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedUiAction
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.UiActionKind
import com.lorvara.bike.feature.shared.ridesession.domain.state.Ev
import com.lorvara.bike.feature.shared.ridesession.domain.state.SettlementFacts
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedExtraOp
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedPowerBankState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSessionState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedStartPrompt
import com.lorvara.bike.feature.shared.ridesession.domain.state.StableResume
import com.lorvara.bike.feature.shared.ridesession.domain.state.UnlockPhase

/**
 * Attribute pairs become a map, so a repeated key keeps its last value.
 */
fun tel(name: String, vararg attrs: Pair<String, String>): SharedRideEffect =
    SharedRideEffect.Telemetry(SharedTelemetryEvent(name, attrs.toMap()))

/*
 * The UI id of a ride key: `pending:<op>` for a Pending ride and `ride:<id>` for a Known one —
 * the target every ride-bound [SharedUiAction] carries.
 */
fun SharedRideKey.uiId(): String =
    when (this) {
        is SharedRideKey.Pending -> "pending:${opId.value}"
        is SharedRideKey.Known -> "ride:${rideId.value}"
    }

/*
 * Every operation the snapshot currently owns, with whether it blocks the user.
 */
private fun SharedRideSnapshot.ownedOps(): List<OwnedOp> {
    val out = mutableListOf<OwnedOp>()
    // Added first so activeOp reports the slot op ahead of any ride op when both block.
    currentSlotOp()?.let { out.add(OwnedOp(it, blocksUser = true)) }
    rides.values.forEach { state ->
        when (state) {
            is SharedRideSessionState.Unlocking -> out.add(OwnedOp(state.op, blocksUser = true))
            is SharedRideSessionState.Biking ->
                state.unlock?.let {
                    // A Biking unlock blocks only until its open gate is past the before-open
                    // stage. After that it stays owned but no longer counts for activeOp.
                    out.add(OwnedOp(it.op, blocksUser = it.evidence.openGate.isBeforeOpen()))
                }
            is SharedRideSessionState.Locking -> out.add(OwnedOp(state.op, blocksUser = true))
            is SharedRideSessionState.Reopening -> out.add(OwnedOp(state.op, blocksUser = true))
            is SharedRideSessionState.Releasing -> out.add(OwnedOp(state.op, blocksUser = true))
            // A separate continuation unlock blocks exactly as the reconcile does.
            is SharedRideSessionState.Reconciling -> {
                out.add(OwnedOp(state.op, blocksUser = state.blocking))
                // A continuation unlock that shares the reconcile's op id is skipped so the op is
                // listed once.
                state.unlock?.takeIf { it.op.opId != state.op.opId }
                    ?.let { out.add(OwnedOp(it.op, blocksUser = state.blocking)) }
            }
            is SharedRideSessionState.Failed -> out.add(OwnedOp(state.op, blocksUser = true))
            is SharedRideSessionState.Holding,
            is SharedRideSessionState.Ended,
            -> Unit
        }
    }
    // The start-ride recovery never blocks the user.
    startRideRecovery?.let { out.add(OwnedOp(it.op, blocksUser = false)) }
    // The power-bank op blocks unless it is a non-blocking reconcile.
    powerBankOp()?.let { bank ->
        val blocksScan = when (val s = powerBank) {
            is SharedPowerBankState.Reconciling -> s.blocking
            else -> true
        }
        // Only a non-blocking power-bank Reconciling skips blocking; every other bank state with
        // an op blocks.
        out.add(OwnedOp(bank, blocksUser = blocksScan))
    }
    // The secondary row's live op always blocks.
    liveExtraOp()?.let { extra -> out.add(OwnedOp(extra.op, blocksUser = true)) }
    return out
}

/** Every operation the snapshot currently owns. */
fun SharedRideSnapshot.liveOps(): Set<OperationId> =
    ownedOps().mapTo(mutableSetOf()) { it.ref.opId }

fun SharedRideSnapshot.powerBankFollowUp(): PowerBankFollowUp =
    PowerBankFollowUp(
        idle = powerBank == SharedPowerBankState.Idle,
        idleEpoch = powerBankIdleEpoch,
    )

// A thin restore entry: a Pending key whose non-blocking Reconciling carries neither unlock nor ride.
fun isRestoreThinEntry(
    key: SharedRideKey,
    state: SharedRideSessionState,
): Boolean =
    key is SharedRideKey.Pending &&
        state is SharedRideSessionState.Reconciling &&
        state.unlock == null &&
        state.ride == null &&
        !state.blocking &&
        key.opId == state.op.opId

/**
 * The first blocking op in ownedOps order wins: slot op, then rides in map order, then power bank,
 * then the secondary row. Reordering ownedOps changes which kind is reported.
 */
fun SharedRideSnapshot.activeOp(): OperationKind? = ownedOps().firstOrNull { it.blocksUser }?.ref?.kind

/** The secondary row's op, live only while its ride is Biking. */
fun SharedRideSnapshot.liveExtraOp(): SharedExtraOp? =
    extraOp?.takeIf { rides[it.key] is SharedRideSessionState.Biking }

/** The op carried by the current power-bank state, if any. */
fun SharedRideSnapshot.powerBankOp(): OperationRef? =
    when (val bank = powerBank) {
        is SharedPowerBankState.StartingCharge -> bank.op
        is SharedPowerBankState.AwaitingConfirmation -> bank.op
        is SharedPowerBankState.Submitting -> bank.op
        is SharedPowerBankState.BorrowPending -> bank.op
        is SharedPowerBankState.Reconciling -> bank.op
        is SharedPowerBankState.Failed -> bank.op
        else -> null
    }

/** Issue the next power-bank presentation token, bumping [SharedRideSnapshot.powerBankDialog]. */
fun SharedRideSnapshot.issuePowerBankToken(
    runtimeKey: RuntimeKey,
    opId: OperationId?,
): Pair<SharedRideSnapshot, PresentationToken> {
    // The counter is bumped before use, so tokens count up from the stored value plus one.
    // Example: powerBankDialog 3 issues dialog 4.
    val n = powerBankDialog + 1L
    val snap = copy(powerBankDialog = n)
    return snap to PresentationToken(opId = opId, stepId = null, dialogId = n, key = runtimeKey)
}

/**
 * The retirement reason a ledger [SharedRideFailure] maps to.
 */
fun retireReasonOf(reason: SharedRideFailure): RetireReason =
    when (reason) {
        // BluetoothOff retires as a user cancel, not as an error.
        SharedRideFailure.CancelledBeforeCommand,
        SharedRideFailure.CancelledBeforeSubmit,
        SharedRideFailure.BluetoothOff,
        -> RetireReason.UserCancel

        SharedRideFailure.ConnectTimeout,
        SharedRideFailure.CommandTimeout,
        SharedRideFailure.RideStateTimeout,
        -> RetireReason.Timeout

        SharedRideFailure.Disconnected -> RetireReason.Disconnected

        else -> RetireReason.Error
    }

// The precondition-phase outcome vocabularies, mapped onto the shared [SharedRideFailure] vocabulary.
fun prepareFailure(o: PrepareOutcome): SharedRideFailure =
    when (o) {
        PrepareOutcome.DeviceNotFound -> SharedRideFailure.DeviceNotFound
        PrepareOutcome.ConnectTimeout -> SharedRideFailure.ConnectTimeout
        PrepareOutcome.DiscoveryFailed -> SharedRideFailure.DiscoveryFailed
        PrepareOutcome.AuthFailed -> SharedRideFailure.AuthFailed
        // Missing credentials map to UnsupportedLock rather than an auth failure.
        PrepareOutcome.CredentialsUnavailable -> SharedRideFailure.UnsupportedLock
        PrepareOutcome.RadioBusy,
        PrepareOutcome.Disconnected,
        -> SharedRideFailure.Disconnected
        is PrepareOutcome.SessionRetired -> SharedRideFailure.Disconnected
        // Ok also yields ConnectTimeout, so the result only describes a real failure when the
        // outcome is not Ok. Linked and CommandReady below behave the same way.
        PrepareOutcome.Ok -> SharedRideFailure.ConnectTimeout
    }

fun connectFailure(o: ConnectOutcome): SharedRideFailure =
    when (o) {
        ConnectOutcome.ConnectTimeout -> SharedRideFailure.ConnectTimeout
        ConnectOutcome.CredentialsUnavailable -> SharedRideFailure.UnsupportedLock
        ConnectOutcome.RadioBusy -> SharedRideFailure.Disconnected
        ConnectOutcome.Linked -> SharedRideFailure.ConnectTimeout
        is ConnectOutcome.SessionRetired -> SharedRideFailure.Disconnected
    }

fun authFailure(o: AuthenticateOutcome): SharedRideFailure =
    when (o) {
        AuthenticateOutcome.Disconnected -> SharedRideFailure.Disconnected
        AuthenticateOutcome.AuthFailed -> SharedRideFailure.AuthFailed
        AuthenticateOutcome.CommandReady -> SharedRideFailure.AuthFailed
        is AuthenticateOutcome.SessionRetired -> SharedRideFailure.Disconnected
    }

fun notAdmittedFailure(reason: NotAdmittedReason): SharedRideFailure =
    when (reason) {
        NotAdmittedReason.LinkLost -> SharedRideFailure.Disconnected
        // A fenced admission is reported as a disconnect, the same as a lost link.
        NotAdmittedReason.Fenced -> SharedRideFailure.Disconnected
        // A missing target or payload maps to ContractViolation, which retires as Error.
        NotAdmittedReason.TargetMissing -> SharedRideFailure.ContractViolation
        NotAdmittedReason.PayloadMissing -> SharedRideFailure.ContractViolation
    }

fun settlementOf(row: BikeRideSession): SettlementFacts =
    SettlementFacts(
        rideId = row.rideId,
        amount = row.orderMoney,
        durationSec = row.rideTime.toLong(),
        questionnaireUrl = row.questionnaireUrl.takeUnless { it.isEmpty() },
        dScore = row.dScore,
        eventCode = row.isEvent?.takeIf { it.isNotEmpty() },
    )

/**
 * Every settlement row the snapshot holds.
 */
fun SharedRideSnapshot.allRows(): List<BikeRideSession> = rides.values.mapNotNull { it.ride }

/** The backend says ended for [key]: the ride becomes Ended, the user is navigated to its
 *  details and the settlement is decorated. */
fun SharedRideSnapshot.endedByBackend(
    key: SharedRideKey,
    op: OperationRef,
    row: BikeRideSession,
    session: DeviceSessionId?,
    late: Boolean,
): Pair<SharedRideSnapshot, List<SharedRideEffect>> {
    val facts = settlementOf(row)
    val next =
        copy(rides = rides + (key to SharedRideSessionState.Ended(row, facts)))
            .queue(
                uiAction(
                    op.opId,
                    UiActionKind.Navigate,
                    key.uiId(),
                    NavigateTarget.BikingDetails,
                ),
            )
            // A pending-unknown notice for the same op is now moot.
            .removeNotice { it is SharedNoticeKind.PendingUnknown && it.op.opId == op.opId }
    val effects = mutableListOf<SharedRideEffect>()
    // Timers are cancelled first, so no op-scoped timer fires against the Ended state.
    effects.add(SharedRideEffect.Timer.CancelAll(op))
    // A settled ride closes its device session.
    if (session != null) {
        effects.add(SharedRideEffect.Device.Retire(session, RetireReason.Teardown))
    }
    // The cadence is taken from next, where this key is already Ended, so the ended ride no longer
    // drives the poll rate.
    effects.add(SharedRideEffect.Poll.Restart(StreamId.Ride, next.rideCadence()))
    effects.add(SharedRideEffect.Pol.EndBillDecoration(facts))
    effects.add(
        tel(
            "bike_operation_outcome",
            "result" to "success",
            *(if (late) arrayOf("when" to "late") else emptyArray()),
        ),
    )
    return next to effects
}

/**
 * Issue the next presentation token for [rideKey]: the per-key dialog number is bumped in [dialogs].
 */
fun SharedRideSnapshot.issueToken(
    runtimeKey: RuntimeKey,
    rideKey: SharedRideKey,
    opId: OperationId?,
    stepId: StepId?,
): Pair<SharedRideSnapshot, PresentationToken> {
    // A key with no entry starts from 0, so its first token carries dialog 1. Each key counts on
    // its own.
    val n = (dialogs[rideKey] ?: 0L) + 1L
    val snap = copy(dialogs = dialogs + (rideKey to n))
    return snap to PresentationToken(opId = opId, stepId = stepId, dialogId = n, key = runtimeKey)
}

/** Dedupe id → one pending gesture per (op, action, target). */
fun uiAction(
    opId: OperationId,
    kind: UiActionKind,
    target: String,
    payload: Any?,
): SharedUiAction = SharedUiAction(id = "${opId.value}:$kind:$target", kind = kind, target = target, payload = payload)

/** Dedupe by [SharedUiAction.id]: an action already pending is not queued twice. */
fun SharedRideSnapshot.queue(action: SharedUiAction): SharedRideSnapshot =
    if (pendingUiActions.any { it.id == action.id }) this else copy(pendingUiActions = pendingUiActions + action)

/** Upper bound on the owed start prompts kept in the snapshot. */
private const val START_PROMPT_CAP = 8

/**
 * Owe the one-shot start prompt for [opId]. Re-arming the same op replaces its entry, and the
 * oldest beyond [START_PROMPT_CAP] drop.
 */
fun SharedRideSnapshot.oweStartPrompt(
    opId: OperationId,
    target: String,
): SharedRideSnapshot {
    val kept = startPrompts.filterNot { it.opId == opId }
    // Re-arming moves the op to the newest position. With 8 prompts owed, owing a 9th drops the
    // oldest, and 8 are kept.
    return copy(startPrompts = (kept + SharedStartPrompt(opId, target)).takeLast(START_PROMPT_CAP))
}

/**
 * Answer an owed start prompt: remove it and queue an unlock-reported milestone for its
 * recorded target. Nothing happens when [opId] owes no prompt.
 */
fun SharedRideSnapshot.startPrompt(opId: OperationId): SharedRideSnapshot {
    // At most one entry per op exists because oweStartPrompt filters before adding, so firstOrNull
    // finds it if present.
    val prompt = startPrompts.firstOrNull { it.opId == opId } ?: return this
    return copy(startPrompts = startPrompts - prompt).queue(
        uiAction(
            opId,
            UiActionKind.RideMilestone,
            prompt.target,
            MilestoneKind.UnlockReported,
        ),
    )
}

/**
 * A successor op supersedes the in-progress unlock of [biking]: its op-scoped timers are
 * cancelled and the Biking state on [key] drops the unlock.
 */
fun SharedRideSnapshot.supersedeUnlock(
    key: SharedRideKey,
    biking: SharedRideSessionState.Biking,
): Triple<SharedRideSnapshot, SharedRideSessionState.Biking, List<SharedRideEffect>> {
    val old = biking.unlock
    // No unlock to supersede: nothing changes and no timers are cancelled.
    if (old == null) return Triple(this, biking, emptyList())

    // The returned Biking no longer carries the unlock. It is also returned on its own so the
    // caller keeps working on the updated state.
    val failed = biking.copy(unlock = null)
    val effects =
        listOf(
            SharedRideEffect.Timer.CancelAll(old.op),
            tel("unlock_superseded", "op" to old.op.opId.value),
        )
    return Triple(copy(rides = rides + (key to failed)), failed, effects)
}

/** Drop any start prompt owed for [opId]; the snapshot is returned unchanged when none is. */
fun SharedRideSnapshot.dropStartPrompt(opId: OperationId): SharedRideSnapshot =
    if (startPrompts.isEmpty() || startPrompts.none { it.opId == opId }) {
        this
    } else {
        copy(startPrompts = startPrompts.filterNot { it.opId == opId })
    }

/**
 * Whether a start prompt is still owed for [opId].
 */
fun SharedRideSnapshot.owesStartPrompt(opId: OperationId): Boolean = startPrompts.isNotEmpty() && startPrompts.any { it.opId == opId }

/**
 * Whether the bluetooth-status outcome prompts like the legacy flow: applied or parsed outcomes
 * without a clear command, and NotApplied, do; parse failures and network errors don't.
 */
fun SharedBlueStatusOutcome.promptsLikeLegacy(): Boolean =
    when (val o = this) {
        is SharedBlueStatusOutcome.Applied -> {
            val cmd = o.clearCmd
            // A null or empty clear command prompts; a present command suppresses the prompt.
            cmd.isNullOrEmpty()
        }
        is SharedBlueStatusOutcome.ParsedButUnconfirmed -> {
            val cmd = o.clearCmd
            cmd.isNullOrEmpty()
        }
        is SharedBlueStatusOutcome.NotApplied -> true
        is SharedBlueStatusOutcome.ParseFailed -> false
        is SharedBlueStatusOutcome.Network -> false
    }

fun SharedRideSnapshot.addNotice(notice: SharedNoticeKind): SharedRideSnapshot {
    // One notice per kind and target: duplicates are not stacked.
    if (notices.any { it::class == notice::class && noticeTargetOf(it) == noticeTargetOf(notice) }) {
        return this
    }
    return copy(notices = notices + notice)
}

fun SharedRideSnapshot.removeNotice(predicate: (SharedNoticeKind) -> Boolean): SharedRideSnapshot =
    copy(notices = notices.filterNot(predicate))

private fun noticeTargetOf(n: SharedNoticeKind): String? =
    when (n) {
        is SharedNoticeKind.PendingReconciling -> n.op.opId.value
        is SharedNoticeKind.ReportUnconfirmed -> n.op.opId.value
        is SharedNoticeKind.OpenIncomplete -> targetKey(n.target)
        is SharedNoticeKind.ActivationIncomplete -> targetKey(n.target)
        is SharedNoticeKind.PendingUnknown -> n.op.opId.value
        is SharedNoticeKind.IdentityUnresolved -> n.op.opId.value
        is SharedNoticeKind.ReopenUnconfirmed -> n.rideId.value
        is SharedNoticeKind.ReleaseUnconfirmed -> n.rideId.value
        is SharedNoticeKind.SubmissionFailed -> n.entry.ledgerId.value
        is SharedNoticeKind.PbPendingUnknown -> n.orderNo
        is SharedNoticeKind.PbUnconfirmed -> n.orderNo
        SharedNoticeKind.NeedsAssistance -> null
    }

private fun targetKey(t: SharedNoticeTarget): String =
    when (t) {
        is SharedNoticeTarget.Operation -> t.op.opId.value
        is SharedNoticeTarget.Ride -> t.rideId.value
    }

// ── Centralized cadence rule ─────────────────────────────

/**
 * Does this ride state still owe a ride-cadence poll? Every live state does; Ended never does.
 * A Failed state does while its ledger is still open or it does not resume to removal.
 */
fun SharedRideSessionState.needsRidePolling(): Boolean =
    when (this) {
        is SharedRideSessionState.Unlocking,
        is SharedRideSessionState.Biking,
        is SharedRideSessionState.Holding,
        is SharedRideSessionState.Locking,
        is SharedRideSessionState.Reopening,
        is SharedRideSessionState.Releasing,
        is SharedRideSessionState.Reconciling,
        -> true
        is SharedRideSessionState.Ended -> false
        is SharedRideSessionState.Failed -> ledgerStillOpen || resumeTo !is StableResume.Remove
    }

/** Should the ride poller be running over this snapshot. */
fun SharedRideSnapshot.anyRideNeedsPolling(): Boolean = rides.values.any { it.needsRidePolling() }

/**
 * Does any key await its first report? True only for an `Unlocking` outside ServerFallback whose
 * blueStatus evidence is still `Ev.Pending`, `Ev.Sent` or `Ev.Failed`.
 */
fun SharedRideSnapshot.awaitsFirstReport(): Boolean =
    rides.values.any {
        // ServerFallback Unlocking states never count, whatever their blueStatus evidence.
        it is SharedRideSessionState.Unlocking &&
            it.phase != UnlockPhase.ServerFallback &&
            (it.evidence.blueStatus is Ev.Pending || it.evidence.blueStatus is Ev.Sent || it.evidence.blueStatus is Ev.Failed)
    }

/**
 * End the start-ride recovery: clear the slot and cancel its timers, and stop the ride poller
 * only when no ride still needs it.
 */
fun SharedRideSnapshot.withdrawStartRideRecovery(): Pair<SharedRideSnapshot, List<SharedRideEffect>> {
    // No recovery in progress: the snapshot is returned unchanged with no effects.
    val recovery = startRideRecovery ?: return this to emptyList()
    val next = copy(startRideRecovery = null)
    val effects =
        buildList {
            add(SharedRideEffect.Timer.CancelAll(recovery.op))
            // Checked on next, after the recovery slot is cleared. The ride poller keeps running
            // while any ride state still needs it.
            if (!next.anyRideNeedsPolling()) add(SharedRideEffect.Poll.Stop(StreamId.Ride))
            add(tel("start_ride_recovery_ended"))
        }
    return next to effects
}

/** Whether a guarded poll is still admitted: same scan admissions, and idle when the guard requires it. */
fun SharedRideSnapshot.admitsGuardedPoll(guard: PollGuard): Boolean =
    scanAdmissions == guard.scanAdmissions &&
        (!guard.requireIdle || activeOp() == null)

// Ride-poll cadence, first match wins:
//   1. any Unlocking                       → Fixed(2500)
//   2. any Locking/Releasing               → Fixed(3000)
//   3. a blocking non-thin Reconciling     → ReconcilingBackoff
//   4. any other non-thin Reconciling      → Fixed(60000)
//   5. any Biking/Holding/Reopening        → Biking
//   6. a thin restore entry                → Fixed(60000)
//   7. otherwise                           → Biking
fun SharedRideSnapshot.rideCadence(): PollCadence {
    // The order of these checks is the rule. Unlocking outranks every other state, so one
    // Unlocking key forces 2500 ms even while others are Biking.
    if (rides.values.any { it is SharedRideSessionState.Unlocking }) return PollCadence.Fixed(2500L)
    if (rides.values.any { it is SharedRideSessionState.Locking || it is SharedRideSessionState.Releasing }) return PollCadence.Fixed(3000L)
    // Thin restore entries are excluded here so they cannot pull the cadence to 60000 ms ahead of
    // a Biking or Holding ride.
    val reconciles = rides
        .filter { (key, state) -> state is SharedRideSessionState.Reconciling && !isRestoreThinEntry(key, state) }
        .map { it.value as SharedRideSessionState.Reconciling }
    // One blocking reconcile is enough for backoff, even when non-blocking ones exist too.
    if (reconciles.any { it.blocking }) return PollCadence.ReconcilingBackoff
    if (reconciles.isNotEmpty()) return PollCadence.Fixed(60000L)
    if (rides.values.any {
            it is SharedRideSessionState.Biking ||
                it is SharedRideSessionState.Holding ||
                it is SharedRideSessionState.Reopening
        }
    ) {
        return PollCadence.Biking
    }
    // Reached only when no other live state exists, so a lone thin entry polls every 60000 ms.
    if (rides.any { (key, state) -> isRestoreThinEntry(key, state) }) return PollCadence.Fixed(60000L)
    return PollCadence.Biking
}
