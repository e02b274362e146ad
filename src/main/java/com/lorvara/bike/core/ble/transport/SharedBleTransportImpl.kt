package com.lorvara.bike.core.ble.transport

import com.lorvara.bike.core.ble.data.service.BleService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The live [SharedBleTransport]: it drives the shared [BleService] GATT through the
 * [SharedBleAttemptRunner] seam, while every link is guarded by a lease from the [SharedBleLeaseArbiter].
 *
 * **Bounded backoff.** [connect] waits out [SharedBleConnectPolicy.retryDelayMs] via the
 * [SharedBleClock]'s `sleep`, and never sleeps past the caller's deadline.
 *
 * **Scan-before-connect.** When the target carries a [SharedBleScanRequest], [connect] first scans
 * through the runner to resolve the peer's address before connecting.
 *
 * **Version-specific policy.** A policy from `versionPolicies` keyed by the target's version replaces
 * the default one.
 */
internal class SharedBleTransportImpl(
    private val runner: SharedBleAttemptRunner,
    private val owner: SharedBleLeaseArbiter.Owner,
    private val arbiter: SharedBleLeaseArbiter,
    private val policy: SharedBleConnectPolicy,
    private val clock: SharedBleClock,
    // Reconnect policy overrides keyed by the target's version.
    private val versionPolicies: Map<Int, SharedBleConnectPolicy> = emptyMap(),
) : SharedBleTransport {
    override val frames: SharedFlow<SharedBleFrame>
        get() = runner.frames

    /**
     * Null when nothing is held, or when the held generation's lease is no longer live.
     */
    override val generation: Long?
        get() = held?.generation?.takeIf { arbiter.isLive(it) }

    @Volatile
    private var held: SharedBleTransport.Connection? = null

    override suspend fun connect(
        target: SharedBleTransport.Target,
        epoch: Long,
        deadlineMono: Long,
    ): SharedBleTransport.ConnectResult {
        // Scan-before-connect: a target with a scan request is first resolved to the scanned address.
        val resolved = target.scan?.let { request ->
            when (val step = scanFor(target, request, epoch, deadlineMono)) {
                is ScanStep.Found -> target.copy(peer = step.address)
                is ScanStep.Ended -> return step.result
            }
        } ?: target
        // Looked up on the resolved target, which keeps the original version because copy changes
        // only the address.
        val effectivePolicy =
            versionPolicies[resolved.version] ?: policy
        // Zero-based index of the attempt passed to the policy; it rises only after a completed
        // backoff sleep.
        var attempt = 0
        while (true) {
            // Remaining time is recomputed on every pass, so time spent in earlier attempts and
            // backoff sleeps counts against the deadline.
            val remaining = deadlineMono - clock.nowMono()
            if (remaining <= 0L) return SharedBleTransport.ConnectResult.TimedOut
            // Every pass acquires a fresh lease, because a Failed attempt revokes its lease before
            // the backoff.
            when (val access = arbiter.acquire(owner, resolved.peer, epoch)) {
                is SharedBleLeaseArbiter.Acquisition.Busy ->
                    return SharedBleTransport.ConnectResult.Busy
                is SharedBleLeaseArbiter.Acquisition.Granted -> {
                    val lease = access.lease
                    val outcome = try {
                        withTimeoutOrNull(remaining) {
                            runner.runAttempt(resolved, lease.generation)
                        }
                    } catch (t: CancellationException) {
                        // Cancelled mid-attempt: release the lease and any GATT work, then rethrow —
                        // a cancelled connect must not report TimedOut or retry.
                        releaseAttempt(lease.generation)
                        throw t
                    }
                    if (outcome == null) {
                        // Deadline hit mid-attempt: revoke this lease so it can never resurrect a link.
                        releaseAttempt(lease.generation)
                        return SharedBleTransport.ConnectResult.TimedOut
                    }
                    when (outcome) {
                        is SharedBleAttemptOutcome.Ready -> {
                            // The lease may have been revoked while the attempt ran, so liveness
                            // is checked again after Ready before the link is recorded.
                            if (!arbiter.isLive(lease.generation)) {
                                // The lease is no longer live: drop the link, never hand it out.
                                runner.abandon(lease.generation)
                                return SharedBleTransport.ConnectResult.Retired
                            }
                            val connection = SharedBleTransport.Connection(resolved, lease.generation)
                            // Recorded so that generation reports this link for as long as its
                            // lease stays live.
                            held = connection
                            return SharedBleTransport.ConnectResult.Connected(connection)
                        }
                        is SharedBleAttemptOutcome.Retired -> {
                            runner.abandon(lease.generation)
                            return SharedBleTransport.ConnectResult.Retired
                        }
                        is SharedBleAttemptOutcome.Failed -> {
                            releaseAttempt(lease.generation)
                            val delayMs =
                                effectivePolicy.retryDelayMs(attempt, outcome.gattStatus)
                                    ?: return SharedBleTransport.ConnectResult.Failed(outcome.gattStatus)
                            // A backoff that cannot finish before the deadline ends the attempt as TimedOut.
                            if (clock.nowMono() + delayMs >= deadlineMono) {
                                return SharedBleTransport.ConnectResult.TimedOut
                            }
                            clock.sleep(delayMs)
                            attempt++
                        }
                    }
                }
            }
        }
    }

    override suspend fun write(connection: SharedBleTransport.Connection, payload: ByteArray): Boolean {
        // The generation must still be the owner's live one; a superseded generation never writes.
        if (!arbiter.isLive(connection.generation)) return false
        return runner.write(connection.generation, payload)
    }

    override fun disconnect(connection: SharedBleTransport.Connection) {
        if (!arbiter.isLive(connection.generation)) return
        releaseAttempt(connection.generation)
        held = null
    }

    override fun isLinkAlive(connection: SharedBleTransport.Connection): Boolean =
        // The connection's generation must still be the owner's live one AND the runner must still
        // see that generation connected.
        arbiter.isLive(connection.generation) && runner.isConnected(connection.generation)

    /**
     * Resolves the peer's address through the runner's scan seam while holding a lease, bounded by
     * both the request's timeout and the remaining deadline; a timeout ends the attempt as
     * [SharedBleTransport.ConnectResult.TimedOut].
     */
    private suspend fun scanFor(
        target: SharedBleTransport.Target,
        request: SharedBleScanRequest,
        epoch: Long,
        deadlineMono: Long,
    ): ScanStep {
        val remaining = deadlineMono - clock.nowMono()
        if (remaining <= 0L) return ScanStep.Ended(SharedBleTransport.ConnectResult.TimedOut)
        val lease =
            when (val access = arbiter.acquire(owner, target.peer, epoch)) {
                is SharedBleLeaseArbiter.Acquisition.Busy ->
                    return ScanStep.Ended(SharedBleTransport.ConnectResult.Busy)
                is SharedBleLeaseArbiter.Acquisition.Granted -> access.lease
            }
        val outcome =
            try {
                // The scan is bounded by the tighter limit; a request timeout of 5000 with 3000 ms
                // left allows 3000 ms.
                withTimeoutOrNull(minOf(request.timeoutMs, remaining)) {
                    runner.scan(request, lease.generation)
                }
            } catch (t: CancellationException) {
                releaseAttempt(lease.generation)
                throw t
            }
        // The scan lease is always released once the scan ends, so the connect loop later acquires
        // its own lease for the resolved target.
        releaseAttempt(lease.generation)
        return when (outcome) {
            is SharedBleScanOutcome.Found -> ScanStep.Found(outcome.address)
            null ->
                ScanStep.Ended(SharedBleTransport.ConnectResult.TimedOut)
            SharedBleScanOutcome.Failed ->
                ScanStep.Ended(SharedBleTransport.ConnectResult.Failed(null))
            SharedBleScanOutcome.Retired ->
                ScanStep.Ended(SharedBleTransport.ConnectResult.Retired)
        }
    }

    /**
     * Result of the scan step: either an address to connect to, or a final result that connect
     * returns as is.
     */
    private sealed interface ScanStep {
        data class Found(val address: String) : ScanStep

        data class Ended(val result: SharedBleTransport.ConnectResult) : ScanStep
    }

    /** Abandons any in-flight/held GATT work for [generation] and revokes its lease. */
    private fun releaseAttempt(generation: Long) {
        runner.abandon(generation)
        arbiter.revoke(generation)
    }

    /**
     * create always supplies LEGACY_BY_VERSION, so a target whose version is in that map ignores
     * the policy passed here.
     */
    internal companion object {
        /** Builds a transport backed by [service]'s shared runner, owner, arbiter and clock. */
        fun create(
            service: BleService,
            policy: SharedBleConnectPolicy = SharedBleConnectPolicy(),
        ): SharedBleTransport = SharedBleTransportImpl(
            runner = service.sharedAttemptRunner(),
            owner = service.bleOwner(),
            arbiter = service.sharedArbiter(),
            policy = policy,
            clock = service.sharedClock(),
            versionPolicies = SharedBleConnectPolicy.LEGACY_BY_VERSION,
        )
    }
}
