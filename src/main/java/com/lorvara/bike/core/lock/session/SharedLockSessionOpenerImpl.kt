/*
 * Builds a session by looking up default timing for the binding's region, creating a profile with
 * it, then passing binding, profile and the one shared transport to the session factory.
 */
package com.lorvara.bike.core.lock.session

import com.lorvara.bike.core.ble.transport.SharedBleClock
import com.lorvara.bike.core.ble.transport.SharedBleTransport
import com.lorvara.bike.core.lock.profile.SharedLockProfileFactory
import com.lorvara.bike.core.lock.profile.SharedLockRegionDefaults

import javax.inject.Inject
import javax.inject.Singleton

/** Opens sessions whose profiles are seeded with the timing of the runtime key's region. */
@Singleton
class SharedLockSessionOpenerImpl @Inject constructor(
    private val transport: SharedBleTransport,
    private val sessions: SharedLockSessionFactory,
    private val clock: SharedBleClock,
) : SharedLockSessionOpener {
    override fun open(binding: SharedSessionBinding): SharedLockSession? {
        val timing = SharedLockRegionDefaults.of(binding.runtimeKey.region).timing
        // An unknown profile id yields null before the session factory is called, so no session is
        // created.
        val profile = SharedLockProfileFactory.create(binding.profileId, timing) ?: return null
        return sessions.create(binding, profile, transport)
    }

    override fun revokeAll() {
        // With no current generation nothing is disconnected; otherwise the generation is wrapped
        // in a connection with the placeholder target.
        transport.generation?.let { gen ->
            transport.disconnect(SharedBleTransport.Connection(REVOKE_TARGET, gen))
        }
    }

    override fun nowMono(): Long = clock.nowMono()

    private companion object {
        /** Placeholder target used when disconnecting the current generation. */
        val REVOKE_TARGET = SharedBleTransport.Target("revoke-all", "", 0)
    }
}
