/*
 * Assembles a SharedRideEffectDispatcher for each runtime context from API, poll, policy and fence
 * handlers, plus the context's timers and a device handler. Injected dependencies are shared
 * across all calls. Everything context-specific (send, snapshot, policy, recovery, scope, key) is
 * read from ctx on each create call.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import android.content.Context
import com.lorvara.bike.feature.shared.ridesession.data.SharedRideRepository
import com.lorvara.bike.feature.shared.ridesession.domain.clock.SharedClock
import com.lorvara.bike.feature.shared.ridesession.domain.reducer.admitsGuardedPoll
import com.lorvara.bike.feature.shared.ridesession.domain.reducer.powerBankFollowUp
import com.lorvara.bike.feature.shared.ridesession.port.SharedLocationProvider
import com.lorvara.bike.feature.shared.ridesession.port.SharedPowerBankBorrowGateway
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedTelemetrySink
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single factory instance serves all runtime contexts, so it must keep no per-context state of
 * its own.
 */
@Singleton
class SharedEffectDispatcherFactoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: SharedRideRepository,
    private val gateway: SharedPowerBankBorrowGateway,
    private val locationProvider: SharedLocationProvider,
    private val lockDefaults: SharedLockDefaultsSource,
    private val telemetry: SharedTelemetrySink,
    private val clock: SharedClock,
    private val devices: SharedDeviceEffectHandlerFactory,
) : SharedEffectDispatcherFactory {

    override fun create(ctx: SharedRuntimeContext): SharedEffectDispatcher {
        // One location fix is created per call and shared by the API, poll, policy and fence
        // handlers.
        val fix = SharedLocationFix(locationProvider)
        // The device handler is built first so its isCommandReady can be passed to the API handler
        // as sessionReady. The same instance also goes to the dispatcher.
        val device = devices.create(ctx)
        // The dialect default is resolved once from the context's region at creation time. The
        // poll lambdas call ctx.snapshot() on each invocation, so power-bank demand and guard
        // checks reflect the latest state, not the state at creation. runtimeClosed reads the
        // recovery lifecycle's volatile cache without locking.
        return SharedRideEffectDispatcher(
            api = SharedApiEffectHandler(
                repository = repository,
                dialectDefault = lockDefaults.of(ctx.key.region).dialect,
                location = fix,
                snapshot = ctx.snapshot,
                telemetry = telemetry,
                send = ctx.send,
                runtimeClosed = ctx.recovery::isClosed,
                unlockLogAfterActivation = ctx.policy.unlockLogAfterActivation,
                sessionReady = device::isCommandReady,
                unlockReport = ctx.policy::unlockReport,
                helmetUnlockSupported = ctx.policy.helmetUnlockSupported,
            ),
            polls = SharedPollScheduler(
                key = ctx.key,
                scope = ctx.scope,
                repository = repository,
                location = fix,
                clock = clock,
                telemetry = telemetry,
                send = ctx.send,
                recovery = ctx.recovery,
                powerBankDemand = {
                    ctx.snapshot().powerBankFollowUp()
                },
                guardHolds = { guard -> ctx.snapshot().admitsGuardedPoll(guard) },
            ),
            policy = SharedPolicyEffectHandler(
                policy = ctx.policy,
                gateway = gateway,
                repository = repository,
                location = fix,
                snapshot = ctx.snapshot,
                telemetry = telemetry,
                send = ctx.send,
            ),
            fence = SharedFenceHandler(context, fix, telemetry, ctx.send),
            timers = ctx.timers,
            device = device,
        )
    }
}
