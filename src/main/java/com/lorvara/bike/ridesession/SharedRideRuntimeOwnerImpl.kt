package com.lorvara.bike.ridesession

import com.lorvara.bike.core.model.ridesession.Region
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.core.utils.session.SharedRideTeardownReason
import com.lorvara.bike.feature.shared.ridesession.coordinator.SharedRentalCoordinator
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.RegionUiModel
import com.lorvara.bike.feature.shared.ridesession.port.SharedRidePolicyResolver
import com.lorvara.bike.feature.shared.ridesession.port.SharedRideRuntimeOwner
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedRideRuntime
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The single owner of the shared-ride runtime (see [SharedRideRuntimeOwner]). It creates the runtime
 * for the authenticated account + the requested region through the factory, and rebuilds it when the
 * key changes.
 *
 * `currentFor` and `teardown` are serialized by one `Mutex`, so a concurrent `teardown` can't run inside
 * `currentFor`'s destroy→bump→create gap. The attached-host bookkeeping (`attach`/`detach`/`fence`)
 * stays outside that lock and goes straight to the current runtime's own methods. A rebuild bumps the
 * epoch held by the [SharedRideEpochStore].
 */
@Singleton
class SharedRideRuntimeOwnerImpl @Inject constructor(
    private val account: SharedRideAccountSourceImpl,
    private val epochStore: SharedRideEpochStore,
    private val factory: SharedRideRuntime.Factory,
    private val resolver: SharedRidePolicyResolver,
) : SharedRideRuntimeOwner {

    /**
     * Written only under the mutex (in currentFor and teardown). It is volatile so the lock-free
     * readers below see the latest pair.
     */
    @Volatile private var current: Pair<RuntimeKey, SharedRideRuntime>? = null
    private val mutex = Mutex()

    /**
     * Set by [hostDestroyed] when the shared-ride host goes away; consumed (cleared) by the next
     * [currentFor], which then rebuilds a same-key runtime if that runtime would still open on `Loading`.
     *
     * [hostDestroyed] is deliberately not guarded by the mutex, so it never waits on a running teardown.
     */
    private val hostGone = AtomicBoolean(false)

    override suspend fun currentFor(region: Region): SharedRideRuntime? = mutex.withLock {
        // With no account namespace, no runtime is created and any stored runtime is left as is.
        val acct = account.accountNamespace() ?: return@withLock null
        var key = RuntimeKey(acct, epochStore.current(), region)
        val existing = current
        // Consume the flag now (atomic) so exactly one call takes the forced rebuild. `forceRebuild`
        // only strips a still-`Loading` runtime — already-loaded content is kept.
        val forceRebuild = hostGone.getAndSet(false)
        // Reuse the existing runtime when it matches `key` (incl. region), unless a destroyed host left
        // it still opening on `Loading`.
        if (existing != null && existing.first == key && (!forceRebuild || !opensOnLoading(existing.second))) return@withLock existing.second
        // Tear the prior runtime down before minting a new epoch; awaited under this mutex. The reason
        // is derived from what actually changed.
        if (existing != null) {
            // An equal key reaches this point only through a forced rebuild. Otherwise a different
            // account wins, and anything else is reported as a region switch.
            val reason = when {
                existing.first == key -> SharedRideTeardownReason.HostReopened
                existing.first.accountNs != acct -> SharedRideTeardownReason.AccountSwitched
                else -> SharedRideTeardownReason.RegionSwitched
            }
            timber.log.Timber.i("owner: tearing the runtime down (%s)", reason)
            // The finally unpublishes the old runtime even if its teardown throws. The exception
            // then propagates and no replacement is created.
            try { existing.second.teardown(reason) } finally { current = null }
            // Mint the rebuilt epoch only after the teardown has completed.
            key = key.copy(epoch = epochStore.bump())
        }
        // The key carries the freshly bumped epoch, so even a HostReopened rebuild gets a key
        // different from the runtime it replaces.
        val runtime = factory.create(key, resolver.resolve(region))
        // Restore before publishing — the runtime isn't visible to any screen until it is stored below.
        runtime.restore()
        // If restore throws, nothing is stored and current stays null.
        current = key to runtime
        runtime
    }

    /**
     * Lock-free read. It returns null between a teardown and the next currentFor, and may return
     * the outgoing runtime while a rebuild is in progress.
     */
    override fun current(): SharedRideRuntime? = current?.second

    /** True when the coordinator would present this runtime's current state as loading. */
    private fun opensOnLoading(runtime: SharedRideRuntime): Boolean =
        SharedRentalCoordinator.combine(
            s = runtime.state.value,
            regionUi = RegionUiModel(),
            runtimeKey = runtime.key,
        ).loading != null

    /**
     * These are no-ops when no runtime is stored. They are not locked, so during a rebuild they
     * reach whichever runtime is stored at that moment.
     */
    override fun attach(hostId: String) { current?.second?.attach(hostId) }
    override fun detach(hostId: String) { current?.second?.detach(hostId) }

    /**
     * This is not under the mutex, so it returns immediately even while currentFor or teardown
     * holds the lock.
     */
    override fun fence(reason: SharedRideTeardownReason) {
        current?.second?.fence()
    }

    /**
     * The epoch is bumped even when no runtime is stored.
     */
    override suspend fun teardown(reason: SharedRideTeardownReason): Unit = mutex.withLock {
        // Bump the epoch first, before tearing down the current runtime.
        epochStore.bump()
        try { current?.second?.teardown(reason) } finally { current = null }
    }

    override fun hostDestroyed() {
        // Intentionally not guarded by the mutex: see the KDoc on `hostGone`.
        hostGone.set(true)
    }
}
