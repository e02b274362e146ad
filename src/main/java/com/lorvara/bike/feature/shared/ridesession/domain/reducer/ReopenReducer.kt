/*
 * Handles the reopen and helmet operations of a ride. Each event becomes a new snapshot plus a
 * list of effects, and nothing is performed here directly. Handlers find the Reopening record by
 * operation id or by presentation token and check its phase. They then advance it (Confirm,
 * Preparing, StatusQuery, CommandSent, ActivationPending, or Confirm then TcpRequested for TCP
 * locks), or return the ride to Biking, record a Failed state, or enter Reconciling. Each step
 * arms a named timer through arm, and the matching result cancels it through cancel. A Tick
 * carrying that step name fails or reconciles the record only while the phase still matches.
 * Helmet unlock lives in the snapshot's extraOp slot rather than in the ride map, and
 * sessionRetired and onRideRow are entry points called from outside reduce.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.reducer

import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.ridesession.ActivationOutcome
import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.core.model.ridesession.LockStatusObservation
import com.lorvara.bike.core.model.ridesession.LockStatusSource
import com.lorvara.bike.core.model.ridesession.ObservationSeq
import com.lorvara.bike.core.model.ridesession.ObservationSource
import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.OperationKind
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.PrepareOutcome
import com.lorvara.bike.core.model.ridesession.PresentationToken
import com.lorvara.bike.core.model.ridesession.ProfileId
import com.lorvara.bike.core.model.ridesession.RetireReason
import com.lorvara.bike.core.model.ridesession.RideId
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.core.model.ridesession.SharedApiOutcome
import com.lorvara.bike.core.model.ridesession.SharedIotOutcome
import com.lorvara.bike.core.model.ridesession.SharedLockOpenResult
import com.lorvara.bike.core.model.ridesession.SharedLockStatusResult
import com.lorvara.bike.core.model.ridesession.SharedRideFailure
import com.lorvara.bike.core.model.ridesession.SharedRideKey
import com.lorvara.bike.core.model.ridesession.StreamId
import com.lorvara.bike.core.model.ridesession.TcpAction
import com.lorvara.bike.core.model.ridesession.TcpCmd
import com.lorvara.bike.core.model.ridesession.Transport
import com.lorvara.bike.feature.shared.ridesession.domain.clock.SharedClock
import com.lorvara.bike.feature.shared.ridesession.domain.effect.PollCadence
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.effect.UnlockLogEdge
import com.lorvara.bike.feature.shared.ridesession.domain.effect.UnlockLogTarget
import com.lorvara.bike.feature.shared.ridesession.domain.event.DevicePrecondition
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.ids.SharedIdFactory
import com.lorvara.bike.feature.shared.ridesession.domain.policy.ExtraRideAction
import com.lorvara.bike.feature.shared.ridesession.domain.policy.HelmetAction
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.InfoKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedNoticeKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.ToastKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.UiActionKind
import com.lorvara.bike.feature.shared.ridesession.domain.process.ReopenProcess
import com.lorvara.bike.feature.shared.ridesession.domain.state.ReconcileKind
import com.lorvara.bike.feature.shared.ridesession.domain.state.ReopenPhase
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedExtraOp
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSessionState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.bike.feature.shared.ridesession.domain.state.StableResume

// Reduces the reopen and helmet operations of a ride. A command whose outcome is
// unknown enters ReopenUnknown reconciliation.
internal class ReopenReducer(
    private val runtimeKey: RuntimeKey,
    private val clock: SharedClock,
    private val ids: SharedIdFactory,
    private val facts: SharedProfileFacts,
) {
    /**
     * Returns null for events this reducer does not handle and for events that match none of its
     * records, so the caller can hand the event elsewhere; stale results return Ignored instead.
     * PreconditionRetry and PreconditionDecline both reach the same handler, so either answer ends
     * the reopen in the same way.
     */
    fun reduce(s: SharedRideSnapshot, e: SharedRideEvent): ReduceResult? = when (e) {
        is SharedRideEvent.User.TapReopen -> tapReopen(s, e)
        is SharedRideEvent.User.ConfirmLock -> confirmReopen(s, e)
        is SharedRideEvent.User.CancelLock -> cancelReopen(s, e)
        is SharedRideEvent.Device.PrepareResult -> prepareResult(s, e)
        is SharedRideEvent.Device.Precondition -> precondition(s, e)
        is SharedRideEvent.User.PreconditionRetry -> preconditionAnswered(s, e.token)
        is SharedRideEvent.User.PreconditionDecline -> preconditionAnswered(s, e.token)
        is SharedRideEvent.Device.GetLockStatusResult -> statusResult(s, e)
        is SharedRideEvent.Device.OpenLockResult -> openResult(s, e)
        is SharedRideEvent.Device.ActivateResult -> activateResult(s, e)
        is SharedRideEvent.Api.IotRemoteControl -> iotResult(s, e)
        is SharedRideEvent.User.DismissError -> dismissError(s, e)
        is SharedRideEvent.User.CancelOperation -> cancelOperation(s, e)
        is SharedRideEvent.Tick -> tick(s, e)
        is SharedRideEvent.User.TapExtraAction -> tapExtraAction(s, e)
        is SharedRideEvent.Api.Helmet -> helmetResult(s, e)
        else -> null
    }

    // ---- named timer reasons ------------------------------------------
    private companion object {
        /**
         * Step name used to arm and cancel the helmet timer, and by helmetTick to recognise that
         * timer's Tick.
         */
        const val HELMET = "helmet"
        /**
         * Budget of 30 000 ms, that is 30 seconds, after which helmetTick turns the helmet
         * operation into a failure.
         */
        const val HELMET_MS = 30_000L
    }

    // ---- entry (non-blocking) ------------------------------------------
    // Registers the reopen process; device and API work is issued as effects.
    private fun tapReopen(s: SharedRideSnapshot, e: SharedRideEvent.User.TapReopen): ReduceResult? {
        // Reopen always addresses a Known key built from the event's ride id.
        val key = SharedRideKey.Known(e.rideId)
        // A ride that is not in Biking, for example one that is already Reopening or Reconciling,
        // makes the tap return null, so a second tap during a reopen changes nothing.
        val biking = s.rides[key] as? SharedRideSessionState.Biking ?: return null
        // An in-flight unlock on this ride already owns the physical resource; a manual
        // reopen must not enter the same confirmation phases concurrently.
        biking.unlock?.let { toast ->
            if (toast.evidence.openGate.isBeforeOpen()) {
                // Rejections only queue a toast and telemetry; the ride state is left as it was.
                return ReduceResult.Reduced(
                    s.queue(uiAction(toast.op.opId, UiActionKind.Toast, key.uiId(), ToastKind.UnlockInProgress)),
                    listOf(tel("bike_operation_rejected", "reason" to "UnlockInProgress")),
                )
            }
        }
        // When the snapshot reports any active operation, the tap is rejected. The toast is keyed
        // by an operation id built from the ride id, because no new operation id exists yet at
        // this point.
        s.activeOp()?.let { active ->
            return ReduceResult.Reduced(
                s.queue(uiAction(OperationId(e.rideId.value), UiActionKind.Toast, key.uiId(), ToastKind.Busy)),
                listOf(tel("bike_operation_rejected", "reason" to "Busy")),
            )
        }
        // A ride without a known profile cannot be reopened.
        if (facts.rideProfile(biking.ride) == null) {
            // Ignored rather than Reduced: the snapshot is unchanged and only telemetry is
            // emitted.
            return ReduceResult.Ignored(
                IgnoreReason.NOT_APPLICABLE,
                listOf(tel("reopen_profile_unknown", "ride" to e.rideId.value)),
            )
        }
        // Starting a reopen supersedes a pending unlock of this ride.
        val afterUnlock = s.supersedeUnlock(key, biking)
        // Every later device result, IoT result and timer Tick is matched to this reopen through
        // this new operation id in reopenFor.
        val op = OperationRef(ids.newOperationId(), OperationKind.Reopen)
        // The token returned for the confirmation dialog is not kept here. ConfirmLock and
        // CancelLock are later matched by reopenHolder against the operation id and the snapshot's
        // dialog counter.
        val (s2, _) = afterUnlock.first.issueToken(runtimeKey, key, op.opId, null)
        // enteredLockStatus stores the lock status at entry, so abandoning before any command
        // restores it through lockStatusAfterAbandon.
        val reopening = SharedRideSessionState.Reopening(
            op = op,
            ride = afterUnlock.second.ride,
            phase = ReopenPhase.Confirm,
            session = afterUnlock.second.session,
            enteredLockStatus = afterUnlock.second.lockStatus,
        )
        // The Reopening record replaces the Biking state under the same key, and that key then
        // stays owned by this reducer until toBiking, fail or toReconciling replaces it.
        return ReduceResult.Reduced(
            s2.copy(rides = s2.rides + (key to reopening)),
            afterUnlock.third + tel("bike_operation_started", "kind" to op.kind.name),
        )
    }

    private fun confirmReopen(s: SharedRideSnapshot, e: SharedRideEvent.User.ConfirmLock): ReduceResult? {
        // A token that is no longer current, or one issued by another runtime, makes reopenHolder
        // return null, so the confirmation is dropped.
        val r = reopenHolder(s, e.token) ?: return null
        // A repeated confirmation after the phase has moved on returns null and issues no second
        // command.
        if (r.phase != ReopenPhase.Confirm) return null
        // TCP-backed locks need no device preparation: the unlock is sent through the
        // server and the operation then waits for the IoT result.
        val profile = facts.rideProfile(r.ride) ?: return fail(s, r, SharedRideFailure.UnsupportedLock)
        if (profile.transport == Transport.TCP) {
            // The phase is set to TcpRequested before the IoT request is issued, because iotResult
            // and the "tcp" Tick accept results only in that phase.
            val s2 = put(s, r, phase = ReopenPhase.TcpRequested)
            return ReduceResult.Reduced(
                s2,
                listOf(
                    SharedRideEffect.Api.IotRemoteControl(r.op, TcpAction.UNLOCK, false),
                    arm(r.op, "tcp"),
                ),
            )
        }
        // A held session is reused only if its credential revision matches the current
        // binding's; otherwise the lock is prepared again.
        val session = r.session
        // A null session, or a session without a known credential revision, yields null here,
        // which forces preparation.
        val credential = session?.let { facts.sessionCredentialRevision(it.value) }
        // The binding is looked up at the ride stream's accepted observation sequence, which is 0
        // when no stream has been accepted.
        val currentRevision = facts.rideBinding(r.ride, acceptedSeq(s))?.credentialRevision
        // Both revisions must be non-null and equal. Example: session revision 3 with binding
        // revision 3 reuses the session; 3 against 4 prepares again and retires the old session as
        // StaleCredentials.
        val reusable = credential != null && currentRevision != null && credential == currentRevision
        return when {
            // When the protocol can read status, the lock is queried first, so an already open
            // lock ends without an open command; otherwise the open command is sent directly.
            session != null && reusable -> if (facts.protocol(profile).hasStatus) statusQuery(s, r, session) else openCommand(s, r, session)
            // A stale session is retired while preparing again.
            else -> prepare(s, r, if (session != null) RetireReason.StaleCredentials else null)
        }
    }

    private fun cancelReopen(s: SharedRideSnapshot, e: SharedRideEvent.User.CancelLock): ReduceResult? {
        // Cancelling goes through the same token and phase checks as confirming.
        val r = reopenHolder(s, e.token) ?: return null
        if (r.phase != ReopenPhase.Confirm) return null
        // The phase is always Confirm here, which is not past the command, so the ride returns to
        // Biking with its entry lock status and keeps the held session.
        return toBiking(s, r, lockStatusAfterAbandon(r), r.session, listOf(tel("bike_operation_cancelled")))
    }

    // ---- preparation ----------------------------------------------------
    private fun prepare(s: SharedRideSnapshot, r: Reopen, retire: RetireReason?): ReduceResult {
        // With no binding the reopen fails as UnsupportedLock, and a session marked for retirement
        // is still retired through fail.
        val binding = facts.rideBinding(r.ride, acceptedSeq(s))
            ?: return fail(s, r, SharedRideFailure.UnsupportedLock, retire = retire, session = r.session)
        // A session that is being retired is removed from the record at once, so later results
        // from it no longer match the record's session.
        val s2 = put(s, r, phase = ReopenPhase.Preparing, clearSession = retire != null)
        // Effects are ordered Retire, Prepare, then Arm, so the old session is retired before the
        // new preparation starts and its timer is armed.
        val effects = buildList {
            if (retire != null) r.session?.let { add(SharedRideEffect.Device.Retire(it, retire)) }
            add(SharedRideEffect.Device.Prepare(r.op, binding))
            // The prepare timer's budget is taken from the binding's profile, falling back to the
            // ReopenProcess deadline.
            add(arm(r.op, "prepare", binding.profileId))
        }
        return ReduceResult.Reduced(s2, effects)
    }

    /**
     * The session is written to the record so that statusResult can reject results from any other
     * session.
     */
    private fun statusQuery(s: SharedRideSnapshot, r: Reopen, session: DeviceSessionId): ReduceResult {
        val s2 = put(s, r, phase = ReopenPhase.StatusQuery, session = session)
        return ReduceResult.Reduced(
            s2, listOf(SharedRideEffect.Device.GetLockStatus(r.op, session), arm(r.op, "status", facts.rideProfile(r.ride))),
        )
    }

    /**
     * The record moves to CommandSent, which counts as past the command in isPastCommand, so from
     * here on a cancel or a session loss leads to reconciliation instead of a plain return to
     * Biking.
     */
    private fun openCommand(s: SharedRideSnapshot, r: Reopen, session: DeviceSessionId): ReduceResult {
        val s2 = put(s, r, phase = ReopenPhase.CommandSent, session = session)
        return ReduceResult.Reduced(
            s2, listOf(SharedRideEffect.Device.OpenLock(r.op, session), arm(r.op, "open", facts.rideProfile(r.ride))),
        )
    }

    // ---- preparation / status / open results -----------------------------
    private fun precondition(s: SharedRideSnapshot, e: SharedRideEvent.Device.Precondition): ReduceResult? {
        // Precondition events for operations with no Reopening record return null, so they can
        // reach other reducers.
        val r = reopenFor(s, e.op.opId) ?: return null
        if (r.phase != ReopenPhase.Preparing) return ReduceResult.Ignored(IgnoreReason.STALE)
        // Every precondition other than BluetoothOff fails the reopen as PermissionMissing and
        // cancels the prepare timer.
        if (e.failure != DevicePrecondition.BluetoothOff) {
            return fail(
                s,
                r,
                SharedRideFailure.PermissionMissing,
                extraEffects = listOf(cancel(r.op, "prepare")),
            )
        }
        // For BluetoothOff the record stays in Preparing and a Precondition dialog is shown under
        // a token tied to the "prepare" step. The prepare timer is cancelled so no ConnectTimeout
        // fires while the user decides.
        val (s2, token) = s.issueToken(runtimeKey, r.key, r.op.opId, ids.stepId("prepare"))
        return ReduceResult.Reduced(
            s2.copy(
                keyedDialogs = s2.keyedDialogs + (
                    r.key to SharedDialogKind.Precondition(e.failure, token)
                ),
            ),
            listOf(
                cancel(r.op, "prepare"),
                tel("device_precondition", "kind" to e.failure.name),
            ),
        )
    }

    /**
     * Handles both Retry and Decline: neither one prepares again, and both abandon the reopen.
     */
    private fun preconditionAnswered(s: SharedRideSnapshot, token: PresentationToken): ReduceResult? {
        val r = reopenHolder(s, token) ?: return null
        if (r.phase != ReopenPhase.Preparing) return null
        // The dialog counter for the key goes up by one, starting from 0 when absent (for example
        // absent gives 1, and 4 gives 5), so a token matched against the old counter value no
        // longer passes reopenHolder.
        val s1 = s.copy(
            keyedDialogs = s.keyedDialogs - r.key,
            dialogs = s.dialogs + (r.key to (s.dialogs[r.key] ?: 0L) + 1L),
        )
        // Preparing is not past the command, so the ride resumes with the lock status it had when
        // the reopen began.
        return toBiking(
            s1,
            r,
            lockStatusAfterAbandon(r),
            r.session,
            listOf(
                SharedRideEffect.Timer.CancelAll(r.op),
                tel(
                    "bike_operation_cancelled",
                    "reason" to "BluetoothOff",
                ),
            ),
        )
    }

    /**
     * Handles the device's prepare outcome, which applies only while the record is still
     * Preparing.
     */
    private fun prepareResult(s: SharedRideSnapshot, e: SharedRideEvent.Device.PrepareResult): ReduceResult? {
        val r = reopenFor(s, e.op.opId) ?: return null
        if (r.phase != ReopenPhase.Preparing) return ReduceResult.Ignored(IgnoreReason.STALE)
        val cancel = cancel(r.op, "prepare")
        // A failed preparation maps the outcome to a failure. Retirement targets the session named
        // in the result, not the one on the record.
        if (e.outcome != PrepareOutcome.Ok) {
            val failure = prepareFailure(e.outcome)
            return fail(s, r, failure, retire = retireReasonOf(failure), session = e.session, extraEffects = listOf(cancel))
        }
        // Without a known profile the protocol is null, and the flow falls through to the open
        // command.
        val protocol = facts.rideProfile(r.ride)?.let(facts::protocol)
        val next = if (protocol?.hasStatus == true) statusQuery(s, r, e.session) else openCommand(s, r, e.session)
        // The prepare timer's cancel is placed before the next step's effects, so the old timer is
        // cleared before the new one is armed.
        return withLeadingEffects(next, listOf(cancel))
    }

    /**
     * Handles the result of a lock status read, which applies only in StatusQuery.
     */
    private fun statusResult(s: SharedRideSnapshot, e: SharedRideEvent.Device.GetLockStatusResult): ReduceResult? {
        val r = reopenFor(s, e.op.opId) ?: return null
        if (r.phase != ReopenPhase.StatusQuery) return ReduceResult.Ignored(IgnoreReason.STALE)
        // If the record holds a session, a result from a different session is rejected. With no
        // session on record, any session is accepted.
        r.session?.let { if (it != e.session) return ReduceResult.Ignored(IgnoreReason.STALE, listOf(tel("stale_result_rejected"))) }
        val cancel = cancel(r.op, "status")
        return when (val status = e.outcome) {
            is SharedLockStatusResult.Read ->
                if (status.observation is LockStatusObservation.Open) {
                    // A lock that already reads Open ends the reopen without sending an open
                    // command, showing an info dialog instead.
                    alreadyOpen(s, r, e.session, listOf(cancel, tel("reopen_noop_already_open")))
                } else {
                    withLeadingEffects(openCommand(s, r, e.session), listOf(cancel))
                }
            // A lock that cannot report its status is opened anyway.
            SharedLockStatusResult.Unsupported ->
                withLeadingEffects(openCommand(s, r, e.session), listOf(cancel))
            else -> {
                // A Timeout maps to CommandTimeout, and every other non-Read, non-Unsupported
                // result maps to Disconnected.
                val failure = if (status is SharedLockStatusResult.Timeout) {
                    SharedRideFailure.CommandTimeout
                } else {
                    SharedRideFailure.Disconnected
                }
                fail(s, r, failure, retire = retireReasonOf(failure), session = e.session, extraEffects = listOf(cancel))
            }
        }
    }

    /**
     * Handles the result of the open command, which applies only in CommandSent.
     */
    private fun openResult(s: SharedRideSnapshot, e: SharedRideEvent.Device.OpenLockResult): ReduceResult? {
        val r = reopenFor(s, e.op.opId) ?: return null
        if (r.phase != ReopenPhase.CommandSent) return ReduceResult.Ignored(IgnoreReason.STALE)
        r.session?.let { if (it != e.session) return ReduceResult.Ignored(IgnoreReason.STALE, listOf(tel("stale_result_rejected"))) }
        return when (val outcome = e.outcome) {
            is SharedLockOpenResult.Ok -> {
                // E-bikes still need activation after the lock opens; other bikes are open now.
                if (facts.rideVariant(r.ride)?.isEbike == true) {
                    // The session is carried into ActivationPending, so activateResult can check
                    // that its result comes from the same session.
                    val s2 = put(s, r, phase = ReopenPhase.ActivationPending, session = e.session)
                    ReduceResult.Reduced(
                        s2, listOf(
                            cancel(r.op, "open"), SharedRideEffect.Device.Activate(r.op, e.session),
                            arm(r.op, "activate", facts.rideProfile(r.ride)),
                        ),
                    )
                } else {
                    // For non-e-bikes, and for rides whose variant is unknown, the ride is treated
                    // as open; the default cancel clears the "open" timer.
                    opened(s, r, e.session)
                }
            }
            is SharedLockOpenResult.Rejected -> {
                // The device's rejection code is kept in the failure.
                val failure = SharedRideFailure.DeviceRejected(outcome.code)
                fail(s, r, failure, retire = retireReasonOf(failure), session = e.session, extraEffects = listOf(cancel(r.op, "open")))
            }
            else -> {
                val failure = openFailure(outcome)
                fail(s, r, failure, retire = retireReasonOf(failure), session = e.session, extraEffects = listOf(cancel(r.op, "open")))
            }
        }
    }

    /**
     * Maps open outcomes to failures: SessionRetired counts as Disconnected, and any outcome not
     * listed becomes CommandTimeout.
     */
    private fun openFailure(outcome: SharedLockOpenResult): SharedRideFailure = when (outcome) {
        SharedLockOpenResult.Timeout -> SharedRideFailure.CommandTimeout
        SharedLockOpenResult.Disconnected -> SharedRideFailure.Disconnected
        SharedLockOpenResult.InvalidFrame -> SharedRideFailure.InvalidFrame
        is SharedLockOpenResult.SessionRetired -> SharedRideFailure.Disconnected
        else -> SharedRideFailure.CommandTimeout
    }

    /**
     * Handles the e-bike activation result, which applies only in ActivationPending and only from
     * the recorded session.
     */
    private fun activateResult(s: SharedRideSnapshot, e: SharedRideEvent.Device.ActivateResult): ReduceResult? {
        val r = reopenFor(s, e.op.opId) ?: return null
        if (r.phase != ReopenPhase.ActivationPending) return ReduceResult.Ignored(IgnoreReason.STALE)
        r.session?.let { if (it != e.session) return ReduceResult.Ignored(IgnoreReason.STALE, listOf(tel("stale_result_rejected"))) }
        val cancel = cancel(r.op, "activate")
        return when (val outcome = e.outcome) {
            is ActivationOutcome.Ok -> opened(s, r, e.session, cancel)
            else -> {
                // Activation failures map like open failures: SessionRetired counts as
                // Disconnected, and anything unlisted becomes CommandTimeout.
                val failure = when (outcome) {
                    is ActivationOutcome.Rejected -> SharedRideFailure.DeviceRejected(outcome.code)
                    ActivationOutcome.Disconnected, is ActivationOutcome.SessionRetired -> SharedRideFailure.Disconnected
                    ActivationOutcome.InvalidFrame -> SharedRideFailure.InvalidFrame
                    else -> SharedRideFailure.CommandTimeout
                }
                fail(s, r, failure, retire = retireReasonOf(failure), session = e.session, extraEffects = listOf(cancel))
            }
        }
    }

    /**
     * Finishes a device-side reopen. The lock is recorded as Open from the device at the current
     * time, the ride returns to Biking keeping the session, and the unlock is reported.
     */
    private fun opened(
        s: SharedRideSnapshot,
        r: Reopen,
        session: DeviceSessionId,
        cancelStep: SharedRideEffect = cancel(r.op, "open"),
    ): ReduceResult {
        val observed = LockStatusObservation.Open(LockStatusSource.Device, clock.nowMs())
        return toBiking(s, r, observed, session, listOf(cancelStep, unlockLog(r), tel("bike_operation_outcome", "result" to "success", "kind" to r.op.kind.name)))
    }

    // Reports the open to the backend; a ride without a bike number only records telemetry.
    private fun unlockLog(r: Reopen): SharedRideEffect {
        // A blank or whitespace-only bike number counts as missing.
        val bikeNumber = r.ride.bikeNumber.takeIf { it.isNotBlank() }
            ?: return tel("api_target_missing", "effect" to "UnlockLog")
        return SharedRideEffect.Api.UnlockLog(r.op, UnlockLogTarget(bikeNumber, UnlockLogEdge.OpenAck))
    }

    // ---- IoT / TCP-backed locks ----------------------------------------
    // A confirmed unlock or a dispatched request counts as opened; an unclear outcome
    // enters reconciliation.
    private fun iotResult(s: SharedRideSnapshot, e: SharedRideEvent.Api.IotRemoteControl): ReduceResult? {
        // Handles the IoT result, which applies only while the record is TcpRequested.
        val r = reopenFor(s, e.op.opId) ?: return null
        if (r.phase != ReopenPhase.TcpRequested) return ReduceResult.Ignored(IgnoreReason.STALE)
        // The "tcp" timer is cancelled in every branch, including the failure branches.
        val cancel = listOf(cancel(r.op, "tcp"))
        return when (val outcome = e.outcome) {
            // A confirmed command other than an unlock leaves the outcome unknown.
            is SharedIotOutcome.Confirmed ->
                if (isUnlock(outcome.cmd)) tcpOpened(s, r)
                else toReconciling(s, r, extraEffects = cancel + pollOnce(), why = "cmd_mismatch_intent")
            // A mismatched command is reported, polled once and left unknown.
            is SharedIotOutcome.CmdMismatch ->
                toReconciling(s, r, extraEffects = cancel + tel("contract_violation", "got" to outcome.got.name) + pollOnce())
            // A dispatched request is treated as opened even though the lock has not confirmed it.
            SharedIotOutcome.Dispatched -> tcpOpened(s, r)
            // An unknown outcome enters reconciliation and polls the ride once for the server's
            // view.
            SharedIotOutcome.Unknown -> toReconciling(s, r, extraEffects = cancel + pollOnce())
            is SharedIotOutcome.Rejected -> fail(s, r, SharedRideFailure.TcpError(outcome.code), extraEffects = cancel)
            is SharedIotOutcome.ContractViolation -> fail(s, r, SharedRideFailure.ContractViolation, extraEffects = cancel)
            is SharedIotOutcome.Network -> fail(s, r, SharedRideFailure.Network, extraEffects = cancel)
        }
    }

    /**
     * Finishes a TCP reopen. No device reading exists, so the lock status is Unknown from the
     * server, no session is kept, and all timers of the operation are cancelled.
     */
    private fun tcpOpened(s: SharedRideSnapshot, r: Reopen): ReduceResult =
        toBiking(s, r, LockStatusObservation.Unknown(LockStatusSource.Server, clock.nowMs()), session = null,
            effects = listOf(
                unlockLog(r), SharedRideEffect.Timer.CancelAll(r.op),
                tel("bike_operation_outcome", "result" to "success", "kind" to r.op.kind.name),
            ))

    /**
     * Both plain unlock and unlock with sound count as an unlock.
     */
    private fun isUnlock(cmd: TcpCmd) =
        cmd == TcpCmd.UNLOCK ||
            cmd == TcpCmd.PLAY_SOUND_UNLOCK

    // ---- ticks / failures ------------------------------------------------
    private fun tick(s: SharedRideSnapshot, e: SharedRideEvent.Tick): ReduceResult? {
        // A Tick that no Reopening record owns is offered to the helmet timer first and then to
        // the reconcile deadline.
        val op = reopenFor(s, e.op.opId) ?: return helmetTick(s, e) ?: reconcileTick(s, e)
        // Each step's timeout acts only while the record is still in the phase that armed it; a
        // Tick arriving after the phase moved on is Ignored as stale.
        return when (e.step.value) {
            "prepare" -> if (op.phase == ReopenPhase.Preparing)
                // A prepare timeout counts as a connection failure and retires whatever session
                // the record holds.
                fail(s, op, SharedRideFailure.ConnectTimeout, retire = RetireReason.Timeout, session = op.session)
            else ReduceResult.Ignored(IgnoreReason.STALE)
            "status" -> if (op.phase == ReopenPhase.StatusQuery)
                // A status read that times out fails the reopen, since no command has been sent
                // yet.
                fail(s, op, SharedRideFailure.CommandTimeout, retire = RetireReason.Timeout, session = op.session)
            else ReduceResult.Ignored(IgnoreReason.STALE)
            "open" -> if (op.phase == ReopenPhase.CommandSent)
                // An open command that times out fails the reopen as CommandTimeout and retires
                // the session.
                fail(s, op, SharedRideFailure.CommandTimeout, retire = RetireReason.Timeout, session = op.session)
            else ReduceResult.Ignored(IgnoreReason.STALE)
            "activate" -> if (op.phase == ReopenPhase.ActivationPending)
                // Activation that times out fails the reopen in the same way as an open timeout.
                fail(s, op, SharedRideFailure.CommandTimeout, retire = RetireReason.Timeout, session = op.session)
            else ReduceResult.Ignored(IgnoreReason.STALE)
            "tcp" -> if (op.phase == ReopenPhase.TcpRequested)
                // A TCP request that times out has an unknown outcome: reconcile and
                // poll once.
                toReconciling(s, op, extraEffects = listOf(pollOnce()))
            else ReduceResult.Ignored(IgnoreReason.STALE)
            else -> null
        }
    }

    // When the reconcile deadline passes, a still-blocking reconciliation is escalated
    // to needs-assistance.
    private fun reconcileTick(s: SharedRideSnapshot, e: SharedRideEvent.Tick): ReduceResult? {
        // Only the "reconcileDeadline" step is handled; any other Tick yields null.
        if (e.step.value != "reconcileDeadline") return null
        // Finds the Reconciling record for this operation, and only for reopen operations.
        val key = s.rides.entries.firstOrNull { (_, state) ->
            state is SharedRideSessionState.Reconciling &&
                state.op.opId == e.op.opId && state.op.kind == OperationKind.Reopen
        }?.key ?: return null
        // getValue cannot miss, because the key was just taken from the same map's entries.
        val state = s.rides.getValue(key) as SharedRideSessionState.Reconciling
        // A record that is no longer blocking has already been escalated, so a repeated deadline
        // Tick is a duplicate.
        if (!state.blocking) return ReduceResult.Ignored(IgnoreReason.DUPLICATE)
        // The deadline is cleared and blocking is dropped, so this record cannot escalate again.
        val escalated = state.copy(deadlineMono = null, kind = ReconcileKind.NeedsAssistance, blocking = false)
        // The ride stream switches to a fixed 60 000 ms cadence, and a PendingUnknown notice is
        // added, which reconcilingRow removes once the server reports the ride again.
        return ReduceResult.Reduced(
            s.copy(rides = s.rides + (key to escalated)).addNotice(SharedNoticeKind.PendingUnknown(state.op)),
            listOf(
                SharedRideEffect.Poll.Restart(StreamId.Ride, PollCadence.Fixed(60_000L)),
                tel("reconcile_needs_assistance"),
            ),
        )
    }

    /**
     * Dismisses a failure owned by reopen or helmet, matched by its presentation token.
     */
    private fun dismissError(s: SharedRideSnapshot, e: SharedRideEvent.User.DismissError): ReduceResult? {
        val entry = s.rides.entries.firstOrNull {
            it.value is SharedRideSessionState.Failed &&
                isMine((it.value as SharedRideSessionState.Failed).op.kind) &&
                (it.value as SharedRideSessionState.Failed).token == e.token
        } ?: return null
        val failed = entry.value as SharedRideSessionState.Failed
        // Return to the process's stable origin.
        val stable = failed.resumeTo as? StableResume.Biking
        val ride = failed.ride
        return if (stable != null && ride != null) {
            // The restored Biking state takes its lock status, session and unlock from the stored
            // resume point.
            ReduceResult.Reduced(
                s.copy(
                    rides = s.rides + (entry.key to SharedRideSessionState.Biking(
                        ride, stable.lockStatus, null, stable.session, stable.unlock,
                    )),
                ),
                emptyList(),
            )
        } else {
            // Without a resume point or a ride, the key is removed with no effects.
            ReduceResult.Reduced(s.copy(rides = s.rides - entry.key), emptyList())
        }
    }

    /**
     * A reopen is looked up first; only when no Reopening owns the id is the live helmet operation
     * checked.
     */
    private fun cancelOperation(s: SharedRideSnapshot, e: SharedRideEvent.User.CancelOperation): ReduceResult? =
        reopenFor(s, e.opId)?.let { r ->
            when {
                // Confirm, Preparing and StatusQuery are before the command, so the ride returns
                // to Biking with its entry lock status.
                !isPastCommand(r.phase) ->
                    toBiking(s, r, lockStatusAfterAbandon(r), r.session,
                        listOf(SharedRideEffect.Timer.CancelAll(r.op), tel("cancelled_before_submit")))
                // Past command: cancelling leaves the outcome unknown, so the process
                // enters reconciliation under its original operation.
                else -> toReconciling(s, r, retireWith = RetireReason.UserCancel, why = "cancel")
            }
        } ?: s.liveExtraOp()?.takeIf { it.op.opId == e.opId }?.let { x ->
            // Helmet has no outcome barrier; cancelling only clears the extra operation.
            ReduceResult.Reduced(
                s.copy(extraOp = null),
                listOf(
                    SharedRideEffect.Timer.CancelAll(x.op),
                    tel("bike_operation_cancelled", "kind" to x.op.kind.name),
                ),
            )
        }

    /**
     * Called from outside reduce when a device session ends. Only a Reopening that holds that
     * session is affected; otherwise the result is null.
     */
    fun sessionRetired(s: SharedRideSnapshot, session: DeviceSessionId, reason: RetireReason): ReduceResult? {
        val r = s.rides.entries.firstNotNullOfOrNull { (k, v) ->
            if (v is SharedRideSessionState.Reopening && v.session == session) Reopen(k, v) else null
        } ?: return null
        // The retirement telemetry is emitted on every branch.
        val retired = tel("session_retired", "reason" to reason.name)
        return when {
            // In Confirm no command was issued yet: drop the session so that the next
            // confirmation prepares a fresh one.
            r.phase == ReopenPhase.Confirm ->
                ReduceResult.Reduced(put(s, r, clearSession = true), listOf(retired))
            // Preparing or StatusQuery fail as Disconnected and clear the session; no Retire
            // effect is issued because the session is already gone.
            !isPastCommand(r.phase) -> fail(s, r, SharedRideFailure.Disconnected, clearSession = true, extraEffects = listOf(retired))
            else -> toReconciling(s, r, retireWith = null, extraEffects = listOf(retired), why = "session_retired")
        }
    }

    // Applies a server ride row to a reopen-owned state; null if this reducer does not
    // own it.
    fun onRideRow(
        s: SharedRideSnapshot,
        key: SharedRideKey,
        state: SharedRideSessionState,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>>? = when (state) {
        is SharedRideSessionState.Reopening -> reopeningRow(s, Reopen(key, state), row)
        is SharedRideSessionState.Reconciling ->
            if (state.op.kind == OperationKind.Reopen) reconcilingRow(s, key, state, row) else null
        else -> null
    }

    /**
     * Statuses "3" to "6" return null, so this reducer does not handle them. "0" keeps the
     * snapshot and emits no effects.
     */
    private fun reopeningRow(
        s: SharedRideSnapshot,
        r: Reopen,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>>? = when (row.rideStatus) {
        // Still riding: keep the latest row on the reopen record.
        "1" -> put(s, r, ride = row) to emptyList()
        "2" -> s.endedByBackend(r.key, r.op, row, r.session, late = false)
        "3", "4", "5", "6" -> null
        "0" -> s to emptyList()
        // An unknown raw status leaves the outcome unknown.
        else -> {
            // The cast holds because toReconciling returns Reduced on every path.
            val transition = toReconciling(s, r, extraEffects = listOf(
                tel("unsupported_ride_status", "raw" to row.rideStatus),
            )) as ReduceResult.Reduced
            transition.snapshot to transition.effects
        }
    }

    /**
     * Applies a server row to a reopen that is in reconciliation; statuses other than "1" and "2"
     * return null.
     */
    private fun reconcilingRow(
        s: SharedRideSnapshot,
        key: SharedRideKey,
        state: SharedRideSessionState.Reconciling,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>>? = when (row.rideStatus) {
        "1" -> {
            // The ride resumes with an Unknown lock status from the server, because the outcome of
            // the reopen was never confirmed.
            val biking = SharedRideSessionState.Biking(
                row,
                LockStatusObservation.Unknown(LockStatusSource.Server, clock.nowMs()),
                null,
                state.session,
                null,
            )
            // The PendingUnknown notice for this operation is removed, whether or not the deadline
            // had already escalated.
            val resolved = s.copy(rides = s.rides + (key to biking)).removeNotice(
            ) { it is SharedNoticeKind.PendingUnknown && it.op.opId == state.op.opId }
            // The user is told the reopen is unconfirmed, and polling returns to the biking
            // cadence.
            resolved.addNotice(SharedNoticeKind.ReopenUnconfirmed(RideId(row.rideId))) to listOf(
                SharedRideEffect.Timer.CancelAll(state.op),
                SharedRideEffect.Poll.Restart(StreamId.Ride, PollCadence.Biking),
                tel("bike_operation_outcome", "result" to "unknown", "kind" to state.op.kind.name),
            )
        }
        "2" -> s.endedByBackend(key, state.op, row, state.session, late = true)
        else -> null
    }

    // ---- split-ride extra action ----------------------------------------
    // Helmet unlock starts at once, without a confirmation step, and is guarded by a
    // fixed timer.
    private fun tapExtraAction(s: SharedRideSnapshot, e: SharedRideEvent.User.TapExtraAction): ReduceResult? {
        // Only a ride in Biking can start an extra action.
        val key = SharedRideKey.Known(e.rideId)
        if (s.rides[key] !is SharedRideSessionState.Biking) return null
        // Any action other than UnlockHelmet is ignored with telemetry.
        if (e.action != ExtraRideAction.UnlockHelmet) {
            return ReduceResult.Ignored(IgnoreReason.NOT_APPLICABLE, listOf(tel("extra_action_unsupported", "action" to e.action.name)))
        }
        // A helmet unlock is refused while any operation is active, or while this ride has an
        // unlock pending.
        if (s.activeOp() != null || (s.rides[key] as SharedRideSessionState.Biking).unlock != null) {
            return ReduceResult.Reduced(
                s.queue(uiAction(OperationId(e.rideId.value), UiActionKind.Toast, key.uiId(), ToastKind.Busy)),
                listOf(tel("bike_operation_rejected", "reason" to "Busy")),
            )
        }
        // The helmet operation never replaces the ride state; it occupies extraOp, and the ride
        // stays Biking throughout.
        val op = OperationRef(ids.newOperationId(), OperationKind.Helmet)
        return ReduceResult.Reduced(
            s.copy(extraOp = SharedExtraOp(op, key, e.action)),
            listOf(
                SharedRideEffect.Api.Helmet(op, HelmetAction.Unlock),
                SharedRideEffect.Timer.Arm(op, ids.stepId(HELMET), 1, HELMET_MS),
                tel("bike_operation_started", "kind" to op.kind.name),
            ),
        )
    }

    /**
     * Handles the helmet API result for the live extra operation only.
     */
    private fun helmetResult(s: SharedRideSnapshot, e: SharedRideEvent.Api.Helmet): ReduceResult? {
        val x = s.liveExtraOp()?.takeIf { it.op.opId == e.op.opId } ?: return null
        return when (e.outcome) {
            is SharedApiOutcome.Ok -> {
                // The token ties the info dialog to this helmet operation and its key.
                val (s2, token) = s.issueToken(runtimeKey, x.key, x.op.opId, null)
                ReduceResult.Reduced(
                    s2.copy(
                        extraOp = null,
                        keyedDialogs = s2.keyedDialogs + (
                            x.key to SharedDialogKind.Info(
                                InfoKind.HelmetUnlocked, token,
                            )
                            ),
                    ),
                    listOf(
                        SharedRideEffect.Timer.Cancel(x.op, ids.stepId(HELMET)),
                        tel("bike_operation_outcome", "result" to "success", "kind" to x.op.kind.name),
                    ),
                )
            }
            else -> helmetFailed(s, x, e.outcome.javaClass.simpleName)
        }
    }

    /**
     * Handles the helmet timer; the Tick must carry the helmet step name and the live helmet
     * operation's id.
     */
    private fun helmetTick(s: SharedRideSnapshot, e: SharedRideEvent.Tick): ReduceResult? {
        if (e.step.value != HELMET) return null
        val x = s.liveExtraOp()?.takeIf { it.op.opId == e.op.opId } ?: return null
        return helmetFailed(s, x, "Timeout")
    }

    // Helmet timeout or failure leaves a dismissible failure that resumes the ride; it
    // never reissues a command or schedules a retry.
    private fun helmetFailed(s: SharedRideSnapshot, x: SharedExtraOp, why: String): ReduceResult {
        // If the ride left Biking in the meantime, the failure is dropped as stale; extraOp is
        // left in place on this path.
        val biking = s.rides[x.key] as? SharedRideSessionState.Biking ?: return ReduceResult.Ignored(IgnoreReason.STALE)
        val (s2, token) = s.issueToken(runtimeKey, x.key, x.op.opId, null)
        // The resume point copies the ride's current lock status, session and unlock, so
        // dismissing restores the ride exactly as it was.
        val failed = SharedRideSessionState.Failed(
            op = x.op, key = x.key, ride = biking.ride, reason = SharedRideFailure.HelmetFailed,
            resumeTo = StableResume.Biking(biking.lockStatus, biking.session, biking.unlock), token = token, false,
        )
        return ReduceResult.Reduced(
            s2.copy(extraOp = null, rides = s2.rides + (x.key to failed)),
            listOf(
                SharedRideEffect.Timer.CancelAll(x.op),
                tel("bike_operation_failed", "reason" to SharedRideFailure.HelmetFailed.toString(), "why" to why),
            ),
        )
    }

    // ---- apply transitions -----------------------------------------------
    private fun fail(
        s: SharedRideSnapshot,
        r: Reopen,
        reason: SharedRideFailure,
        retire: RetireReason? = null,
        session: DeviceSessionId? = r.session,
        clearSession: Boolean = false,
        extraEffects: List<SharedRideEffect> = emptyList(),
    ): ReduceResult {
        // Builds the Failed state for a reopen under a fresh token, which dismissError matches
        // later.
        val (s2, token) = s.issueToken(runtimeKey, r.key, r.op.opId, null)
        // The resume point keeps the session only when it is neither retired nor cleared. The
        // unlock is always dropped, and the lock status follows lockStatusAfterAbandon.
        val failed = SharedRideSessionState.Failed(
            op = r.op, key = r.key, ride = currentRide(s, r), reason = reason,
            resumeTo = StableResume.Biking(
                lockStatus = lockStatusAfterAbandon(r),
                session = if (retire == null && !clearSession) r.session else null,
                unlock = null,
            ), token = token, false,
        )
        // Effects are ordered: retire, the caller's extra effects (usually a step cancel), then
        // cancel all timers, then telemetry.
        val effects = buildList {
            // Retire needs both a reason and a session. The session may be the one from the result
            // rather than the record's.
            if (retire != null && session != null) add(SharedRideEffect.Device.Retire(session, retire))
            addAll(extraEffects)
            add(SharedRideEffect.Timer.CancelAll(r.op))
            add(tel("bike_operation_failed", "reason" to reason.toString()))
        }
        return ReduceResult.Reduced(s2.copy(rides = s2.rides + (r.key to failed)), effects)
    }

    /**
     * Returns the ride to Biking with the lock recorded as Open from the device, and shows a
     * ReopenAlreadyOpen info dialog.
     */
    private fun alreadyOpen(s: SharedRideSnapshot, r: Reopen, session: DeviceSessionId, effects: List<SharedRideEffect>): ReduceResult {
        val (s2, token) = s.issueToken(runtimeKey, r.key, r.op.opId, null)
        return toBiking(
            s2.copy(
                keyedDialogs = s2.keyedDialogs + (
                    r.key to SharedDialogKind.Info(
                        InfoKind.ReopenAlreadyOpen, token,
                    )
                    ),
            ),
            r, LockStatusObservation.Open(LockStatusSource.Device, clock.nowMs()), session, effects,
        )
    }

    /**
     * Uses currentRide so that a ride row stored by reopeningRow during the reopen is not lost;
     * unlock and the third slot start out null.
     */
    private fun toBiking(s: SharedRideSnapshot, r: Reopen, lockStatus: LockStatusObservation, session: DeviceSessionId?, effects: List<SharedRideEffect>) =
        ReduceResult.Reduced(
            s.copy(rides = s.rides + (r.key to SharedRideSessionState.Biking(currentRide(s, r), lockStatus, null, session, null))),
            effects,
        )

    /**
     * Moves a reopen whose result is unknown into a blocking Reconciling state under its original
     * operation.
     */
    private fun toReconciling(
        s: SharedRideSnapshot,
        r: Reopen,
        retireWith: RetireReason? = null,
        extraEffects: List<SharedRideEffect> = emptyList(),
        why: String = r.phase.name,
    ): ReduceResult {
        // One timestamp serves both since and the deadline.
        val now = clock.nowMs()
        // deadlineMono is now plus the ReopenProcess budget for "reconcileDeadline", or simply now
        // if that budget is missing. The session is dropped only when it is being retired.
        val reconciling = SharedRideSessionState.Reconciling(
            op = r.op, key = r.key, ride = currentRide(s, r), since = now,
            kind = ReconcileKind.ReopenUnknown, blocking = true,
            deadlineMono = (ReopenProcess.deadlineOf("reconcileDeadline") ?: 0L) + now,
            session = if (retireWith != null) null else r.session, unlock = null,
        )
        // Effects are ordered: retire, extra effects, restart polling at the reconciling cadence,
        // arm the deadline timer that reconcileTick handles, then telemetry.
        val effects = buildList {
            if (retireWith != null) r.session?.let { add(SharedRideEffect.Device.Retire(it, retireWith)) }
            addAll(extraEffects)
            add(SharedRideEffect.Poll.Restart(StreamId.Ride, PollCadence.Reconciling))
            add(arm(r.op, "reconcileDeadline"))
            add(tel("reconcile_entered", "kind" to "ReopenUnknown", "why" to why))
        }
        return ReduceResult.Reduced(s.copy(rides = s.rides + (r.key to reconciling)), effects)
    }

    // Update the live record of a Reopening; no-op if gone or of another kind.
    private fun put(
        s: SharedRideSnapshot, r: Reopen, phase: ReopenPhase? = null,
        session: DeviceSessionId? = null, clearSession: Boolean = false, ride: BikeRideSession? = null,
    ): SharedRideSnapshot {
        // If the key no longer holds a Reopening, the snapshot is returned unchanged.
        val state = s.rides[r.key] as? SharedRideSessionState.Reopening ?: return s
        val updated = state.copy(
            phase = phase ?: state.phase,
            session = when {
                // clearSession wins over a given session; with neither set, the existing session
                // stays.
                clearSession -> null
                session != null -> session
                else -> state.session
            },
            ride = ride ?: state.ride,
        )
        // Only phase, session and ride are replaced; every other field of the record is kept.
        return s.copy(rides = s.rides + (r.key to updated))
    }

    /**
     * The view r holds the state as it was captured, so the live record is read first to pick up a
     * newer ride row.
     */
    private fun currentRide(s: SharedRideSnapshot, r: Reopen): BikeRideSession =
        (s.rides[r.key] as? SharedRideSessionState.Reopening)?.ride ?: r.ride

    /**
     * Once a command may have reached the lock, the lock status is unknown as of now; before that
     * point, the status from the start of the reopen still holds.
     */
    private fun lockStatusAfterAbandon(r: Reopen): LockStatusObservation =
        if (isPastCommand(r.phase))
            LockStatusObservation.Unknown(LockStatusSource.Device, clock.nowMs())
        else
            r.enteredLockStatus

    /**
     * Asks for a single ride-stream poll, used when an IoT outcome is unclear.
     */
    private fun pollOnce() = SharedRideEffect.Poll.Once(StreamId.Ride, ObservationSource.Once)

    /**
     * Falls back to sequence 0 when the ride stream has no accepted observation.
     */
    private fun acceptedSeq(s: SharedRideSnapshot): ObservationSeq =
        s.streams[StreamId.Ride]?.accepted ?: ObservationSeq(0)

    /**
     * Decides which Failed states dismissError may clear.
     */
    private fun isMine(kind: OperationKind) =
        kind == OperationKind.Reopen || kind == OperationKind.Helmet

    /**
     * These three phases are the point after which the lock may already have received the command.
     */
    private fun isPastCommand(phase: ReopenPhase) = phase == ReopenPhase.CommandSent ||
        phase == ReopenPhase.ActivationPending || phase == ReopenPhase.TcpRequested

    // ---- scheduling helpers ------------------------------------------------
    // The step budget comes from the profile when known, else from ReopenProcess,
    // else 0.
    private fun arm(op: OperationRef, step: String, profile: ProfileId? = null) =
        SharedRideEffect.Timer.Arm(
            op, ids.stepId(step), 1,
            ms = (profile?.let { facts.stepBudgetMs(it, step) } ?: ReopenProcess.deadlineOf(step) ?: 0L),
        )

    /**
     * Cancels only the named step's timer, unlike Timer.CancelAll.
     */
    private fun cancel(op: OperationRef, step: String) = SharedRideEffect.Timer.Cancel(op, ids.stepId(step))

    /**
     * Prepends effects to either result kind, so a step's cancel runs before the next step's
     * effects.
     */
    private fun withLeadingEffects(r: ReduceResult, first: List<SharedRideEffect>): ReduceResult = when (r) {
        is ReduceResult.Reduced -> ReduceResult.Reduced(r.snapshot, first + r.effects)
        is ReduceResult.Ignored -> ReduceResult.Ignored(r.reason, first + r.effects)
    }

    /**
     * Returns the first Reopening with this operation id, wrapped with its key.
     */
    private fun reopenFor(s: SharedRideSnapshot, opId: OperationId): Reopen? =
        s.rides.entries.firstNotNullOfOrNull { (k, v) ->
            if (v is SharedRideSessionState.Reopening && v.op.opId == opId) Reopen(k, v) else null
        }

    // The reopen process that holds this token, only if the token still owns its
    // current dialog.
    private fun reopenHolder(s: SharedRideSnapshot, token: PresentationToken): Reopen? {
        // The token is matched to a reopen by its operation id.
        val r = s.rides.entries.firstNotNullOfOrNull { (k, v) ->
            if (v is SharedRideSessionState.Reopening && v.op.opId == token.opId) Reopen(k, v) else null
        } ?: return null
        // The token must come from this runtime and carry the dialog id currently recorded for the
        // key; otherwise null.
        return r.takeIf {
            token.key == runtimeKey && s.dialogs[it.key] == token.dialogId
        }
    }

    // An operation-slot view of a reopen record.
    private class Reopen(val key: SharedRideKey, val state: SharedRideSessionState.Reopening) {
        /**
         * These getters read the Reopening captured when the view was made, not the live snapshot,
         * so after put they still show the earlier values.
         */
        val op get() = state.op
        val phase get() = state.phase
        val session get() = state.session
        val ride get() = state.ride
        val enteredLockStatus get() = state.enteredLockStatus
    }
}
