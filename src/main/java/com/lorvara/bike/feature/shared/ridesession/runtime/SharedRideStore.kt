package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedTelemetryEvent
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.ClaimResult
import com.lorvara.bike.feature.shared.ridesession.domain.reducer.ReduceResult
import com.lorvara.bike.feature.shared.ridesession.domain.reducer.SharedRideReducer
import com.lorvara.bike.feature.shared.ridesession.domain.reducer.currentSlotOp
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedTelemetrySink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * The ride controller's store. The reducer is the ONLY writer of the
 * snapshot; effects run OUTSIDE the `writeMutex`, in a coroutine launched in
 * [scope], pinned to the op_ref of the slot they were emitted for.
 */
class SharedRideStore(
    private val reducer: SharedRideReducer,
    /** Scope that owns the consumer and the effect jobs. */
    private val scope: CoroutineScope,
    private val onSnapshot: (SharedRideSnapshot) -> Unit,
    private val runEffects: suspend (List<SharedRideEffect>, OperationRef?) -> Unit,
    private val telemetry: SharedTelemetrySink,
    /**
     * Observes every EXECUTED reducer transition — a read-only observer of the
     * single writer, never a participant. Receives the event, the (prior, next)
     * snapshots and the reducer-emitted effects. Invoked right after
     * [onSnapshot]; it must not throw past the guard in [transitioned].
     */
    private val onTransition: (SharedRideEvent, SharedRideSnapshot, SharedRideSnapshot, List<SharedRideEffect>) -> Unit,
) {
    /** Receives the verdict on a host's [SharedRideEvent.User.ClaimUiAction]; a no-op until set. */
    @Volatile var onClaim: (SharedRideEvent.System.UiClaimResult) -> Unit = {}

    /**
     * FIFO mailbox — the ONLY path from a producer to the reducer. Bounded;
     * when it is full, [dispatch] drops the event and reports it.
     */
    private val mailbox = Channel<SharedRideEvent>(
        capacity = MAILBOX_CAPACITY,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    /**
     * The SINGLE writer: one coroutine owns every write to [_state]. [writeMutex]
     * guards the consumer's read-reduce-write critical section.
     */
    private val writeMutex = Mutex()

    private val _state = MutableStateFlow(SharedRideSnapshot())
    val state: StateFlow<SharedRideSnapshot> = _state.asStateFlow()

    /**
     * In-flight accounting for the quiesce gate. [dispatch] increments when an
     * event is accepted into the mailbox; it is decremented when that event's
     * effect coroutine finishes, immediately if the event emits no effects, or
     * right away if the mailbox rejected it. [quiesce] waits for this to reach zero.
     */
    private val outstandingEffects = MutableStateFlow(0)

    private var consumer: Job? = null

    /** Set by [close]; every later event is dropped. */
    @Volatile private var closed = false

    /**
     * Retirement fence. Once set, [dispatch] drops the identity-binding events
     * (User/Api/Device/Policy/Pb) while still admitting System events.
     */
    @Volatile private var fenced = false

    fun start() {
        // Repeated calls keep the one consumer, preserving the single-writer rule.
        if (consumer != null) return
        consumer = scope.launch { consume() }
    }

    /**
     * Enqueue an event. Dropped once the store is closed, or when it is fenced
     * and the event binds identity. Never blocks the caller; a full mailbox
     * drops the event.
     */
    fun dispatch(event: SharedRideEvent) {
        // The closed check is first, so after close every event is dropped, System ones included;
        // the fence only stops identity-binding events.
        if (closed || (fenced && bindsIdentity(event))) {
            dropped(event, if (closed) "closed" else "fenced")
            return
        }
        // Count the event before sending it, so a consumer that reduces and settles it at once can
        // never take the counter below zero, and quiesce never sees zero while an accepted event
        // is still queued.
        outstandingEffects.update { it + 1 }
        // Non-blocking: a full mailbox is surfaced below instead of silently dropping.
        if (mailbox.trySend(event).isFailure) {
            outstandingEffects.update { it - 1 }     // never reached the reducer — undo its hold
            dropped(event, "mailbox_full")
        }
    }

    /**
     * Quiescence gate — suspend until every accepted event has been reduced
     * and no effect is in flight, i.e. until [outstandingEffects] reaches zero.
     *
     * Callers should have [fence]d this slot first; otherwise a steady producer
     * could keep this from ever returning.
     */
    suspend fun quiesce() {
        // Returns at once if nothing is outstanding; otherwise suspends until the count next reads
        // zero.
        outstandingEffects.first { it == 0 }
    }

    /** Retire this slot: fence out identity-binding events. */
    fun fence() {
        fenced = true
    }

    fun close() {
        // Set before the consumer is cancelled, so dispatches racing with close are dropped
        // instead of enqueued.
        closed = true
        consumer?.cancel()
        consumer = null
        mailbox.close()
        // Events still queued will never reach the reducer; settle each one so quiesce can return.
        while (mailbox.tryReceive().isSuccess) outstandingEffects.update { it - 1 }
    }

    private suspend fun consume() {
        for (ev in mailbox) {
            // NOT acked here — the claim verdict is sent below, only after the
            // reducer has run on this exact action.
            val accepted = ev as? SharedRideEvent.User.ClaimUiAction
            // The claimed action as queued before reduction. It is granted only if
            // the reducer returned `Reduced` and moved it out of the queue.
            val queuedAction = accepted?.let { claimedEv ->
                _state.value.pendingUiActions.find { it.id == claimedEv.actionId }
            }

            // Assigned inside withLock, which runs its block exactly once, so prior is the very
            // snapshot the reducer received.
            val prior: SharedRideSnapshot
            val result = writeMutex.withLock {
                prior = _state.value
                // Only a Reduced result writes the state; an Ignored one can still carry effects,
                // which are run below.
                reducer.reduce(prior, ev).also { if (it is ReduceResult.Reduced) _state.value = it.snapshot }
            }
            val effects = when (result) {
                is ReduceResult.Reduced -> result.effects
                is ReduceResult.Ignored -> result.effects
            }
            // Grant the claim on EXCLUSIVE acceptance — the reducer ran THIS action
            // and moved it out of the queue. If it is still queued, or was never
            // queued, the claim is denied. An ignored event sends no verdict.
            if (accepted != null && result is ReduceResult.Reduced) {
                val verdict: ClaimResult =
                    if (_state.value.pendingUiActions.none { it.id == accepted.actionId } && queuedAction != null) {
                        ClaimResult.Granted(queuedAction)
                    } else {
                        ClaimResult.Denied
                    }
                // Sent before onSnapshot and the transition observer, so the host hears the
                // verdict first.
                onClaim(SharedRideEvent.System.UiClaimResult(accepted.actionId, accepted.hostId, verdict))
            }
            if (result is ReduceResult.Reduced) {
                onSnapshot(_state.value)
                // Then the transition observer — strictly AFTER the snapshot write
                // and the claim verdict. An exception here must not kill the store
                // nor skip the in-flight accounting decrement below, or quiesce() hangs.
                transitioned(ev, prior, result)
            }
            // Every accepted event is settled exactly once, either here or in the effect job's
            // finally, never both.
            if (effects.isEmpty()) {
                // No effect job will ever run for this event — settle it now.
                outstandingEffects.update { it - 1 }
                continue
            }
            // Bind the effects to the slot they were emitted for: capture the op_ref
            // of the slot we just reduced.
            val emittedFor = _state.value.currentSlotOp()
            // Launched in the store's scope rather than as a child of the consumer, so cancelling
            // the consumer in close does not cancel effects already in flight.
            scope.launch {
                try {
                    runEffects(effects, emittedFor)
                } finally {
                    // In finally so a throwing or cancelled effect still releases its hold and
                    // quiesce can return.
                    outstandingEffects.update { it - 1 }
                }
            }
        }
    }

    /**
     * Fire the [onTransition] observer under a fire-and-forget contract: an
     * exception inside it is logged and must never tear down the single writer
     * or the quiesce accounting. The [onClaim] call deliberately lives outside
     * this guard.
     */
    private fun transitioned(ev: SharedRideEvent, prior: SharedRideSnapshot, result: ReduceResult.Reduced) {
        try {
            onTransition(ev, prior, result.snapshot, result.effects)
        } catch (e: Exception) {
            Timber.w(e, "store: transition observer threw on %s", ev.javaClass.simpleName)
        }
    }

    private fun dropped(ev: SharedRideEvent, reason: String) {
        telemetry.emit(
            SharedTelemetryEvent(
                "event_dropped_after_teardown",
                mapOf("event" to ev.javaClass.simpleName, "reason" to reason),
            ),
        )
        Timber.w("store: dropped %s after %s", ev.javaClass.simpleName, reason)
    }

    private fun bindsIdentity(ev: SharedRideEvent): Boolean =
        ev is SharedRideEvent.User || ev is SharedRideEvent.Api || ev is SharedRideEvent.Device ||
            ev is SharedRideEvent.Policy || ev is SharedRideEvent.Pb

    private companion object {
        /**
         * With 64 events queued and not yet taken by the consumer, the 65th is dropped as
         * "mailbox_full" rather than suspending the caller.
         */
        const val MAILBOX_CAPACITY = 64
    }
}
