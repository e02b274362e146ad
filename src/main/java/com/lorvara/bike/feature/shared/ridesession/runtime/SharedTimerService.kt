package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.StepId
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Step timers keyed by operation and step; each fires a [SharedRideEvent.Tick] when it elapses. */
class SharedTimerService(
  private val ops: SharedOperationRuntime,
  private val scope: CoroutineScope,
  private val dispatch: (SharedRideEvent) -> Unit,
) {
  /**
   * Keyed by step as well as operation, so one operation can hold several timers at once.
   */
  private data class TimedStep(val opId: OperationId, val stepId: StepId)

  private val timers = HashMap<TimedStep, Job>()
  private val lock = Any()

  @Volatile private var closed = false

  /**
   * Arm [SharedRideEffect.Timer.Arm]: after [SharedRideEffect.Timer.Arm.ms] emit a [SharedRideEvent.Tick]
   * carrying the step and attempt, replacing any timer already armed for the same step.
   */
  fun arm(effect: SharedRideEffect.Timer.Arm) {
    if (closed) return
    val key = TimedStep(effect.op.opId, effect.step)
    // Launching in the operation's scope ties the timer to that operation's lifetime; the shared
    // scope is used when the operation has none.
    val opScope = ops.scopeOf(effect.op.opId) ?: scope
    val job = opScope.launch(start = CoroutineStart.LAZY) {
      delay(effect.ms)
      dispatch(SharedRideEvent.Tick(effect.op, effect.step, effect.attempt))
    }
    // put returns the replaced job, which is cancelled outside the lock; the new job starts only once stored.
    synchronized(lock) {
      if (closed) { job.cancel(); return }
      timers.put(key, job)
    }?.cancel()
    job.start()
  }

  /** Cancel the timer for one step of one operation. */
  fun cancel(op: OperationRef, step: StepId) {
    val job = synchronized(lock) { timers.remove(TimedStep(op.opId, step)) }
    job?.cancel()
  }

  /** Cancel every timer belonging to [op]. */
  fun cancelAll(op: OperationRef) {
    val toCancel = synchronized(lock) {
      // Keys are collected first so the map is not changed while being iterated.
      timers.keys.filter { it.opId == op.opId }.mapNotNull { timers.remove(it) }
    }
    toCancel.forEach { it.cancel() }
  }

  /** Cancel every timer and ignore any later [arm]. */
  fun cancelAll() {
    // Set before clearing so any later arm returns without launching.
    closed = true
    val toCancel = synchronized(lock) {
      val all = timers.values.toList()
      timers.clear()
      all
    }
    toCancel.forEach { it.cancel() }
  }
}
