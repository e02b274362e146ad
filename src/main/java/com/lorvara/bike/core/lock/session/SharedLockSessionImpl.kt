/*
 * Runs one lock's BLE session from link to commands. connect asks the transport for a link and
 * starts a listener that feeds that link's frames into onFrame; authenticate writes the profile's
 * auth frames one by one; each later command is encoded by the profile, written by exchange, and
 * settled by a waiter in SharedWaiterRegistry that a matching frame, a timeout, a link drop or
 * retirement ends. Frames no waiter takes are decoded and pushed to the notifications channel.
 * connection, authenticated and retiredBy are the state every path checks, and retire ends the
 * session for good.
 */
package com.lorvara.bike.core.lock.session

import com.lorvara.bike.core.ble.transport.SharedBleClock
import com.lorvara.bike.core.ble.transport.SharedBleFrame
import com.lorvara.bike.core.ble.transport.SharedBleTransport
import com.lorvara.bike.core.lock.diagnostics.SharedDeviceDiagnosticsSink
import com.lorvara.bike.core.lock.profile.Decoded
import com.lorvara.bike.core.lock.profile.ProfileCommand
import com.lorvara.bike.core.lock.profile.SharedLockProfile
import com.lorvara.bike.core.model.lock.VoiceType
import com.lorvara.bike.core.model.ridesession.ActivationOutcome
import com.lorvara.bike.core.model.ridesession.AuthenticateOutcome
import com.lorvara.bike.core.model.ridesession.BatteryOutcome
import com.lorvara.bike.core.model.ridesession.ConnectOutcome
import com.lorvara.bike.core.model.ridesession.ConnectionGeneration
import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.core.model.ridesession.LockStatusObservation
import com.lorvara.bike.core.model.ridesession.LockStatusSource
import com.lorvara.bike.core.model.ridesession.PrepareOutcome
import com.lorvara.bike.core.model.ridesession.RawOutcome
import com.lorvara.bike.core.model.ridesession.RetireReason
import com.lorvara.bike.core.model.ridesession.SharedLockCloseResult
import com.lorvara.bike.core.model.ridesession.SharedLockOpenResult
import com.lorvara.bike.core.model.ridesession.SharedLockStatusResult
import com.lorvara.bike.core.utils.HexUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * One lock's BLE session: connects through [transport], authenticates with the [profile]'s
 * sequence, then runs each command as a write answered by the first frame the profile's matcher
 * accepts. Frames no command waits for are decoded into notifications.
 */
internal class SharedLockSessionImpl(
    override val id: DeviceSessionId,
    override val binding: SharedSessionBinding,
    override val profile: SharedLockProfile,
    internal val transport: SharedBleTransport,
    private val clock: SharedBleClock,
    internal val diagnostics: SharedDeviceDiagnosticsSink,
    override val generation: ConnectionGeneration,
) : SharedLockSession {

    /**
     * SupervisorJob keeps one failed child, such as the frame listener, from cancelling the scope;
     * retire cancels the whole scope last.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds one waiter per exchange in flight; onFrame offers each frame here first, so a frame a
     * waiter accepts does not also reach notifications.
     */
    private val waiters = SharedWaiterRegistry()
    /**
     * BUFFERED with trySend: when the buffer is full or closed, onFrame drops the notification
     * instead of suspending the frame collector.
     */
    private val channel = Channel<SharedLockNotification>(Channel.BUFFERED)
    /**
     * Starts Idle; connect, authenticate and exchange move it along, and retire, linkBroken and
     * idle set it back to Idle.
     */
    private val _progress = MutableStateFlow<SharedLockProgress>(SharedLockProgress.Idle)

    /**
     * Volatile because the listener on Dispatchers.IO and callers of the suspend methods read and
     * write these fields from different threads.
     */
    @Volatile private var connection: SharedBleTransport.Connection? = null
    @Volatile private var authenticated = false
    /**
     * Non-null once retire has run; connect, authenticate, command and exchange check it first and
     * hand back a SessionRetired outcome with this reason.
     */
    @Volatile private var retiredBy: RetireReason? = null
    /**
     * The frame collector for the current link; listen cancels the old one before starting
     * another.
     */
    @Volatile private var listener: Job? = null

    override val notifications: ReceiveChannel<SharedLockNotification> get() = channel
    override val progress: StateFlow<SharedLockProgress> = _progress.asStateFlow()

    /**
     * True only with a connection the transport still calls alive; a null connection gives false.
     */
    override val isLinkUp: Boolean
        get() = connection?.let { transport.isLinkAlive(it) } == true

    /**
     * Profiles without auth are ready as soon as the link is up; others also need authenticated,
     * which authenticate sets and connect, linkBroken and retire clear.
     */
    override val isCommandReady: Boolean
        get() = isLinkUp && (authenticated || !profile.protocolCapabilities.needsAuth)

    /**
     * Runs once: a second call returns at the first check. connection is cleared here directly, so
     * a later linkBroken returns early and sends no Broken note into the closed channel;
     * cancelling the scope also stops the listener.
     */
    override fun retire(reason: RetireReason) {
        if (retiredBy != null) return
        retiredBy = reason
        waiters.retireAll(reason)
        connection?.let { transport.disconnect(it) }
        connection = null
        authenticated = false
        channel.close()
        _progress.value = SharedLockProgress.Idle
        scope.cancel()
        diagnostics.record("lock_session_retired", mapOf("session" to id.value, "reason" to reason.name))
    }

    // ---- link ----

    override suspend fun connect(ctx: SharedCommandContext): ConnectOutcome {
        // A retired session can't relink; the stored reason is passed back.
        retiredBy?.let { return ConnectOutcome.SessionRetired(it) }
        // Checked before the link test, so missing credentials fail even while a link is up.
        if (!profile.hasCredentials(binding)) return ConnectOutcome.CredentialsUnavailable
        // A live link returns Linked at once without reconnecting or touching authenticated, so a
        // repeated prepare keeps an earlier auth.
        if (isLinkUp) return ConnectOutcome.Linked
        // Profiles that scan first show Scanning, and the target then carries the profile's scan
        // request; otherwise scan is null.
        _progress.value = if (profile.scansBeforeConnect) SharedLockProgress.Scanning else SharedLockProgress.Connecting
        // The peer is the lock's MAC from the binding; the session id and lock version go with it
        // to the transport.
        val target = SharedBleTransport.Target(
            sessionId = id.value,
            peer = binding.lockData.bluetoothExtra.mac,
            version = binding.lockData.version,
            scan = if (profile.scansBeforeConnect) profile.scanRequest(binding) else null,
        )
        // generation.value tags the link, and ctx.deadlineMs bounds the whole connect attempt.
        return when (val result = transport.connect(target, generation.value, ctx.deadlineMs)) {
            is SharedBleTransport.ConnectResult.Connected -> {
                // authenticated is reset because a new link needs its own auth, and listen binds
                // onFrame to this link's generation before progress moves to Discovering.
                connection = result.connection
                authenticated = false
                listen(result.connection)
                _progress.value = SharedLockProgress.Discovering
                ConnectOutcome.Linked
            }
            // idle sets progress back to Idle and returns the outcome, so each failed connect
            // leaves the session Idle.
            SharedBleTransport.ConnectResult.Busy -> idle(ConnectOutcome.RadioBusy)
            // The transport retiring the attempt is reported as a Handoff retirement, but
            // retiredBy itself is not set here.
            SharedBleTransport.ConnectResult.Retired -> idle(ConnectOutcome.SessionRetired(RetireReason.Handoff))
            // Timed-out and failed connects both report ConnectTimeout; the failure detail is not
            // passed on.
            SharedBleTransport.ConnectResult.TimedOut,
            is SharedBleTransport.ConnectResult.Failed -> idle(ConnectOutcome.ConnectTimeout)
        }
    }

    override suspend fun authenticate(ctx: SharedCommandContext): AuthenticateOutcome {
        retiredBy?.let { return AuthenticateOutcome.SessionRetired(it) }
        // Auth needs a live link; this method does not connect on its own.
        if (!isLinkUp) return AuthenticateOutcome.Disconnected
        // Skips any write when the profile has no auth, or when this link is already authenticated
        // and the profile doesn't ask for auth again on reuse; e.g. needsAuth true, authenticated
        // true and needsAuthOnReuse false returns CommandReady with nothing sent.
        if (!profile.protocolCapabilities.needsAuth || (authenticated && !profile.protocolCapabilities.needsAuthOnReuse)) {
            authenticated = true
            _progress.value = SharedLockProgress.Ready
            return AuthenticateOutcome.CommandReady
        }
        // A profile with no auth sequence for this binding fails auth outright.
        val frames = profile.authSequence(binding) ?: return AuthenticateOutcome.AuthFailed
        _progress.value = SharedLockProgress.Authing
        for (frame in frames) {
            // Frames go out through exchange, not command: command would refuse them, since
            // isCommandReady is false until auth ends for a profile that needs it.
            when (val outcome = exchange(ctx, ProfileCommand.Auth, frame.bytes, profile.timeouts.authMs)) {
                is SharedWaiterRegistry.Outcome.Answered -> {
                    val decoded = profile.decode(outcome.frame, ProfileCommand.Auth)
                    // Each step must decode as an Ack with no code; any other frame or a rejection
                    // code stops the sequence as AuthFailed.
                    if (decoded !is Decoded.Ack || decoded.code != null) return AuthenticateOutcome.AuthFailed
                }
                // A timeout on any step fails the whole auth; frames already sent are not undone.
                SharedWaiterRegistry.Outcome.Timeout -> return AuthenticateOutcome.AuthFailed
                SharedWaiterRegistry.Outcome.Disconnected -> return AuthenticateOutcome.Disconnected
                is SharedWaiterRegistry.Outcome.Retired -> return AuthenticateOutcome.SessionRetired(outcome.reason)
            }
        }
        // Reached only after every frame in the sequence was acked; an empty sequence reaches it
        // at once.
        authenticated = true
        _progress.value = SharedLockProgress.Ready
        return AuthenticateOutcome.CommandReady
    }

    /**
     * Chains connect and authenticate, turning each non-success into the matching PrepareOutcome;
     * auth is tried only after Linked.
     */
    override suspend fun prepare(ctx: SharedCommandContext): PrepareOutcome {
        when (val linked = connect(ctx)) {
            ConnectOutcome.Linked -> Unit
            ConnectOutcome.CredentialsUnavailable -> return PrepareOutcome.CredentialsUnavailable
            ConnectOutcome.ConnectTimeout -> return PrepareOutcome.ConnectTimeout
            ConnectOutcome.RadioBusy -> return PrepareOutcome.RadioBusy
            is ConnectOutcome.SessionRetired -> return PrepareOutcome.SessionRetired(linked.reason)
        }
        return when (val auth = authenticate(ctx)) {
            AuthenticateOutcome.CommandReady -> PrepareOutcome.Ok
            AuthenticateOutcome.AuthFailed -> PrepareOutcome.AuthFailed
            AuthenticateOutcome.Disconnected -> PrepareOutcome.Disconnected
            is AuthenticateOutcome.SessionRetired -> PrepareOutcome.SessionRetired(auth.reason)
        }
    }

    // ---- commands ----

    override suspend fun openLock(ctx: SharedCommandContext): SharedLockOpenResult =
        when (val outcome = command(ctx, ProfileCommand.Open, null, profile.timeouts.openMs)) {
            is SharedWaiterRegistry.Outcome.Answered -> when (val d = profile.decode(outcome.frame, ProfileCommand.Open)) {
                is Decoded.Ack -> if (d.code == null) {
                    // A clean Ack becomes Ok with the profile's apiLockCmd, or an empty string
                    // when that is null, stamped with wall-clock time rather than the monotonic
                    // clock used for deadlines.
                    SharedLockOpenResult.Ok(profile.apiLockCmd(ProfileCommand.Open, d).orEmpty(), System.currentTimeMillis())
                } else {
                    // A non-null code is the lock refusing and is passed on; any decoded form
                    // other than Ack is an InvalidFrame.
                    SharedLockOpenResult.Rejected(d.code)
                }
                else -> SharedLockOpenResult.InvalidFrame
            }
            // Unlike close, an open timeout is reported as Timeout whatever the profile.
            SharedWaiterRegistry.Outcome.Timeout -> SharedLockOpenResult.Timeout
            SharedWaiterRegistry.Outcome.Disconnected -> SharedLockOpenResult.Disconnected
            is SharedWaiterRegistry.Outcome.Retired -> SharedLockOpenResult.SessionRetired(outcome.reason)
        }

    /**
     * On profiles whose close is a physical report, the ack alone doesn't show the lock shut, so
     * the result is AwaitPhysicalReport and the report comes later through onFrame as a
     * PhysicalReport.
     */
    override suspend fun closeLock(ctx: SharedCommandContext): SharedLockCloseResult =
        when (val outcome = command(ctx, ProfileCommand.Close, null, profile.timeouts.closeMs)) {
            is SharedWaiterRegistry.Outcome.Answered -> when (val d = profile.decode(outcome.frame, ProfileCommand.Close)) {
                is Decoded.Ack -> when {
                    // A rejection code is checked before closeIsPhysicalReport, so a refused close
                    // is Rejected even on such profiles; a plain Closed carries closeReportCmd,
                    // falling back to apiLockCmd when that is null.
                    d.code != null -> SharedLockCloseResult.Rejected(d.code)
                    profile.protocolCapabilities.closeIsPhysicalReport -> SharedLockCloseResult.AwaitPhysicalReport
                    else -> SharedLockCloseResult.Closed(
                        profile.closeReportCmd(ProfileCommand.Close, d) ?: profile.apiLockCmd(ProfileCommand.Close, d)
                    )
                }
                is Decoded.Status -> if (d.open) SharedLockCloseResult.AwaitPhysicalReport else SharedLockCloseResult.Closed()
                else -> SharedLockCloseResult.InvalidFrame
            }
            // On physical-report profiles a timeout still yields AwaitPhysicalReport, since the
            // report may arrive after the wait; other profiles get Timeout.
            SharedWaiterRegistry.Outcome.Timeout ->
                if (profile.protocolCapabilities.closeIsPhysicalReport) SharedLockCloseResult.AwaitPhysicalReport
                else SharedLockCloseResult.Timeout
            SharedWaiterRegistry.Outcome.Disconnected -> SharedLockCloseResult.Disconnected
            is SharedWaiterRegistry.Outcome.Retired -> SharedLockCloseResult.SessionRetired(outcome.reason)
        }

    override suspend fun getLockStatus(ctx: SharedCommandContext): SharedLockStatusResult {
        // Profiles without status answer Unsupported before any link or retirement check, so even
        // a retired session returns Unsupported here.
        if (!profile.protocolCapabilities.hasStatus) return SharedLockStatusResult.Unsupported
        return when (val outcome = command(ctx, ProfileCommand.Status, null, profile.timeouts.statusMs)) {
            is SharedWaiterRegistry.Outcome.Answered -> {
                // One wall-clock time, taken when the answer arrived, stamps the observation.
                val now = System.currentTimeMillis()
                // A Status frame gives Open or Closed plus its battery reading; any other answer
                // is still a Read, with Unknown state and no battery, not an error.
                when (val d = profile.decode(outcome.frame, ProfileCommand.Status)) {
                    is Decoded.Status -> SharedLockStatusResult.Read(
                        if (d.open) LockStatusObservation.Open(LockStatusSource.Device, now)
                        else LockStatusObservation.Closed(LockStatusSource.Device, now),
                        d.batteryMv,
                    )
                    else -> SharedLockStatusResult.Read(LockStatusObservation.Unknown(LockStatusSource.Device, now), null)
                }
            }
            SharedWaiterRegistry.Outcome.Timeout -> SharedLockStatusResult.Timeout
            SharedWaiterRegistry.Outcome.Disconnected -> SharedLockStatusResult.Disconnected
            is SharedWaiterRegistry.Outcome.Retired -> SharedLockStatusResult.SessionRetired(outcome.reason)
        }
    }

    override suspend fun getBattery(ctx: SharedCommandContext): BatteryOutcome {
        // Like status, a profile without battery support returns Unsupported before any link or
        // retirement check.
        if (!profile.protocolCapabilities.hasBattery) return BatteryOutcome.Unsupported
        // Battery reads reuse the status timeout.
        return when (val outcome = command(ctx, ProfileCommand.Battery, null, profile.timeouts.statusMs)) {
            is SharedWaiterRegistry.Outcome.Answered -> {
                // Only a Status decode with a battery value counts; an Ack, or a Status whose
                // batteryMv is null, becomes Unsupported rather than an error.
                val mv = (profile.decode(outcome.frame, ProfileCommand.Battery) as? Decoded.Status)?.batteryMv
                if (mv != null) BatteryOutcome.Ok(mv, null) else BatteryOutcome.Unsupported
            }
            SharedWaiterRegistry.Outcome.Timeout -> BatteryOutcome.Timeout
            SharedWaiterRegistry.Outcome.Disconnected -> BatteryOutcome.Disconnected
            is SharedWaiterRegistry.Outcome.Retired -> BatteryOutcome.SessionRetired(outcome.reason)
        }
    }

    /**
     * Activate and deactivate share one path in which only the command differs.
     */
    override suspend fun activate(ctx: SharedCommandContext): ActivationOutcome = activation(ctx, ProfileCommand.Activate)

    override suspend fun deactivate(ctx: SharedCommandContext): ActivationOutcome = activation(ctx, ProfileCommand.Deactivate)

    /**
     * The voice kind's value is sent as a one-byte argument for the profile to encode.
     */
    override suspend fun voice(ctx: SharedCommandContext, kind: VoiceType): RawOutcome =
        raw(ctx, ProfileCommand.Voice, byteArrayOf(kind.value))

    /**
     * The hex string is turned into bytes and passed as the Raw argument; profile.encode builds
     * the frame around it.
     */
    override suspend fun writeRaw(ctx: SharedCommandContext, hex: String): RawOutcome =
        raw(ctx, ProfileCommand.Raw, HexUtils.hexStringToBytes(hex))

    /**
     * Both commands use the open timeout, and only an Ack with no code is Ok.
     */
    private suspend fun activation(ctx: SharedCommandContext, cmd: ProfileCommand): ActivationOutcome =
        when (val outcome = command(ctx, cmd, null, profile.timeouts.openMs)) {
            is SharedWaiterRegistry.Outcome.Answered -> when (val d = profile.decode(outcome.frame, cmd)) {
                is Decoded.Ack -> if (d.code == null) ActivationOutcome.Ok else ActivationOutcome.Rejected(d.code)
                else -> ActivationOutcome.InvalidFrame
            }
            SharedWaiterRegistry.Outcome.Timeout -> ActivationOutcome.Timeout
            SharedWaiterRegistry.Outcome.Disconnected -> ActivationOutcome.Disconnected
            is SharedWaiterRegistry.Outcome.Retired -> ActivationOutcome.SessionRetired(outcome.reason)
        }

    /**
     * Every raw command uses the status timeout; an answer is Ok unless it decodes as an Ack with
     * a code, and a non-Ack answer returns its frame payload as hex.
     */
    private suspend fun raw(ctx: SharedCommandContext, cmd: ProfileCommand, arg: ByteArray): RawOutcome =
        when (val outcome = command(ctx, cmd, arg, profile.timeouts.statusMs)) {
            is SharedWaiterRegistry.Outcome.Answered -> when (val d = profile.decode(outcome.frame, cmd)) {
                is Decoded.Ack -> if (d.code == null) {
                    // The decoded payload wins when the profile extracted one; otherwise the whole
                    // frame payload is hex-encoded.
                    RawOutcome.Ok(HexUtils.encodeHexStr(d.payload ?: outcome.frame.payload))
                } else {
                    RawOutcome.Rejected(d.code)
                }
                else -> RawOutcome.Ok(HexUtils.encodeHexStr(outcome.frame.payload))
            }
            SharedWaiterRegistry.Outcome.Timeout -> RawOutcome.Timeout
            SharedWaiterRegistry.Outcome.Disconnected -> RawOutcome.Disconnected
            is SharedWaiterRegistry.Outcome.Retired -> RawOutcome.SessionRetired(outcome.reason)
        }

    /** Encodes [cmd] and runs it as one exchange; encoding failures count as a dropped link. */
    private suspend fun command(
        ctx: SharedCommandContext,
        cmd: ProfileCommand,
        arg: ByteArray?,
        timeoutMs: Long,
    ): SharedWaiterRegistry.Outcome {
        // Retirement is checked before readiness, so a retired session reports its reason instead
        // of a plain Disconnected.
        retiredBy?.let { return SharedWaiterRegistry.Outcome.Retired(it) }
        // Not ready covers both a missing link and a link still awaiting auth; each is reported as
        // Disconnected.
        if (!isCommandReady) return SharedWaiterRegistry.Outcome.Disconnected
        // A throwing encoder is logged and reported as Disconnected, but linkBroken is not called,
        // so the link stays up.
        val bytes = try {
            profile.encode(cmd, binding, arg)
        } catch (e: Exception) {
            Timber.w(e, "lock session %s: encode %s failed", id.value, cmd)
            return SharedWaiterRegistry.Outcome.Disconnected
        }
        return exchange(ctx, cmd, bytes, timeoutMs)
    }

    /** Writes [bytes] and waits for the matching frame, bounded by [timeoutMs] and the step deadline. */
    private suspend fun exchange(
        ctx: SharedCommandContext,
        cmd: ProfileCommand,
        bytes: ByteArray,
        timeoutMs: Long,
    ): SharedWaiterRegistry.Outcome {
        // Checked again here because authenticate calls exchange directly, not through command.
        retiredBy?.let { return SharedWaiterRegistry.Outcome.Retired(it) }
        // Reads the volatile connection once, so the whole exchange uses one link even if
        // linkBroken clears the field meanwhile.
        val live = connection ?: return SharedWaiterRegistry.Outcome.Disconnected
        // The wait ends at whichever comes first on the monotonic clock, the step deadline or now
        // plus this command's timeout; e.g. deadline 10000, now 8000 and timeout 5000 give
        // min(10000, 13000) = 10000.
        val deadline = minOf(ctx.deadlineMs, clock.nowMono() + timeoutMs)
        // Registered before the write, so an answer arriving right after the write can already be
        // matched; it carries the op, step, attempt and link generation, and the profile's matcher
        // for this command and these bytes.
        val waiter = waiters.register(
            ctx.opId.value, ctx.stepId.value, ctx.attempt, live.generation, deadline, profile.matcher(cmd, bytes),
        )
        _progress.value = SharedLockProgress.Writing(ctx.opId)
        // A failed write removes the waiter first and then treats the link as broken, so no waiter
        // for an unsent command remains.
        if (!transport.write(live, bytes)) {
            waiters.remove(waiter)
            linkBroken()
            return SharedWaiterRegistry.Outcome.Disconnected
        }
        _progress.value = SharedLockProgress.Awaiting(ctx.opId)
        // Waits for what is left of the budget, never a negative amount; e.g. deadline 10000 and
        // now 10200 give 0, which times out at once. On timeout the waiter is removed, so a late
        // answer then goes through onFrame's decode path.
        val outcome = withTimeoutOrNull((deadline - clock.nowMono()).coerceAtLeast(0L)) {
            awaitOutcome(waiter)
        } ?: SharedWaiterRegistry.Outcome.Timeout.also { waiters.remove(waiter) }
        // Skipped once retired, so retire's Idle is not overwritten by Ready.
        if (retiredBy == null) _progress.value = SharedLockProgress.Ready
        return outcome
    }

    // ---- frames ----

    private fun listen(live: SharedBleTransport.Connection) {
        // Cancelling the earlier collector leaves one listener, bound to the newest link.
        listener?.cancel()
        listener = scope.launch {
            // Only frames of this link's generation pass, so late frames from an older link are
            // dropped.
            transport.frames
                .filter { it.generation == live.generation }
                .collect(FrameCollector(this@SharedLockSessionImpl))
        }
    }

    /** A frame on this session's link: it answers a waiting command, or it is a report of its own. */
    internal suspend fun onFrame(frame: SharedBleFrame) {
        // The profile may need several frames for one message; null means nothing whole is ready
        // yet and this call stops.
        val payload = profile.reassemble(frame.payload) ?: return
        // When reassembly returned the very same array, the frame is reused; otherwise a copy
        // carries the joined payload.
        val whole = if (payload === frame.payload) frame else frame.copy(payload = payload)
        // A frame a waiter accepts is a command's answer and goes no further.
        if (waiters.offer(whole)) return
        // Without a live connection, unrequested frames are ignored.
        val live = connection ?: return
        // decode gets no command because nothing asked for this frame; a Status becomes a
        // PhysicalReport with closed as the opposite of open.
        when (val decoded = profile.decode(whole, null)) {
            is Decoded.Unsolicited -> channel.trySend(decoded.notification)
            is Decoded.Status -> channel.trySend(SharedLockNotification.PhysicalReport(closed = !decoded.open))
            is Decoded.Ack -> {
                // Some profiles want frames written back after an unrequested ack; postAckFrames
                // lists them, and an empty list sends nothing.
                val acks = profile.postAckFrames(decoded.cmd, decoded)
                if (acks.isNotEmpty()) acknowledgeUnsolicited(acks, decoded, live)
                // An unrequested Close ack with no code is reported as a closed PhysicalReport
                // carrying the profile's close report command.
                if (decoded.cmd == ProfileCommand.Close && decoded.code == null) {
                    channel.trySend(
                        SharedLockNotification.PhysicalReport(true, profile.closeReportCmd(ProfileCommand.Close, decoded))
                    )
                }
            }
            is Decoded.Invalid -> channel.trySend(SharedLockNotification.Unknown(whole.payload))
        }
    }

    /**
     * Runs only while a connection is set, so repeated failures report one break; it clears auth,
     * hands every waiter to disconnectAll and sends Broken on the channel.
     */
    private fun linkBroken() {
        if (connection == null) return
        connection = null
        authenticated = false
        waiters.disconnectAll()
        _progress.value = SharedLockProgress.Idle
        channel.trySend(SharedLockSessionNote.Broken)
        diagnostics.record("lock_link_broken", mapOf("session" to id.value))
    }

    /**
     * Used by connect's failure branches: resets progress to Idle and passes the result through
     * unchanged.
     */
    private fun <T> idle(result: T): T {
        _progress.value = SharedLockProgress.Idle
        return result
    }
}
