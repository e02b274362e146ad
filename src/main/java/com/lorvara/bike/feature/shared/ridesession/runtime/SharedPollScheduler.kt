package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.model.ridesession.ObservationEnvelope
import com.lorvara.bike.core.model.ridesession.ObservationSeq
import com.lorvara.bike.core.model.ridesession.ObservationSource
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.core.model.ridesession.StreamId
import com.lorvara.bike.feature.shared.ridesession.data.ChargeStateResult
import com.lorvara.bike.feature.shared.ridesession.data.RideListResult
import com.lorvara.bike.feature.shared.ridesession.data.SharedRideRepository
import com.lorvara.bike.feature.shared.ridesession.domain.clock.SharedClock
import com.lorvara.bike.feature.shared.ridesession.domain.effect.PollCadence
import com.lorvara.bike.feature.shared.ridesession.domain.effect.PollGuard
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect.Poll
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedTelemetryEvent
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.reducer.PowerBankFollowUp
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedTelemetrySink

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import timber.log.Timber

/**
 * Issues ride and power-bank observation requests per stream and turns repository
 * results into [ObservationEnvelope]-stamped events, emitted through [send].
 *
 * Two per-stream modes share one gate per stream:
 * - **continuous loops** ([PollCadence.Biking], [PollCadence.Fixed],
 *   [PollCadence.Reconciling], [PollCadence.ReconcilingBackoff]): a single coroutine
 *   per stream that waits for the cadence's delay and then runs one round.
 * - **one-shot rounds** ([PollCadence.Once] / [Poll.Once]): a single read.
 *
 * A separate power-bank follow-up monitor performs reads while [recovery] allows
 * running and is re-evaluated on every lifecycle state change.
 */
public class SharedPollScheduler(
    private val key: RuntimeKey,
    private val scope: CoroutineScope,
    private val repository: SharedRideRepository,
    private val location: SharedLocationFix,
    private val clock: SharedClock,
    private val telemetry: SharedTelemetrySink,
    private val send: (SharedRideEvent) -> Unit,
    /**
     * Lifecycle gate: guarded rounds are skipped while [RecoveryLifecycle.canRun] is
     * false, and every state change re-evaluates the power-bank follow-up.
     */
    private val recovery: RecoveryLifecycle = RecoveryLifecycle(),
    /** Current power-bank follow-up demand (idle flag and idle epoch). */
    private val powerBankDemand: () -> PowerBankFollowUp = { PowerBankFollowUp(false) },
    /** Decides whether a guarded poll may still run; `null` guards are always admitted. */
    private val guardHolds: (PollGuard) -> Boolean = { true },
) {
    private val lock = Any()
    private val streams = HashMap<StreamId, Stream>()

    /** Bumps on every follow-up re-evaluation; the monitor waits for it to change. */
    private val powerBankRevision = MutableStateFlow(0L)
    /** The foreground generation already served by a follow-up read. */
    private var powerBankDiscoveredGeneration = 0L
    /** The power-bank idle epoch already served by a follow-up read. */
    private var powerBankServedEpoch = 0L
    private var powerBankFollowUpLoop: Job? = null

    init {
        // Re-evaluate the power-bank follow-up on every lifecycle state change.
        scope.launch {
            // The follow-up is re-evaluated for every state the lifecycle emits while the scope is
            // alive.
            recovery.state.collect { evaluatePowerBankFollowUp() }
        }
    }

    /** Handles one [SharedRideEffect.Poll] directive. */
    public fun handle(effect: SharedRideEffect.Poll) {
        when (effect) {
            is Poll.Start -> loop(effect.stream, effect.cadence)
            is Poll.Restart -> loop(effect.stream, effect.cadence, guard = effect.guard)
            is Poll.Stop -> stop(effect.stream)
            is Poll.Once -> once(effect.stream, effect.source, guard = effect.guard)
            is Poll.PowerBank -> loop(StreamId.PowerBank, effect.cadence, orderNo = effect.orderNo)
            Poll.RefreshPowerBankFollowUp -> evaluatePowerBankFollowUp()
        }
    }

    private fun loop(
        stream: StreamId,
        cadence: PollCadence,
        orderNo: String? = null,
        guard: PollGuard? = null,
    ) {
        // A Once cadence never touches the loop slot, so any running loop is left as it is.
        if (cadence == PollCadence.Once) {
            once(stream, ObservationSource.Once, orderNo = orderNo, guard = guard)
            return
        }
        synchronized(lock) {
            val s = streamLocked(stream)
            // A running power-bank loop always reads the latest order number.
            if (stream == StreamId.PowerBank) s.orderNo = orderNo
            // A running loop with the same cadence and guard is kept; a reconciling
            // cadence always restarts the loop.
            val alive = s.loop
            if (alive != null && alive.isActive &&
                cadence == s.cadence && guard == s.guard && cadence != PollCadence.Reconciling
            ) return
            // A fresh backoff session always starts at the bottom rung.
            if (cadence == PollCadence.Reconciling) s.ladderStep = 0
            s.cadence = cadence
            s.guard = guard
            // The old loop is cancelled and the new one launched under the same lock, so at most
            // one loop holds the slot.
            s.loop?.cancel()
            s.loop = scope.launch {
                try {
                    while (isActive) {
                        // Each round waits before it runs, so a new Biking loop first reads after
                        // 5 s, not at once.
                        delay(nextDelayMs(cadence, s))
                        poll(stream, ObservationSource.Scheduled, s, synchronized(lock) { s.orderNo }) {
                            admits(guard)
                        }
                    }
                } finally {
                    // Clear the slot unless it already holds a successor loop.
                    synchronized(lock) {
                        // The identity check matters because a restart cancels this job and
                        // installs its successor before this finally block runs. Without it, the
                        // old loop would clear the new one.
                        if (s.loop === coroutineContext.job) s.loop = null
                    }
                }
            }
        }
    }

    private fun stop(stream: StreamId) {
        synchronized(lock) {
            streams[stream]?.let { s ->
                s.loop?.cancel()
                // Stop resets only the rhythm. The issued, rounds and consecutiveErrors counters
                // survive, and an unknown stream is a no-op.
                s.loop = null
                s.cadence = null
                s.guard = null
                s.ladderStep = 0
            }
        }
    }

    private fun once(
        stream: StreamId,
        source: ObservationSource,
        orderNo: String? = null,
        guard: PollGuard? = null,
    ) {
        // A one-shot uses the stream's own slot, so it shares that stream's gate and sequence
        // counter with any loop.
        val s = synchronized(lock) { streamLocked(stream) }
        // A one-shot uses the order number it was given, not the one stored on the stream.
        scope.launch { poll(stream, source, s, orderNo = orderNo) { admits(guard) } }
    }

    /** Route intent AND lifecycle, both re-read per round. */
    private fun admits(guard: PollGuard?): Boolean {
        if (guard == null) return true
        val ok = recovery.canRun() && guardHolds(guard)
        if (!ok) telemetry.emit(SharedTelemetryEvent("guarded_poll_skipped", emptyMap()))
        return ok
    }

    /**
     * Bumps [powerBankRevision], then starts the power-bank follow-up monitor while
     * the lifecycle can run and cancels it when it cannot.
     */
    private fun evaluatePowerBankFollowUp() {
        synchronized(lock) {
            // The revision is bumped on every evaluation, even when the monitor is not started or
            // stopped. That bump is what wakes a waiting monitor.
            powerBankRevision.update { it + 1 }
            val should = recovery.canRun()
            val running = powerBankFollowUpLoop?.isActive == true
            // A monitor that has finished counts as not running and is replaced.
            if (should && !running) {
                powerBankFollowUpLoop = scope.launch { powerBankFollowUp() }
            } else if (!should && running) {
                powerBankFollowUpLoop?.cancel()
                powerBankFollowUpLoop = null
            }
        }
    }

    /**
     * Performs a follow-up read while the demand is idle and either the foreground
     * generation or the idle epoch has not been served yet; otherwise waits for the
     * next revision bump.
     */
    private suspend fun powerBankFollowUp() {
        val self = coroutineContext.job
        while (coroutineContext.isActive) {
            // Read the revision BEFORE the decision, so a bump that lands while the
            // read below is running still triggers the next pass.
            val seen = powerBankRevision.value
            val inputs = powerBankDemand()
            val genStart = recovery.foregroundGeneration()
            // A read needs idle demand and a strictly newer generation or epoch than the one
            // already served. Both recorded values start at 0, so a generation of 0 with an epoch
            // of 0 never triggers a read.
            val discover = inputs.idle && synchronized(lock) {
                genStart > powerBankDiscoveredGeneration ||
                    inputs.idleEpoch > powerBankServedEpoch
            }
            if (discover) {
                val served = followUpRead(self)
                // After a served read the conditions are checked again at once. A refused read
                // falls through and waits for the next bump instead of spinning.
                if (served) continue
            }
            // This returns immediately if the revision moved after seen was read.
            powerBankRevision.first { it != seen }
        }
    }

    /**
     * One follow-up power-bank read; returns whether it was admitted. Admission and
     * recording of the served generation and epoch happen together under [lock].
     */
    private suspend fun followUpRead(self: Job): Boolean {
        val s = synchronized(lock) { streamLocked(StreamId.PowerBank) }
        var served = false
        poll(StreamId.PowerBank, ObservationSource.Scheduled, s, orderNo = null) {
            // Admission is decided under the lock and inside the stream gate. A monitor that has
            // been cancelled or replaced records nothing and reads nothing.
            synchronized(lock) {
                val inputs = powerBankDemand()
                served = self.isActive && powerBankFollowUpLoop === self &&
                    recovery.canRun() && inputs.idle
                // Generation and epoch are recorded before the read starts. A read that then fails
                // or times out still counts as served.
                if (served) {
                    powerBankDiscoveredGeneration = recovery.foregroundGeneration()
                    powerBankServedEpoch = inputs.idleEpoch
                }
                served
            }
        }
        return served
    }

    /**
     * Runs one round under the stream's gate: nothing happens when [admit] refuses;
     * otherwise a new request sequence is issued and the stream's state is fetched.
     */
    private suspend fun poll(
        stream: StreamId,
        source: ObservationSource,
        s: Stream,
        orderNo: String?,
        admit: () -> Boolean = { true },
    ) {
        // The admit check runs only after the gate is taken, so a guard is judged when the round
        // actually starts, after any in-flight round on the same stream finishes. A refused round
        // issues no sequence number and sends nothing.
        s.gate.withLock {
            if (!admit()) return
            // Sequence numbers per stream start at 1 and only increase. Loops, one-shots and
            // follow-up reads on a stream share this counter, and stop never resets it.
            val requestSeq = synchronized(lock) {
                s.issued += 1
                ObservationSeq(s.issued)
            }
            val envelope = ObservationEnvelope(
                key,
                stream,
                requestSeq,
                clock.nowMs(),
                source,
            )
            // The issued event goes out before the fetch, so the request sequence is announced
            // before any result for it.
            send(SharedRideEvent.System.ObservationIssued(stream, requestSeq))
            when (stream) {
                StreamId.Ride -> rideState(envelope, s)
                StreamId.PowerBank -> chargeState(envelope, s, orderNo)
            }
        }
    }

    private suspend fun rideState(envelope: ObservationEnvelope, s: Stream) {
        val fix = location.current()
        // A request that has not finished within REQUEST_CAP_MS is reported as an error.
        val result = withTimeoutOrNull(REQUEST_CAP_MS) {
            repository.getRideState(
                fix?.lat?.toString(),
                fix?.lon?.toString(),
            )
        }
        // A failed request is logged and reported by its exception class name.
        val safe = result?.getOrElse { cause ->
            Timber.w(cause, "poll ridestate: unexpected failure")
            RideListResult.Error(cause.javaClass.simpleName)
        } ?: RideListResult.Error(REQUEST_CAP_REASON)
        // Rounds counts every completed round, errors included. Consecutive errors go back to zero
        // on rows or empty, so error, error, empty gives 1, 2, then 0.
        s.rounds += 1
        when (safe) {
            is RideListResult.Rows -> {
                s.consecutiveErrors = 0
                send(SharedRideEvent.Observation.RideSnapshot(envelope, safe.rows, safe.serverTime))
            }
            RideListResult.Empty -> {
                s.consecutiveErrors = 0
                send(SharedRideEvent.Observation.RideEmpty(envelope))
            }
            is RideListResult.Error -> {
                s.consecutiveErrors += 1
                telemetry.emit(
                    SharedTelemetryEvent(
                        "poll_error",
                        mapOf(
                            "stream" to "Ride",
                            "reason" to safe.reason,
                            "consecutive" to s.consecutiveErrors.toString(),
                            "rounds" to s.rounds.toString(),
                        ),
                    ),
                )
                send(SharedRideEvent.Observation.RideError(envelope, s.consecutiveErrors))
            }
        }
    }

    private suspend fun chargeState(envelope: ObservationEnvelope, s: Stream, orderNo: String?) {
        val result = withTimeoutOrNull(REQUEST_CAP_MS) {
            repository.getChargeState(orderNo)
        }
        val safe = result?.getOrElse { cause ->
            Timber.w(cause, "poll chargestate: unexpected failure")
            ChargeStateResult.Error(cause.javaClass.simpleName)
        } ?: ChargeStateResult.Error(REQUEST_CAP_REASON)
        s.rounds += 1
        when (safe) {
            is ChargeStateResult.Rows -> {
                s.consecutiveErrors = 0
                // The wall-clock time is stamped from the shared clock.
                val facts = safe.facts.copy(observedAtWallMs = clock.nowWallMs())
                send(SharedRideEvent.Observation.PowerBankSnapshot(envelope, orderNo, facts))
            }
            // An empty result is reported as a snapshot without facts, not as an error.
            ChargeStateResult.Empty -> {
                s.consecutiveErrors = 0
                send(SharedRideEvent.Observation.PowerBankSnapshot(envelope, orderNo, null))
            }
            is ChargeStateResult.Error -> {
                s.consecutiveErrors += 1
                telemetry.emit(
                    SharedTelemetryEvent(
                        "poll_error",
                        mapOf(
                            "stream" to "PowerBank",
                            "reason" to safe.reason,
                            "consecutive" to s.consecutiveErrors.toString(),
                            "rounds" to s.rounds.toString(),
                        ),
                    ),
                )
                send(SharedRideEvent.Observation.PowerBankError(envelope, s.consecutiveErrors))
            }
        }
    }

    private fun nextDelayMs(cadence: PollCadence, s: Stream): Long = when (cadence) {
        PollCadence.Biking -> BIKING_MS
        PollCadence.Reconciling, PollCadence.ReconcilingBackoff -> ladderMs(s)
        is PollCadence.Fixed -> cadence.ms
        // The loop function returns early for Once, so a loop never reaches this branch. It keeps
        // the when exhaustive.
        PollCadence.Once -> BIKING_MS
    }

    /** Steps up the backoff ladder on every call and holds at its last rung. */
    private fun ladderMs(s: Stream): Long = synchronized(lock) {
        val i = s.ladderStep
        // The ladder step is never moved past the last index, so this read stays in range.
        val ms = LADDER_MS[i]
        if (i < LADDER_MS.lastIndex) s.ladderStep = i + 1
        ms
    }

    private fun streamLocked(stream: StreamId): Stream =
        streams.getOrPut(stream) { Stream() }

    /** Per-stream slot: live loop (null when released), rhythm and counters. */
    private class Stream {
        val gate = Mutex()
        var loop: Job? = null
        var cadence: PollCadence? = null
        var guard: PollGuard? = null
        var ladderStep: Int = 0
        var issued: Long = 0L
        var rounds: Long = 0L
        var consecutiveErrors: Int = 0
        var orderNo: String? = null
    }

    private companion object {
        /** Poll interval while riding. */
        const val BIKING_MS: Long = 5_000

        /** Per-request timeout; a call that has not resolved by then is reported as an error. */
        const val REQUEST_CAP_MS: Long = 10_000

        /** Error reason for a round aborted by [REQUEST_CAP_MS]. */
        const val REQUEST_CAP_REASON: String = "request_cap"

        /** Reconciling backoff delays, held at the last rung. */
        val LADDER_MS = longArrayOf(5_000, 10_000, 30_000)
    }
}
