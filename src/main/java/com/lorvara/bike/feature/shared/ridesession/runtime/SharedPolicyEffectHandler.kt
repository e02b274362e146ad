/*
 * Runs ride-session side effects and reports each result back as an event through `send`. Policy
 * gate effects always yield a resolved event, while the policy action effects yield an event only
 * when the action list is non-empty. Power-bank effects call the repository or borrow gateway and
 * turn failures into fallback outcomes. Order-note writes compare the effect with the current
 * `snapshot()` under `noteLock`. Telemetry effects are passed straight to the sink.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.model.ridesession.NetworkCause
import com.lorvara.bike.core.model.ridesession.SharedStartChargeOutcome
import com.lorvara.bike.feature.shared.ridesession.data.SharedRideRepository
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.policy.SharedRidePolicy
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedUiAction
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedPowerBankState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.bike.feature.shared.ridesession.port.BorrowGatewayResult
import com.lorvara.bike.feature.shared.ridesession.port.SharedPowerBankBorrowGateway
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedTelemetrySink
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Interprets policy, power-bank and telemetry effects and reports their results as events.
 */
class SharedPolicyEffectHandler(
    private val policy: SharedRidePolicy,
    private val gateway: SharedPowerBankBorrowGateway,
    private val repository: SharedRideRepository,
    private val location: SharedLocationFix,
    private val snapshot: () -> SharedRideSnapshot,
    private val telemetry: SharedTelemetrySink,
    private val send: (SharedRideEvent) -> Unit,
) {
    /**
     * Makes each `note()` call read the snapshot and the note, then save or clear, as one step
     * against other `note()` calls on this instance.
     */
    private val noteLock = Any()

    /**
     * Both gate effects send a resolved event with the effect's `op`, whatever the decision. The
     * other three branches go through `ready`, which sends nothing for an empty action list.
     */
    suspend fun handle(effect: SharedRideEffect.Pol) {
        when (effect) {
            is SharedRideEffect.Pol.PreStartGates -> send(
                SharedRideEvent.Policy.PreStartResolved(
                    op = effect.op,
                    decision = policy.preStartGates(effect.ctx),
                ),
            )
            is SharedRideEffect.Pol.PreLockGates -> send(
                SharedRideEvent.Policy.PreLockResolved(
                    op = effect.op,
                    decision = policy.preLockGates(effect.ctx),
                ),
            )
            is SharedRideEffect.Pol.OnRideStarted -> ready(
                policy.onRideStarted(effect.ride, effect.firstUnlock),
            )
            is SharedRideEffect.Pol.EndBillDecoration -> ready(
                policy.endBillDecoration(effect.settlement),
            )
            is SharedRideEffect.Pol.StartResultActions -> ready(
                policy.startResultActions(effect.outcome),
            )
        }
    }

    suspend fun handle(effect: SharedRideEffect.Pb) {
        when (effect) {
            is SharedRideEffect.Pb.StartCharge -> {
                // With no fix, both coordinates are sent as `NO_FIX`.
                val start = location.current()
                val r = repository.startCharge(
                    qrCode = effect.qr,
                    lat = start?.lat?.toString() ?: NO_FIX,
                    lon = start?.lon?.toString() ?: NO_FIX,
                )
                // A failed `Result` becomes an IO network outcome, so a `StartCharge` event is
                // sent on success and on failure.
                val outcome = r.getOrElse { t ->
                    Timber.w(t, "pb startCharge: unexpected failure")
                    SharedStartChargeOutcome.Network(NetworkCause.Io)
                }
                send(SharedRideEvent.Pb.StartCharge(effect.op, outcome))
            }
            is SharedRideEffect.Pb.NoteOrder -> runCatching { note(effect) }
                .onFailure { t ->
                    if (t is CancellationException) throw t
                    // Other failures are only logged, and a note effect never sends an event.
                    // `CancellationException` is rethrown so coroutine cancellation still
                    // propagates.
                    Timber.w(t, "pb order note: write failed")
                }
            is SharedRideEffect.Pb.LaunchBorrowGateway -> {
                // A null `qrCodeId` is submitted as an empty string. Any exception other than
                // cancellation becomes `UnknownAfterSend`.
                val result = runCatching {
                    gateway.submit(
                        op = effect.op,
                        orderNo = effect.orderNo,
                        listId = effect.listId,
                        qrCodeId = effect.qrCodeId.orEmpty(),
                    )
                }.getOrElse { t ->
                    if (t is CancellationException) throw t
                    Timber.w(t, "pb gateway: unexpected failure")
                    BorrowGatewayResult.UnknownAfterSend
                }
                // The result event repeats the effect's `op` and `attempt` unchanged.
                send(
                    SharedRideEvent.Pb.BorrowGatewayResult(
                        op = effect.op,
                        attempt = effect.attempt,
                        result = result,
                    ),
                )
            }
        }
    }

    private fun note(effect: SharedRideEffect.Pb.NoteOrder) {
        synchronized(noteLock) {
            val note = policy.powerBankOrderNote
            // True only when the power-bank state currently held in the snapshot carries this
            // effect's order number.
            val currentMatches = heldOrder(snapshot().powerBank) == effect.orderNo
            // Saves only if the effect says held and the snapshot still holds that order. Clears
            // only if the effect says released, the snapshot no longer holds it, and the note
            // still stores that exact order. For example, a release of order A while the snapshot
            // is still `Active` with A is skipped and logged. A release of A when the snapshot
            // holds nothing, with the note storing A, clears the note.
            when {
                effect.held && currentMatches -> note.save(effect.orderNo)
                !effect.held && !currentMatches && note.current() == effect.orderNo -> note.clear()
                else -> Timber.d(
                    "pb order note: %s for %s skipped",
                    if (effect.held) "save" else "clear",
                    effect.orderNo,
                )
            }
        }
    }

    /**
     * Only `BorrowPending`, `Reconciling` and `Active` carry an order number. Every other state
     * yields null.
     */
    private fun heldOrder(pb: SharedPowerBankState): String? = when (pb) {
        is SharedPowerBankState.BorrowPending -> pb.orderNo
        is SharedPowerBankState.Reconciling -> pb.orderNo
        is SharedPowerBankState.Active -> pb.facts.orderNo
        else -> null
    }

    /**
     * Not suspending; the event is emitted as given.
     */
    fun handle(effect: SharedRideEffect.Telemetry) {
        telemetry.emit(effect.event)
    }

    /**
     * An empty list sends no event at all.
     */
    private fun ready(actions: List<SharedUiAction>) {
        if (actions.isEmpty()) return
        send(SharedRideEvent.System.PolicyActionsReady(actions))
    }

    private companion object {
        // Coordinate sent when no location fix is available.
        const val NO_FIX = "0"
    }
}
