package com.lorvara.bike.core.lock.session

import com.lorvara.bike.core.ble.transport.SharedBleFrame
import com.lorvara.bike.core.lock.profile.FrameMatcher
import com.lorvara.bike.core.model.ridesession.RetireReason
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CompletableDeferred

/**
 * The waiters for one lock on the shared session's read path. A caller registers
 * a waiter and awaits it; incoming frames are offered to the registered waiters
 * and resolve the first one that matches.
 *
 * Waiters are ordered by registration, so a frame goes to the oldest matching
 * waiter.
 */
internal class SharedWaiterRegistry {

    /**
     * Iteration runs over a snapshot, so offer can remove waiters mid-loop without failing;
     * waiters registered during an offer are not seen by it.
     */
    private val waiters = CopyOnWriteArrayList<Waiter>()

    /**
     * Registers a waiter for one `(op, step, attempt, generation)`. It resolves
     * with the first frame on that generation that [matcher] accepts.
     */
    fun register(
        opId: String,
        stepId: String,
        attempt: Int,
        generation: Long,
        deadlineMs: Long,
        matcher: FrameMatcher,
    ): Waiter {
        val waiter = Waiter(opId, stepId, attempt, generation, deadlineMs, matcher)
        waiters.add(waiter)
        return waiter
    }

    /** Removes [waiter]. */
    fun remove(waiter: Waiter) {
        // Does nothing if the waiter was already removed by offer or a drain.
        waiters.remove(waiter)
    }

    /**
     * Offers [frame] to the registered waiters, oldest first: the first matching
     * waiter that is still unresolved resolves with [Outcome.Answered] and is
     * removed. Returns `false` if no waiter took it.
     */
    fun offer(frame: SharedBleFrame): Boolean {
        for (waiter in waiters) {
            if (waiter.matches(frame)) {
                // A waiter timed out/disconnected between the match and here would make
                // this complete return false; only an unresolved waiter takes the frame.
                if (waiter.complete(Outcome.Answered(frame))) {
                    waiters.remove(waiter)
                    return true
                }
                // A matching waiter that was already resolved is still dropped so later frames
                // skip it, and the loop goes on to the next matching waiter.
                waiters.remove(waiter)
            }
        }
        return false
    }

    /** Resolves every registered waiter with [Outcome.Disconnected]. */
    fun disconnectAll() = drain { it.complete(Outcome.Disconnected) }

    /** Resolves every registered waiter with [Outcome.Retired]. */
    fun retireAll(reason: RetireReason) = drain { it.complete(Outcome.Retired(reason)) }

    private inline fun drain(finish: (Waiter) -> Unit) {
        // Copies then clears before completing, so the registry is already empty when resumed
        // callers run.
        val drained = waiters.toList()
        waiters.clear()
        drained.forEach(finish)
    }

    /** How a waiter resolved. */
    sealed interface Outcome {
        data class Answered(val frame: SharedBleFrame) : Outcome
        data object Timeout : Outcome
        data object Disconnected : Outcome
        data class Retired(val reason: RetireReason) : Outcome
    }

    /** One waiter; the first [Outcome] completed on it resolves it. */
    internal class Waiter(
        val opId: String,
        val stepId: String,
        val attempt: Int,
        val generation: Long,
        val deadlineMs: Long,
        private val matcher: FrameMatcher,
    ) {
        private val result = CompletableDeferred<Outcome>()

        /**
         * The generation is checked first, so a frame from another generation never reaches the
         * matcher.
         */
        internal fun matches(frame: SharedBleFrame): Boolean =
            frame.generation == generation && matcher.matches(frame)

        /**
         * Returns false if already resolved; the first outcome wins and later ones are ignored.
         */
        fun complete(outcome: Outcome): Boolean = result.complete(outcome)

        val isCompleted: Boolean get() = result.isCompleted

        /** Suspends until the waiter is resolved. */
        suspend fun await(): Outcome = result.await()
    }
}
