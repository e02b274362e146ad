/*
 * Turns each device effect into a call on a lock session and reports what came of it to the
 * reducer as a device event through ctx.send. Prepare and connect run the bring-up path: they
 * check preconditions, skip a duplicate for a live session, open a session and register it in the
 * shared sessions map, the own set and opSessions. They then start forwarding its notifications
 * and run the step under a deadline. Command steps only look their session up in the shared map,
 * and a missing one gets a SessionRetired answer. Retire, revokeLease and discard undo the same
 * three registrations, and whichever path removes a session from the shared map first decides
 * whether a retirement is reported.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.lock.profile.SharedLockProfile
import com.lorvara.bike.core.lock.profile.SharedLockTimeouts
import com.lorvara.bike.core.lock.profile.linkBudgetMs
import com.lorvara.bike.core.lock.session.SharedCommandContext
import com.lorvara.bike.core.lock.session.SharedLockSession
import com.lorvara.bike.core.lock.session.SharedLockSessionNote
import com.lorvara.bike.core.lock.session.SharedLockSessionOpener
import com.lorvara.bike.core.lock.session.SharedSessionBinding
import com.lorvara.bike.core.model.ridesession.ActivationOutcome
import com.lorvara.bike.core.model.ridesession.AuthenticateOutcome
import com.lorvara.bike.core.model.ridesession.BatteryOutcome
import com.lorvara.bike.core.model.ridesession.ConnectOutcome
import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.PrepareOutcome
import com.lorvara.bike.core.model.ridesession.RawOutcome
import com.lorvara.bike.core.model.ridesession.RetireReason
import com.lorvara.bike.core.model.ridesession.SharedLockCloseResult
import com.lorvara.bike.core.model.ridesession.SharedLockOpenResult
import com.lorvara.bike.core.model.ridesession.SharedLockStatusResult
import com.lorvara.bike.core.model.ridesession.StepId
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedTelemetryEvent
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedTelemetrySink

import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Device effect handler: opens and owns lock sessions, runs each command step on its session
 * and reports every outcome back as a device event.
 *
 * A session is opened by [bringUp]; every step runs as a single attempt ([ATTEMPT]). A
 * cancelled or failed bring-up discards its session. A command addressed at a session that is
 * no longer held is answered with that step's `SessionRetired` result instead of throwing.
 */
internal class SharedLockEffectHandler(
    internal val ctx: SharedRuntimeContext,
    private val opener: SharedLockSessionOpener,
    private val preconditions: SharedDevicePreconditions,
    private val telemetry: SharedTelemetrySink,
    private val sessions: MutableMap<DeviceSessionId, SharedLockSession>,
) : SharedDeviceEffectHandler {

    /** Ids of the sessions this handler opened. */
    private val own = ConcurrentHashMap.newKeySet<DeviceSessionId>()

    /** The session each operation opened, used to spot duplicate bring-ups. */
    private val opSessions = ConcurrentHashMap<OperationId, DeviceSessionId>()

    /**
     * Each command branch pairs a step id with one session call and wraps the outcome in the
     * matching event; Deactivate is reported through ActivateResult, the same event Activate uses.
     */
    override suspend fun handle(effect: SharedRideEffect.Device, op: OperationRef?) {
        when (effect) {
            is SharedRideEffect.Device.Prepare -> prepare(effect)
            is SharedRideEffect.Device.Connect -> connect(effect)
            is SharedRideEffect.Device.Authenticate -> command(effect.op, effect.session, AUTHENTICATE) { s, c ->
                SharedRideEvent.Device.AuthenticationResult(effect.op, effect.session, s.authenticate(c))
            }
            is SharedRideEffect.Device.OpenLock -> command(effect.op, effect.session, OPEN) { s, c ->
                SharedRideEvent.Device.OpenLockResult(effect.op, effect.session, s.openLock(c))
            }
            is SharedRideEffect.Device.CloseLock -> command(effect.op, effect.session, CLOSE) { s, c ->
                SharedRideEvent.Device.CloseLockResult(effect.op, effect.session, s.closeLock(c))
            }
            is SharedRideEffect.Device.GetLockStatus -> command(effect.op, effect.session, STATUS) { s, c ->
                SharedRideEvent.Device.GetLockStatusResult(effect.op, effect.session, s.getLockStatus(c))
            }
            is SharedRideEffect.Device.GetBattery -> command(effect.op, effect.session, BATTERY) { s, c ->
                SharedRideEvent.Device.BatteryResult(effect.op, effect.session, s.getBattery(c))
            }
            is SharedRideEffect.Device.Activate -> command(effect.op, effect.session, ACTIVATE) { s, c ->
                SharedRideEvent.Device.ActivateResult(effect.op, effect.session, s.activate(c))
            }
            is SharedRideEffect.Device.Deactivate -> command(effect.op, effect.session, DEACTIVATE) { s, c ->
                SharedRideEvent.Device.ActivateResult(effect.op, effect.session, s.deactivate(c))
            }
            is SharedRideEffect.Device.Voice -> voice(effect)
            is SharedRideEffect.Device.WriteRaw -> command(effect.op, effect.session, RAW) { s, c ->
                SharedRideEvent.Device.RawResult(
                    effect.op, effect.session, s.writeRaw(c, effect.hex))
            }
            is SharedRideEffect.Device.Retire -> retire(effect.session, effect.reason)
            is SharedRideEffect.Device.RevokeLease -> revokeLease(effect.reason)
        }
    }

    // ---- bring-up ----

    private suspend fun prepare(effect: SharedRideEffect.Device.Prepare) = bringUp<PrepareOutcome>(
        effect.op, effect.binding, PREPARE, "prepare", checkLocation = false,
        budgetMs = { prepareBudget(it) },
        unopened = PrepareOutcome.CredentialsUnavailable, threw = PrepareOutcome.ConnectTimeout,
        answer = { s, r -> SharedRideEvent.Device.PrepareResult(effect.op, s, r) },
        run = { s, c -> s.prepare(c) },
    )

    /**
     * Connect keeps the default checkLocation = true, while prepare passes false, so only connect
     * asks the preconditions about location; the two also differ in the flag given to
     * linkBudgetMs.
     */
    private suspend fun connect(effect: SharedRideEffect.Device.Connect) = bringUp<ConnectOutcome>(
        effect.op, effect.binding, CONNECT, "connect",
        budgetMs = { connectBudget(it) },
        unopened = ConnectOutcome.CredentialsUnavailable, threw = ConnectOutcome.ConnectTimeout,
        answer = { s, r -> SharedRideEvent.Device.ConnectResult(effect.op, s, r) },
        run = { s, c -> s.connect(c) },
    )

    /**
     * T is the step's outcome type; unopened is reported when the opener yields no session and
     * threw when the step throws, so the reducer always gets a T-shaped answer except on
     * precondition failure, duplicate or cancellation.
     */
    private suspend fun <T> bringUp(
        op: OperationRef,
        binding: SharedSessionBinding,
        step: StepId,
        name: String,
        checkLocation: Boolean = true,
        budgetMs: (SharedLockProfile) -> Long,
        unopened: T,
        threw: T,
        answer: (DeviceSessionId, T) -> SharedRideEvent.Device,
        run: suspend (SharedLockSession, SharedCommandContext) -> T,
    ) {
        // A non-null failure is reported as a Precondition event and nothing is opened or
        // registered.
        preconditions.failure(checkLocation)?.let {
            ctx.send(SharedRideEvent.Device.Precondition(op, it))
            return
        }
        // A bring-up counts as a duplicate only if the session recorded for this operation is
        // still in the shared map and has the same binding; once a Broken notice or a retire has
        // removed it, a fresh session is opened. A duplicate sends no event at all.
        val live = opSessions[op.opId]?.let(sessions::get)?.takeIf { it.binding == binding }
        if (live != null) {
            Timber.w("device: duplicate %s for op %s, session %s is live", name, op.opId.value, live.id)
            telemetry.emit(SharedTelemetryEvent("device_${name}_duplicate", mapOf("lockType" to binding.profileId.lockType.name)))
            return
        }
        // Null means no session could be opened, so there is no real id to report.
        val session = opener.open(binding)
        if (session == null) {
            Timber.w("device: no profile for %s", binding.profileId)
            telemetry.emit(SharedTelemetryEvent("device_profile_unavailable", mapOf("lockType" to binding.profileId.lockType.name)))
            // The answer carries a synthetic id built from the prefix and the operation id, e.g.
            // an opId value of 42 gives "unopened:42"; no table holds it, so later commands naming
            // it are answered as missing.
            ctx.send(answer(DeviceSessionId(UNOPENED_PREFIX + op.opId.value), unopened))
            return
        }
        // All three tables are filled before the collector starts and before the step runs, so
        // isCommandReady, commands and notification handling can already find the session while
        // the step is in flight.
        sessions[session.id] = session
        own += session.id
        opSessions[op.opId] = session.id
        collectNotifications(session)

        // The deadline is absolute: the opener's monotonic now plus the profile's budget, e.g. now
        // 10000 and budget 5000 give 15000.
        val context = SharedCommandContext(op.opId, step, ATTEMPT, opener.nowMono() + budgetMs(session.profile))
        val result = try {
            // Coroutine cancellation surfaces on the JVM as
            // java.util.concurrent.CancellationException, so the first catch sees it before the
            // general Throwable catch.
            run(session, context)
        } catch (e: CancellationException) {
            // Cancelled: release the session without reporting.
            discard(session)
            // Rethrowing keeps the cancellation propagating to the caller's coroutine.
            throw e
        } catch (e: Throwable) {
            Timber.w(e, "device: %s threw for %s", name, binding.profileId)
            telemetry.emit(SharedTelemetryEvent("device_${name}_threw", mapOf("lockType" to binding.profileId.lockType.name)))
            // The session is dropped before answering, so the threw outcome names an id that later
            // commands will find missing.
            discard(session)
            ctx.send(answer(session.id, threw))
            return
        }
        // On a normal return the session stays registered whatever the outcome value says; only a
        // retire or revoke effect or a Broken notice removes it.
        ctx.send(answer(session.id, result))
    }

    /**
     * A session put into the shared map by someone else is never ready here, because it is not in
     * own.
     */
    override fun isCommandReady(session: DeviceSessionId): Boolean =
        session in own && sessions[session]?.let { it.isLinkUp && it.isCommandReady } == true

    /** Release without reporting. */
    private fun discard(session: SharedLockSession) {
        // Retires with Handoff but sends no event; removing the value from opSessions also lets a
        // later bring-up for the same operation open afresh.
        sessions.remove(session.id)?.retire(RetireReason.Handoff)
        own -= session.id
        opSessions.values.remove(session.id)
    }

    // ---- notifications ----

    private fun collectNotifications(session: SharedLockSession) {
        // The collector runs in the runtime scope, not in the bring-up call, so it outlives that
        // call and stops only when the notification channel closes or the scope is cancelled.
        ctx.scope.launch {
            // NonCancellable lets the map removal and the send for one note finish even if the
            // scope is cancelled meanwhile.
            session.notifications.consumeEach { note ->
                withContext(NonCancellable) {
                    // A broken link is reported once, by whoever removes the session from the map.
                    when (note) {
                        is SharedLockSessionNote.Broken ->
                            if (sessions.remove(session.id) != null) {
                                // The session object is only removed from the map here, not
                                // retired, and its id stays in own and opSessions.
                                ctx.send(SharedRideEvent.Device.SessionRetired(session.id, RetireReason.Disconnected))
                            }
                        // Every other notification reaches the reducer tagged with this session.
                        else -> ctx.send(SharedRideEvent.Device.Notification(session.id, session.generation, note))
                    }
                }
            }
        }
    }

    // ---- command steps ----

    private suspend fun command(
        op: OperationRef,
        id: DeviceSessionId,
        step: StepId,
        run: suspend (SharedLockSession, SharedCommandContext) -> SharedRideEvent.Device,
    ) {
        // Only the shared map is consulted, so a session need not be in own to take commands.
        val session = sessions[id]
        if (session == null) {
            Timber.w("device: %s names session %s, which is gone", step.value, id.value)
            telemetry.emit(SharedTelemetryEvent("device_session_missing", mapOf("step" to step.value)))
            ctx.send(missing(op, id, step))
            return
        }
        // The step picks the timeout, e.g. CLOSE uses closeMs and BATTERY falls through to
        // statusMs.
        val context = SharedCommandContext(op.opId, step, ATTEMPT, opener.nowMono() + commandBudget(step, session.profile.timeouts))
        // Unlike bring-up, an exception from the session call is not caught here; it leaves handle
        // and no event is sent.
        ctx.send(run(session, context))
    }

    // ---- voice ----

    /** The one effect with no answer: fire, log the non-Ok, say nothing. */
    private suspend fun voice(effect: SharedRideEffect.Device.Voice) {
        // The policy gate comes first, so a disallowed kind is dropped without a log or telemetry.
        if (!ctx.policy.playsVoice(effect.kind)) return
        // Voice needs the session in the shared map, owned by this handler and the recovery not
        // closed; failing any of these counts as gone.
        val session = sessions[effect.session]?.takeIf { effect.session in own && !ctx.recovery.isClosed() }
        if (session == null) {
            Timber.i("device: voice %s skipped, session %s is gone", effect.kind, effect.session.value)
            telemetry.emit(SharedTelemetryEvent("device_voice_skipped", mapOf("kind" to effect.kind.name)))
            return
        }
        val context = SharedCommandContext(effect.op.opId, VOICE, ATTEMPT, opener.nowMono() + commandBudget(VOICE, session.profile.timeouts))
        // The outcome never reaches the reducer; a non-Ok only goes to the log and telemetry,
        // tagged with its class name.
        val outcome = session.voice(context, effect.kind)
        if (outcome !is RawOutcome.Ok) {
            Timber.w("device: voice %s not written: %s", effect.kind, outcome)
            telemetry.emit(SharedTelemetryEvent("device_voice_not_written", mapOf("kind" to effect.kind.name, "outcome" to outcome::class.java.simpleName)))
        }
    }

    // ---- gone ----

    /** Answers a command whose session is gone with that step's `SessionRetired` result. */
    private fun missing(op: OperationRef, id: DeviceSessionId, step: StepId): SharedRideEvent.Device {
        // The reason is Disconnected whatever actually removed the session.
        val reason = RetireReason.Disconnected
        // RAW and any other step without its own branch get a RawResult.
        return when (step) {
            OPEN -> SharedRideEvent.Device.OpenLockResult(op, id, SharedLockOpenResult.SessionRetired(reason))
            CLOSE -> SharedRideEvent.Device.CloseLockResult(op, id, SharedLockCloseResult.SessionRetired(reason))
            STATUS -> SharedRideEvent.Device.GetLockStatusResult(op, id, SharedLockStatusResult.SessionRetired(reason))
            BATTERY -> SharedRideEvent.Device.BatteryResult(op, id, BatteryOutcome.SessionRetired(reason))
            ACTIVATE, DEACTIVATE -> SharedRideEvent.Device.ActivateResult(op, id, ActivationOutcome.SessionRetired(reason))
            AUTHENTICATE -> SharedRideEvent.Device.AuthenticationResult(op, id, AuthenticateOutcome.SessionRetired(reason))
            else -> SharedRideEvent.Device.RawResult(op, id, RawOutcome.SessionRetired(reason))
        }
    }

    // ---- retirement ----

    /** Drops the session, retires it with [reason] and reports the retirement. */
    private fun retire(id: DeviceSessionId, reason: RetireReason) {
        // The SessionRetired event is sent even when the id was no longer in the map.
        sessions.remove(id)?.retire(reason)
        own -= id
        opSessions.values.remove(id)
        ctx.send(SharedRideEvent.Device.SessionRetired(id, reason))
    }

    /** Retires every owned session with [reason] and clears the opener's table, without reporting. */
    private fun revokeLease(reason: RetireReason) {
        // Iterating over a copy allows removing from own inside the loop; sessions in the shared
        // map that this handler did not open are left alone.
        for (id in own.toList()) {
            sessions.remove(id)?.retire(reason)
            own -= id
            opSessions.values.remove(id)
        }
        // The opener's table is cleared only after every owned session has been retired.
        opener.revokeAll()
    }

    // ---- budgets ----

    private fun prepareBudget(p: SharedLockProfile) = p.linkBudgetMs(true)
    /**
     * Prepare passes true and connect passes false to linkBudgetMs.
     */
    private fun connectBudget(p: SharedLockProfile) = p.linkBudgetMs(false)

    /**
     * Steps that move the lock or write to it share openMs; every step not listed, such as STATUS
     * or BATTERY, uses statusMs.
     */
    private fun commandBudget(step: StepId, t: SharedLockTimeouts): Long = when (step) {
        OPEN, ACTIVATE, DEACTIVATE, VOICE, RAW -> t.openMs
        CLOSE -> t.closeMs
        AUTHENTICATE -> t.authMs
        else -> t.statusMs
    }

    // ---- vocabulary ----

    private companion object {
        /**
         * Every context is built with this attempt number, and no step is retried in this class.
         */
        const val ATTEMPT = 1
        /**
         * Marks the ids reported when the opener yields no session.
         */
        const val UNOPENED_PREFIX = "unopened:"

        /**
         * The step value is the text shown in log lines and in the telemetry "step" field.
         */
        val PREPARE = StepId("device:prepare")
        val CONNECT = StepId("device:connect")
        val AUTHENTICATE = StepId("device:authenticate")
        val OPEN = StepId("device:open")
        val CLOSE = StepId("device:close")
        val STATUS = StepId("device:status")
        val BATTERY = StepId("device:battery")
        val ACTIVATE = StepId("device:activate")
        val DEACTIVATE = StepId("device:deactivate")
        val VOICE = StepId("device:voice")
        val RAW = StepId("device:raw")
    }
}
