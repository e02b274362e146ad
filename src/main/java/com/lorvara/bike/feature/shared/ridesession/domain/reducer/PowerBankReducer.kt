/*
 * Drives the power bank borrow flow for a shared ride as a pure state machine: each handler takes
 * the current SharedRideSnapshot plus one event and returns a new snapshot with the effects to run
 * (network calls, timers, polls, telemetry), or null or Ignored when the event is not for it. A
 * borrow moves from a scan through StartingCharge, AwaitingConfirmation and Submitting to
 * BorrowPending, then Active, and ends in Idle; Failed and Reconciling are side exits. Every step
 * is tied to one OperationRef, so timers, gateway results and user confirmations carrying another
 * opId or attempt are dropped as stale. Poll snapshots close the loop by moving pending or
 * reconciling borrows to Active or Idle.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.reducer

import com.lorvara.bike.core.model.ridesession.ObservationSeq
import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.OperationKind
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.PresentationToken
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.core.model.ridesession.ScanTarget
import com.lorvara.bike.core.model.ridesession.SharedPowerBankFailure
import com.lorvara.bike.core.model.ridesession.SharedStartChargeOutcome
import com.lorvara.bike.core.model.ridesession.StreamId
import com.lorvara.bike.feature.shared.ridesession.domain.clock.SharedClock
import com.lorvara.bike.feature.shared.ridesession.domain.effect.PollCadence
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.ids.SharedIdFactory
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.NavigateTarget
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedNoticeKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedPowerBankConfirmNavigation
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedUiAction
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.ToastKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.UiActionKind
import com.lorvara.bike.feature.shared.ridesession.domain.state.PbRejection
import com.lorvara.bike.feature.shared.ridesession.domain.state.PbRejectionKind
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedPowerBankState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.bike.feature.shared.ridesession.port.BorrowGatewayResult
import com.lorvara.bike.feature.shared.ridesession.port.BorrowRejection
import com.lorvara.core.navigation.SharedPowerBankConfirmRequest

/**
 * The key is stamped into presentation tokens and the confirm navigation request, clock supplies
 * the start times of the pending and reconciling states, ids supplies operation ids and timer step
 * ids, and facts decides whether a scanned code belongs to this reducer at all.
 */
internal class PowerBankReducer(
    private val key: RuntimeKey,
    private val clock: SharedClock,
    private val ids: SharedIdFactory,
    private val facts: SharedProfileFacts,
) {
    /**
     * Entry point for the events this reducer owns; any other event type yields null so the caller
     * can treat it as not handled here. Power bank observations are not routed through here; they
     * arrive via snapshot and readError.
     */
    fun reduce(s: SharedRideSnapshot, e: SharedRideEvent): ReduceResult? = when (e) {
        is SharedRideEvent.User.Scan -> scan(s, e)
        is SharedRideEvent.Pb.StartCharge -> startChargeResult(s, e)
        is SharedRideEvent.User.ConfirmBorrow -> confirmBorrow(s, e)
        is SharedRideEvent.User.LeaveBorrowConfirmation -> leaveConfirmation(s, e)
        is SharedRideEvent.Pb.BorrowGatewayResult -> borrowGatewayResult(s, e)
        is SharedRideEvent.User.AcknowledgePowerBankTerminal -> acknowledgeTerminal(s, e)
        is SharedRideEvent.User.ConfirmPendingUnknownBorrow -> confirmPendingUnknown(s, e)
        is SharedRideEvent.User.RequeryReconciling -> requeryReconciling(s, e)
        is SharedRideEvent.Tick -> tick(s, e)
        is SharedRideEvent.System.EffectCancelled -> effectCancelled(s, e)
        else -> null
    }

    /**
     * Thin delegate kept separate from reduce because observations always produce a Reduced
     * result, even when nothing changes.
     */
    fun snapshot(s: SharedRideSnapshot, e: SharedRideEvent.Observation.PowerBankSnapshot): ReduceResult = powerBankSnapshot(s, e)

    /**
     * A failed read only emits telemetry and never changes state; a pending borrow is still
     * settled later by its cabinet timer or by the next good snapshot.
     */
    fun readError(s: SharedRideSnapshot, e: SharedRideEvent.Observation.PowerBankError): ReduceResult =
        ReduceResult.Reduced(s, listOf(tel("pb_read_error", "consecutive" to e.consecutive.toString())))

    /**
     * Builds the polls to restart when the app returns to the foreground: an immediate one-shot
     * read plus a recurring read for the tracked order. For example, a blocking Reconciling state
     * gives Once plus Fixed(5000), while a non-blocking one gives Once plus Fixed(60000). States
     * with no order yield an empty list.
     */
    fun foregroundPolls(s: SharedRideSnapshot): List<SharedRideEffect> {
        // Despite its name, blocking holds the recurring cadence, not a flag.
        val (order, blocking) = when (val pb = s.powerBank) {
            is SharedPowerBankState.BorrowPending -> pb.orderNo to PollCadence.Fixed(5_000)
            is SharedPowerBankState.Active -> pb.facts.orderNo to PollCadence.Fixed(5_000)
            is SharedPowerBankState.Reconciling -> pb.orderNo to
                if (pb.blocking) PollCadence.Fixed(5_000) else PollCadence.Fixed(NON_BLOCKING_READ_MS)
            else -> return emptyList()
        }
        return listOf(
            SharedRideEffect.Poll.PowerBank(order, PollCadence.Once),
            SharedRideEffect.Poll.PowerBank(order, blocking),
        )
    }

    /**
     * Resumes after a restart. A non-blank noted order number together with an Idle state means a
     * borrow was accepted but not yet resolved, so a fresh BorrowPending is rebuilt with a new
     * operation id and fromRestore set. In every case a follow-up refresh is requested.
     */
    fun restored(s: SharedRideSnapshot, notedOrderNo: String?): ReduceResult {
        val follow = SharedRideEffect.Poll.RefreshPowerBankFollowUp
        if (!notedOrderNo.isNullOrBlank() && s.powerBank == SharedPowerBankState.Idle) {
            val op = OperationRef(ids.newOperationId(), OperationKind.PowerBankBorrow)
            // The barrier is the PowerBank stream's last issued sequence, or 0 if the stream is
            // unknown, so only reads issued after this point can settle the restored borrow (see
            // the barrier check in observe).
            val next = pbTransition(s, SharedPowerBankState.BorrowPending(
                op, notedOrderNo, clock.nowMs(), s.streams[StreamId.PowerBank]?.issued ?: ObservationSeq(0), fromRestore = true,
            ))
            return ReduceResult.Reduced(
                next, listOf(
                    SharedRideEffect.Poll.PowerBank(notedOrderNo, PollCadence.Fixed(5_000)),
                    SharedRideEffect.Timer.Arm(op, ids.stepId("cabinet"), 1, 60_000),
                    follow,
                    tel("pb_restore_noted_order"),
                )
            )
        }
        return ReduceResult.Reduced(s, listOf(follow))
    }

    /**
     * Starts a borrow from a scanned code. Codes that facts does not recognise return null so
     * other reducers can claim them. The busy test passes only when the state is Idle or a
     * non-blocking Reconciling, and no other operation is active.
     */
    private fun scan(s: SharedRideSnapshot, e: SharedRideEvent.User.Scan): ReduceResult? {
        if (!facts.isPowerBankCode(e.code)) return null
        // Only a non-blocking reconcile may be replaced by a new scan.
        val blockedByUnknown = s.powerBank as? SharedPowerBankState.Reconciling
        return if ((s.powerBank != SharedPowerBankState.Idle && blockedByUnknown?.blocking != false) || s.activeOp() != null) busy(s, e.code)
        else {
            val op = OperationRef(ids.newOperationId(), OperationKind.PowerBankBorrow)
            // When a non-blocking reconcile is being replaced, its pending-unknown and unconfirmed
            // notices for that order are removed before the new StartingCharge begins.
            val cleared = if (blockedByUnknown != null) s.removeNotice() {
                (it is SharedNoticeKind.PbPendingUnknown && it.orderNo == blockedByUnknown.orderNo) ||
                    (it is SharedNoticeKind.PbUnconfirmed && it.orderNo == blockedByUnknown.orderNo)
            } ?: s else s
            val next = pbTransition(cleared, SharedPowerBankState.StartingCharge(op, e.code))
            val effects = buildList {
                // The replaced reconcile's timers are all cancelled so its deadline cannot fire
                // against the new operation.
                if (blockedByUnknown != null) {
                    add(SharedRideEffect.Timer.CancelAll(blockedByUnknown.op))
                    add(tel("pb_wait_replaced", "order" to blockedByUnknown.orderNo))
                }
                add(SharedRideEffect.Pb.StartCharge(op, e.code))
                // A 30 second startCharge deadline; if it fires first, tick fails the borrow as a
                // network error.
                add(SharedRideEffect.Timer.Arm(op, ids.stepId("startCharge"), 1, 30_000))
            }
            ReduceResult.Reduced(next, effects)
        }
    }

    /**
     * Handles the start-charge reply. Null is returned when no charge is being started, and STALE
     * when the reply belongs to an older operation. Every outcome cancels the startCharge deadline
     * timer.
     */
    private fun startChargeResult(s: SharedRideSnapshot, e: SharedRideEvent.Pb.StartCharge): ReduceResult? {
        val pb = s.powerBank as? SharedPowerBankState.StartingCharge ?: return null
        if (pb.op.opId != e.op.opId) return ReduceResult.Ignored(IgnoreReason.STALE)
        return when (val outcome = e.outcome) {
            is SharedStartChargeOutcome.Ok -> {
                // Only the snapshot is kept from the token issue; the Navigate action needs no
                // token, and the token in tokened is what a later ConfirmBorrow is checked
                // against.
                val (tokened, _) = s.issuePowerBankToken(key, pb.op.opId)
                // Confirmation starts at attempt 0 with no rejection recorded.
                val confirming = SharedPowerBankState.AwaitingConfirmation(
                    pb.op, outcome.orderNo, outcome.listId, outcome.qrCodeId, 0, null,
                )
                // The request carries the account namespace, epoch and region name from the
                // runtime key plus the operation id and order number, and goes to the confirm page
                // with the list and QR code ids.
                val request = SharedPowerBankConfirmRequest(
                    key.accountNs.value, key.epoch.value, key.region.name, pb.op.opId.value, outcome.orderNo,
                )
                val next = pbTransition(
                    tokened,
                    confirming,
                )
                ReduceResult.Reduced(
                    next.queue(
                        uiAction(
                            pb.op.opId,
                            UiActionKind.Navigate,
                            outcome.orderNo,
                            SharedPowerBankConfirmNavigation(request, outcome.listId, outcome.qrCodeId),
                        ),
                    ),
                    listOf(
                        SharedRideEffect.Timer.Cancel(pb.op, ids.stepId("startCharge")),
                    ),
                )
            }

            is SharedStartChargeOutcome.Failed -> {
                // Backend failures keep the backend message for the error dialog, whose token lets
                // acknowledgeTerminal verify the user is dismissing this dialog.
                val (tokened, token) = s.issuePowerBankToken(key, pb.op.opId)
                val fail = SharedPowerBankFailure.StartCharge(outcome.reason)
                ReduceResult.Reduced(
                    pbTransition(tokened, SharedPowerBankState.Failed(pb.op, fail, outcome.backendMsg), SharedDialogKind.PbError(fail, outcome.backendMsg, token)),
                    listOf(SharedRideEffect.Timer.Cancel(pb.op, ids.stepId("startCharge"))),
                )
            }
            is SharedStartChargeOutcome.ContractViolation,
            is SharedStartChargeOutcome.Network -> {
                // A contract violation and a network failure are treated alike: both become a
                // Network failure with no backend message.
                val (tokened, token) = s.issuePowerBankToken(key, pb.op.opId)
                val fail = SharedPowerBankFailure.Network
                ReduceResult.Reduced(
                    pbTransition(tokened, SharedPowerBankState.Failed(pb.op, fail, null), SharedDialogKind.PbError(fail, null, token)),
                    listOf(SharedRideEffect.Timer.Cancel(pb.op, ids.stepId("startCharge"))),
                )
            }
        }
    }

    /**
     * The user confirms on the confirm page. The token must match the current dialog and runtime
     * key, and the op id and order number must match the awaiting state. The attempt counter grows
     * by one per submission, e.g. 0 to 1 on the first tap, or 1 to 2 after a retryable rejection.
     */
    private fun confirmBorrow(s: SharedRideSnapshot, e: SharedRideEvent.User.ConfirmBorrow): ReduceResult {
        val confirming = s.powerBank as? SharedPowerBankState.AwaitingConfirmation ?: return stale()
        if (!ownsConfirmation(s, confirming, e.token, e.orderNo)) return stale()
        val attempt = confirming.attempt + 1
        val submitting = SharedPowerBankState.Submitting(
            confirming.op, confirming.orderNo, confirming.listId, confirming.qrCodeId, attempt,
        )
        // pbTransition clears the dialog kind and pending scan as the state moves to Submitting.
        val next = pbTransition(s, submitting)
        return ReduceResult.Reduced(
            next,
            listOf(SharedRideEffect.Pb.LaunchBorrowGateway(confirming.op, confirming.orderNo, confirming.listId, confirming.qrCodeId, attempt)),
        )
    }

    /**
     * The user leaves the confirm page. Before submission this abandons the borrow and returns to
     * Idle. During submission the request is already out, so the state is only marked pageGone and
     * the gateway result still decides the outcome.
     */
    private fun leaveConfirmation(s: SharedRideSnapshot, e: SharedRideEvent.User.LeaveBorrowConfirmation): ReduceResult = when (val pb = s.powerBank) {
        is SharedPowerBankState.AwaitingConfirmation -> {
            if (pb.op.opId != e.opId || pb.orderNo != e.orderNo) stale()
            else ReduceResult.Reduced(pbTransition(s, SharedPowerBankState.Idle), listOf(tel("pb_confirm_left", "stage" to "confirming")))
        }
        is SharedPowerBankState.Submitting -> {
            if (pb.op.opId != e.opId || pb.orderNo != e.orderNo) stale()
            else ReduceResult.Reduced(s.copy(powerBank = pb.copy(pageGone = true)), listOf(tel("pb_confirm_left", "stage" to "submitting")))
        }
        else -> ReduceResult.Ignored(IgnoreReason.NOT_APPLICABLE)
    }

    /**
     * Handles the borrow gateway reply. It applies only to the Submitting state with the same op
     * id and attempt; anything else is STALE.
     */
    private fun borrowGatewayResult(s: SharedRideSnapshot, e: SharedRideEvent.Pb.BorrowGatewayResult): ReduceResult {
        val pb = s.powerBank as? SharedPowerBankState.Submitting ?: return ReduceResult.Ignored(IgnoreReason.STALE)
        if (pb.op.opId != e.op.opId || pb.attempt != e.attempt) return ReduceResult.Ignored(IgnoreReason.STALE)
        return when (val outcome = e.result) {
            is BorrowGatewayResult.Accepted -> {
                // An accept for the submitted order starts waiting for the cabinet: the order is
                // noted, polled every 5 seconds, and given a 60 second cabinet deadline.
                if (outcome.orderNo == pb.orderNo) {
                    // The barrier uses the PowerBank stream's issued sequence at acceptance, so a
                    // read already in flight cannot settle the borrow early.
                    val next = SharedPowerBankState.BorrowPending(
                        pb.op, outcome.orderNo, clock.nowMs(),
                        s.streams[StreamId.PowerBank]?.issued ?: ObservationSeq(0), false,
                    )
                    ReduceResult.Reduced(
                        pbTransition(s, next),
                        listOf(
                            SharedRideEffect.Pb.NoteOrder(outcome.orderNo, true),
                            SharedRideEffect.Poll.PowerBank(outcome.orderNo, PollCadence.Fixed(5_000)),
                            SharedRideEffect.Timer.Arm(pb.op, ids.stepId("cabinet"), 1, 60_000),
                        ),
                    )
                } else {
                    // An accept naming a different order is not trusted. The flow reconciles the
                    // submitted order with a one-shot unfiltered poll and arms no deadline timer.
                    val reconciling = SharedPowerBankState.Reconciling(
                        pb.op, pb.orderNo, clock.nowMs(), false, false, null,
                    )
                    ReduceResult.Reduced(
                        pbTransition(s, reconciling),
                        listOf(
                            tel("contract_violation"),
                            SharedRideEffect.Poll.PowerBank(null, PollCadence.Once),
                        ),
                    )
                }
            }

            is BorrowGatewayResult.NotSent -> retryable(s, pb, PbRejectionKind.NotSent, null)
            is BorrowGatewayResult.Rejected -> retryable(
                s, pb,
                when (outcome.reason) {
                    // The mapping over BorrowRejection is exhaustive, so adding a rejection reason
                    // forces a choice here.
                    BorrowRejection.CardNotBound -> PbRejectionKind.CardNotBound
                    BorrowRejection.NoAvailablePowerBank -> PbRejectionKind.NoAvailablePowerBank
                },
                outcome.backendMsg,
            )

            is BorrowGatewayResult.UnknownAfterSend -> {
                // When the outcome after sending is unknown, the flow waits on the submitted order
                // like an accept, with the same poll and cabinet deadline, but does not note the
                // order.
                val next = SharedPowerBankState.BorrowPending(
                    pb.op, pb.orderNo, clock.nowMs(),
                    s.streams[StreamId.PowerBank]?.issued ?: ObservationSeq(0), false,
                )
                ReduceResult.Reduced(
                    pbTransition(s, next),
                    listOf(
                        SharedRideEffect.Poll.PowerBank(pb.orderNo, PollCadence.Fixed(5_000)),
                        SharedRideEffect.Timer.Arm(pb.op, ids.stepId("cabinet"), 1, 60_000),
                    ),
                )
            }
        }
    }

    /**
     * Shared path for rejections the user may retry. If the confirm page is gone there is no one
     * to retry, so the borrow is dropped to Idle with telemetry.
     */
    private fun retryable(
        s: SharedRideSnapshot,
        state: SharedPowerBankState.Submitting,
        kind: PbRejectionKind,
        backendMsg: String?,
    ): ReduceResult {
        if (state.pageGone) {
            return ReduceResult.Reduced(
                pbTransition(s, SharedPowerBankState.Idle),
                listOf(tel("pb_rejected_page_gone", "kind" to kind.name)),
            )
        }
        // Otherwise a token is issued again for the same operation and the state returns to
        // AwaitingConfirmation. The attempt number is kept, and a PbRejection records which
        // attempt failed and why. No navigation is queued here, unlike the first entry in
        // startChargeResult.
        val (tokened, _) = s.issuePowerBankToken(key, state.op.opId)
        val confirming = SharedPowerBankState.AwaitingConfirmation(
            state.op, state.orderNo, state.listId, state.qrCodeId,
            state.attempt,
            PbRejection(state.attempt, kind, backendMsg),
        )
        return ReduceResult.Reduced(pbTransition(tokened, confirming), emptyList())
    }

    /**
     * Dismissing a failure dialog returns to Idle. The token is checked before the state, and both
     * checks answer with the stale result.
     */
    private fun acknowledgeTerminal(s: SharedRideSnapshot, e: SharedRideEvent.User.AcknowledgePowerBankTerminal): ReduceResult {
        if (!ownsToken(s, e.token)) return stale()
        if (s.powerBank !is SharedPowerBankState.Failed) return stale()
        return ReduceResult.Reduced(pbTransition(s, SharedPowerBankState.Idle), emptyList())
    }

    /**
     * Starts a deferred scan saved as powerBankPendingScan once the user confirms through the
     * dialog token. It runs the same busy test as a plain scan for an Idle state, then the same
     * StartCharge and 30 second deadline.
     */
    private fun confirmPendingUnknown(s: SharedRideSnapshot, e: SharedRideEvent.User.ConfirmPendingUnknownBorrow): ReduceResult {
        if (!ownsToken(s, e.token)) return stale()
        val pending = s.powerBankPendingScan ?: return stale()
        if (s.powerBank != SharedPowerBankState.Idle || s.activeOp() != null) return busy(s, pending.scanCode)
        val op = OperationRef(ids.newOperationId(), OperationKind.PowerBankBorrow)
        // pbTransition's default clears powerBankPendingScan, so the saved scan is used only once.
        val next = pbTransition(s, SharedPowerBankState.StartingCharge(op, pending.scanCode))
        return ReduceResult.Reduced(
            next,
            listOf(
                SharedRideEffect.Pb.StartCharge(op, pending.scanCode),
                SharedRideEffect.Timer.Arm(op, ids.stepId("startCharge"), 1, 30_000),
            ),
        )
    }

    /**
     * A manual re-read while reconciling: one immediate poll for the order, with no state change.
     * A mismatched state or op yields null rather than Ignored.
     */
    private fun requeryReconciling(s: SharedRideSnapshot, e: SharedRideEvent.User.RequeryReconciling): ReduceResult? {
        val pb = s.powerBank as? SharedPowerBankState.Reconciling ?: return null
        if (pb.op.opId != e.opId) return null
        return ReduceResult.Reduced(s, listOf(SharedRideEffect.Poll.PowerBank(pb.orderNo, PollCadence.Once)))
    }

    /**
     * Handles a timer that fired. Each branch acts only when the timer's op id matches the current
     * operation and its step name belongs to that state, so a late timer from an earlier operation
     * falls through to null.
     */
    private fun tick(s: SharedRideSnapshot, e: SharedRideEvent.Tick): ReduceResult? {
        (s.powerBank as? SharedPowerBankState.StartingCharge)?.let { pb ->
            if (pb.op.opId == e.op.opId && e.step.value == "startCharge") {
                val (tokened, token) = s.issuePowerBankToken(key, pb.op.opId)
                val fail = SharedPowerBankFailure.Network
                return ReduceResult.Reduced(
                    pbTransition(tokened, SharedPowerBankState.Failed(pb.op, fail, null), SharedDialogKind.PbError(fail, null, token)),
                    listOf(SharedRideEffect.Timer.Cancel(pb.op, ids.stepId("startCharge"))),
                )
            }
        }
        (s.powerBank as? SharedPowerBankState.BorrowPending)?.let { pb ->
            if (pb.op.opId == e.op.opId && e.step.value == "cabinet") {
                // After the 60 second cabinet wait the borrow fails with ReconcileTimeout. All
                // timers for the op are cancelled, polling stops, and the order is no longer
                // noted, so a restart will not rebuild this borrow.
                val (tokened, token) = s.issuePowerBankToken(key, pb.op.opId)
                val fail = SharedPowerBankFailure.ReconcileTimeout
                return ReduceResult.Reduced(
                    pbTransition(tokened, SharedPowerBankState.Failed(pb.op, fail, null), SharedDialogKind.PbError(fail, null, token)),
                    listOf(
                        SharedRideEffect.Timer.CancelAll(pb.op),
                        SharedRideEffect.Poll.Stop(StreamId.PowerBank),
                        SharedRideEffect.Pb.NoteOrder(pb.orderNo, false),
                        tel("pb_wait_timeout", "order" to pb.orderNo),
                    ),
                )
            }
        }
        (s.powerBank as? SharedPowerBankState.Reconciling)?.let { pb ->
            if (pb.op.opId == e.op.opId && e.step.value == "reconcileDeadline" && pb.blocking) {
                // A reconcile deadline does not fail the borrow. It turns the reconcile
                // non-blocking, which allows a new scan to replace it, shows a pending-unknown
                // notice, and slows polling to once a minute.
                val unresolved = pb.copy(blocking = false)
                val next = pbTransition(s, unresolved).addNotice(SharedNoticeKind.PbPendingUnknown(pb.orderNo))
                return ReduceResult.Reduced(next, listOf(SharedRideEffect.Poll.PowerBank(pb.orderNo, PollCadence.Fixed(NON_BLOCKING_READ_MS))))
            }
        }
        return null
    }

    /**
     * A cancelled deadline timer is treated as if it had fired, so the state does not wait
     * forever. Cancellations without a step, or for another op or another step, are ignored with
     * null.
     */
    private fun effectCancelled(s: SharedRideSnapshot, e: SharedRideEvent.System.EffectCancelled): ReduceResult? {
        val step = e.step ?: return null
        val interrupted = when (val pb = s.powerBank) {
            is SharedPowerBankState.StartingCharge -> pb.op.opId == e.op.opId && step.value == "startCharge"
            is SharedPowerBankState.BorrowPending -> pb.op.opId == e.op.opId && step.value == "cabinet"
            is SharedPowerBankState.Reconciling -> pb.op.opId == e.op.opId && step.value == "reconcileDeadline"
            else -> false
        }
        // Replays through tick with the same op, step and attempt. A Reconciling state that is no
        // longer blocking still falls through tick to null.
        return if (interrupted) tick(s, SharedRideEvent.Tick(e.op, step, e.attempt)) else null
    }

    private fun powerBankSnapshot(s: SharedRideSnapshot, e: SharedRideEvent.Observation.PowerBankSnapshot): ReduceResult = observe(s, e)

    /**
     * Applies a power bank poll result. Three guards run in order before the status decides
     * anything: facts for another order are ignored with telemetry, an empty result for another
     * order is ignored silently, and a pending borrow ignores reads issued at or before its
     * barrier. For example, with a barrier of 7, a snapshot with requestSeq 7 is dropped and one
     * with requestSeq 8 is applied.
     */
    private fun observe(s: SharedRideSnapshot, e: SharedRideEvent.Observation.PowerBankSnapshot): ReduceResult {
        val pb = s.powerBank
        val pbFacts = e.facts
        val own = ownOrder(pb)
        if (own != null && pbFacts != null && pbFacts.orderNo != own) return ReduceResult.Reduced(s, listOf(tel("pb_observation_other_order")))
        if (own != null && pbFacts == null && e.orderNo != own) return ReduceResult.Reduced(s, emptyList())
        if (pb is SharedPowerBankState.BorrowPending && e.env.requestSeq.value <= pb.barrier.value) return ReduceResult.Reduced(s, emptyList())
        return when {
            // The snapshot reports PB_STATUS_ACTIVE, so the borrow is live.
            pbFacts?.status == PB_STATUS_ACTIVE -> when (pb) {
                is SharedPowerBankState.BorrowPending -> {
                    // The success dialog is shown only for a borrow made in this session; a
                    // restored borrow turns Active silently.
                    val active = pbTransition(s, SharedPowerBankState.Active(pbFacts, pb.fromRestore), dialog = if (pb.fromRestore) null else SharedDialogKind.PbSuccess)
                    ReduceResult.Reduced(active, listOf(
                        SharedRideEffect.Timer.Cancel(pb.op, ids.stepId("cabinet")),
                        SharedRideEffect.Pb.NoteOrder(pbFacts.orderNo, true),
                        SharedRideEffect.Poll.PowerBank(pbFacts.orderNo, PollCadence.Fixed(5_000)),
                    ))
                }
                is SharedPowerBankState.Reconciling -> ReduceResult.Reduced(
                    pbTransition(s, SharedPowerBankState.Active(pbFacts, pb.fromRestore)).removeNotice {
                        // Only the pending-unknown notice is cleared here. An unconfirmed notice
                        // for the order stays until the order ends or disappears.
                        it is SharedNoticeKind.PbPendingUnknown && it.orderNo == pb.orderNo
                    },
                    listOf(
                        SharedRideEffect.Timer.CancelAll(pb.op),
                        SharedRideEffect.Pb.NoteOrder(pbFacts.orderNo, true),
                        SharedRideEffect.Poll.PowerBank(pbFacts.orderNo, PollCadence.Fixed(5_000)),
                    ),
                )
                is SharedPowerBankState.Active -> ReduceResult.Reduced(pbTransition(s, pb.copy(facts = pbFacts)), emptyList())
                // With Idle there is no own order, so the guards above pass any order's facts. A
                // live borrow found this way is adopted as a restored Active borrow and tracked.
                SharedPowerBankState.Idle -> ReduceResult.Reduced(
                    pbTransition(s, SharedPowerBankState.Active(pbFacts, fromRestore = true)),
                    listOf(
                        SharedRideEffect.Pb.NoteOrder(pbFacts.orderNo, true),
                        SharedRideEffect.Poll.PowerBank(pbFacts.orderNo, PollCadence.Fixed(5_000)),
                    ),
                )
                else -> ReduceResult.Reduced(s, emptyList())
            }
            // The snapshot reports PB_STATUS_ENDED, so the borrow is over. Each branch below
            // returns to Idle and stops tracking the order.
            pbFacts?.status == PB_STATUS_ENDED -> when (pb) {
                is SharedPowerBankState.BorrowPending -> {
                    val idle = pbTransition(s, SharedPowerBankState.Idle)
                    // A borrow that ended while still pending opens the charge details page only
                    // when it started in this session.
                    val withDetails = if (pb.fromRestore) idle else idle.queue(detailsAction(pb.orderNo))
                    ReduceResult.Reduced(withDetails, listOf(
                        SharedRideEffect.Timer.CancelAll(pb.op),
                        SharedRideEffect.Poll.Stop(StreamId.PowerBank),
                        SharedRideEffect.Pb.NoteOrder(pb.orderNo, false),
                    ))
                }
                is SharedPowerBankState.Reconciling -> ReduceResult.Reduced(
                    pbTransition(s, SharedPowerBankState.Idle).removeNotice {
                        (it is SharedNoticeKind.PbPendingUnknown && it.orderNo == pb.orderNo) ||
                            (it is SharedNoticeKind.PbUnconfirmed && it.orderNo == pb.orderNo)
                    },
                    listOf(
                        SharedRideEffect.Timer.CancelAll(pb.op),
                        SharedRideEffect.Poll.Stop(StreamId.PowerBank),
                        SharedRideEffect.Pb.NoteOrder(pb.orderNo, false),
                    ),
                )
                is SharedPowerBankState.Active -> ReduceResult.Reduced(
                    pbTransition(s, SharedPowerBankState.Idle).removeNotice {
                            // Ending an Active borrow cancels no timers, because the Active state
                            // arms none in this code.
                            it is SharedNoticeKind.PbUnconfirmed && it.orderNo == pb.facts.orderNo
                        }.queue(
                        detailsAction(pb.facts.orderNo),
                    ),
                    listOf(
                        SharedRideEffect.Poll.Stop(StreamId.PowerBank),
                        SharedRideEffect.Pb.NoteOrder(pb.facts.orderNo, false),
                    ),
                )
                else -> ReduceResult.Reduced(s, emptyList())
            }
            // The read found no order. A pending borrow from this session keeps waiting for its
            // cabinet deadline. A restored pending borrow or an Active one is dropped, since the
            // backend no longer knows the order.
            pbFacts == null -> when (pb) {
                is SharedPowerBankState.BorrowPending -> if (pb.fromRestore) noOrderData(s, pb.orderNo, pb.op) else ReduceResult.Reduced(s, emptyList())
                is SharedPowerBankState.Active -> noOrderData(s, pb.facts.orderNo, null)
                else -> ReduceResult.Reduced(s, emptyList())
            }
            else -> ReduceResult.Reduced(s, emptyList())
        }
    }

    /**
     * Drops an order the backend no longer reports. The state goes to Idle and both notice kinds
     * for the order are cleared. The op's timers are cancelled only when an op is passed, which is
     * null for Active.
     */
    private fun noOrderData(s: SharedRideSnapshot, orderNo: String, op: OperationRef?): ReduceResult {
        val idle = pbTransition(s, SharedPowerBankState.Idle).removeNotice {
            (it is SharedNoticeKind.PbUnconfirmed && it.orderNo == orderNo) ||
                (it is SharedNoticeKind.PbPendingUnknown && it.orderNo == orderNo)
        }
        return ReduceResult.Reduced(idle, buildList {
            op?.let { add(SharedRideEffect.Timer.CancelAll(it)) }
            add(SharedRideEffect.Poll.Stop(StreamId.PowerBank))
            add(SharedRideEffect.Pb.NoteOrder(orderNo, false))
            add(tel("pb_no_order_data", "order" to orderNo))
        })
    }

    /**
     * The order this state tracks, used by observe to filter snapshots; states without an order
     * return null and disable the order guards.
     */
    private fun ownOrder(pb: SharedPowerBankState): String? = when (pb) {
        is SharedPowerBankState.BorrowPending -> pb.orderNo
        is SharedPowerBankState.Reconciling -> pb.orderNo
        is SharedPowerBankState.Active -> pb.facts.orderNo
        else -> null
    }

    /**
     * The order number doubles as the action's OperationId, so details actions for the same order
     * share an id.
     */
    private fun detailsAction(orderNo: String): SharedUiAction =
        uiAction(OperationId(orderNo), UiActionKind.Navigate, orderNo, NavigateTarget.PowerBankChargeDetails)

    /**
     * Every transition sets the dialog kind and pending scan as well as the state, so callers that
     * omit them clear any shown dialog and saved scan.
     */
    private fun pbTransition(s: SharedRideSnapshot, next: SharedPowerBankState, dialog: SharedDialogKind? = null, pendingScan: ScanTarget? = null): SharedRideSnapshot =
        s.copy(powerBank = next, powerBankDialogKind = dialog, powerBankPendingScan = pendingScan)

    /**
     * A token is valid only for the dialog currently recorded in the snapshot and for this
     * reducer's runtime key.
     */
    private fun ownsToken(s: SharedRideSnapshot, token: PresentationToken): Boolean =
        token.dialogId == s.powerBankDialog && token.key == key

    private fun ownsConfirmation(s: SharedRideSnapshot, state: SharedPowerBankState.AwaitingConfirmation, token: PresentationToken, orderNo: String): Boolean =
        ownsToken(s, token) && token.opId == state.op.opId && orderNo == state.orderNo

    /**
     * Every stale answer also emits stale_confirmation telemetry, including the paths that do not
     * involve confirmation.
     */
    private fun stale(): ReduceResult = ReduceResult.Ignored(IgnoreReason.STALE, listOf(tel("stale_confirmation")))

    /**
     * Rejects a scan while busy: the state is unchanged and a Busy toast keyed by the scan code is
     * queued.
     */
    private fun busy(s: SharedRideSnapshot, code: String): ReduceResult =
        ReduceResult.Reduced(s.queue(uiAction(OperationId(code), UiActionKind.Toast, code, ToastKind.Busy)), listOf(tel("pb_operation_rejected", "reason" to "Busy")))

    private companion object {
        const val PB_STATUS_ACTIVE = 1
        const val PB_STATUS_ENDED = 3
        // Read interval in milliseconds (one minute) once a reconcile is non-blocking, used both
        // in foregroundPolls and after the reconcile deadline.
        const val NON_BLOCKING_READ_MS = 60_000L
    }
}
