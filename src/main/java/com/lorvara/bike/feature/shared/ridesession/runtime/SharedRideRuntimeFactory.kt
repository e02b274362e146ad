/*
 * Builds one shared-ride runtime for a runtime key. It reads the current user and the region's
 * lock defaults, then wires a reducer, operation runtime, timers, effect dispatcher and effect
 * runner around one supervisor job and scope, and hands them to a store. Timers, dispatcher and
 * runner get the sender's send function before the store exists, and the sender is bound to the
 * store afterwards. The claim callback is set once the runtime exists, and the store is started
 * last.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import android.content.Context
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.feature.shared.ridesession.data.SharedBikeLockDataAssembler
import com.lorvara.bike.feature.shared.ridesession.domain.clock.SharedClock
import com.lorvara.bike.feature.shared.ridesession.domain.ids.SharedIdFactory
import com.lorvara.bike.feature.shared.ridesession.domain.policy.SharedRidePolicy
import com.lorvara.bike.feature.shared.ridesession.domain.reducer.SharedRideReducer
import com.lorvara.bike.feature.shared.ridesession.domain.reducer.liveOps
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedRideTransitionObserver
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedTelemetrySink
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Singleton
class SharedRideRuntimeFactory @Inject constructor(
    @ApplicationContext private val context: Context,
    private val clock: SharedClock,
    private val ids: SharedIdFactory,
    private val assembler: SharedBikeLockDataAssembler,
    private val telemetry: SharedTelemetrySink,
    private val transitions: SharedRideTransitionObserver,
    private val lockDefaults: SharedLockDefaultsSource,
    private val sessionRevisions: SharedSessionRevisionSource,
    private val accountUserId: SharedAccountUserIdSource,
    private val dispatchers: SharedEffectDispatcherFactory,
) : SharedRideRuntime.Factory {
    override fun create(key: RuntimeKey, policy: SharedRidePolicy): SharedRideRuntime {
        // The user id is read once here, so this runtime keeps it even if the account changes
        // later.
        val userId = accountUserId.currentUserId()
        val defaults = lockDefaults.of(key.region)
        val facts = SharedProfileFactsImpl(key, userId, defaults.dialect, defaults.timing, assembler, sessionRevisions)
        // With a SupervisorJob, a failing child coroutine does not cancel its siblings. The same
        // job is shared with the operation runtime below.
        val job = SupervisorJob()
        val scope = CoroutineScope(job + Dispatchers.Default)
        // The sender starts unbound so that components built before the store can take its send
        // and snapshot functions.
        val sender = SharedRuntimeSender()
        val lifecycle = RecoveryLifecycle()
        val reducer = SharedRideReducer(key, userId, clock, ids, facts)
        val operations = SharedOperationRuntime(job, Dispatchers.Default)
        val timers = SharedTimerService(operations, scope, sender::send)
        val dispatcher = dispatchers.create(
            SharedRuntimeContext(key, policy, scope, timers, sender::send, sender::snapshot, lifecycle)
        )
        val runner = SharedEffectRunner(scope, operations, dispatcher, sender::send)
        // After each snapshot, the operation runtime is reconciled against the live operations of
        // the new state.
        val store = SharedRideStore(
            reducer = reducer,
            scope = scope,
            onSnapshot = { state -> operations.reconcile(state.liveOps()) },
            runEffects = { effects, operation -> runner.run(effects, operation) },
            telemetry = telemetry,
            onTransition = { event, previous, next, effects ->
                transitions.onTransition(key, event, previous, next, effects)
            },
        )
        // Events from timers, dispatcher and runner reach the store through the sender.
        sender.bind(store)
        val runtime = SharedRideRuntimeImpl(
            key = key,
            store = store,
            ops = operations,
            timers = timers,
            telemetry = telemetry,
            extraActions = SharedExtraActionGate(policy, facts),
            policy = policy,
            scope = scope,
            context = context,
            recovery = lifecycle,
        )
        // This is set only after the runtime exists because the callback calls it. A claim result
        // is dispatched to the store first, then relayed.
        store.onClaim = { result ->
            store.dispatch(result)
            runtime.relayClaim(result)
        }
        // Started only after the sender is bound and the claim callback is set.
        store.start()
        return runtime
    }
}
