/*
 * Creates SharedLockSessionImpl instances, passing the caller's binding, profile and transport
 * along with the factory's clock and diagnostics sink. When none are given, the clock defaults to
 * the system clock and the sink to one that discards events. The counter lives in the private
 * companion object, so its numbering is shared by every factory instance in the process.
 */
package com.lorvara.bike.core.lock.session

import com.lorvara.bike.core.ble.transport.SharedBleClock
import com.lorvara.bike.core.ble.transport.SharedBleTransport
import com.lorvara.bike.core.ble.transport.SystemSharedBleClock
import com.lorvara.bike.core.lock.diagnostics.SharedDeviceDiagnosticsSink
import com.lorvara.bike.core.lock.profile.SharedLockProfile
import com.lorvara.bike.core.model.ridesession.ConnectionGeneration
import com.lorvara.bike.core.model.ridesession.DeviceSessionId

import java.util.concurrent.atomic.AtomicLong

/**
 * Constructs [SharedLockSession]s, each tied to a [SharedSessionBinding].
 *
 * Session ids come from a monotonic [AtomicLong] sequence shared by all
 * factories; every new session starts at connection generation 0.
 */
class SharedLockSessionFactory(
    private val clock: SharedBleClock = SystemSharedBleClock,
    private val diagnostics: SharedDeviceDiagnosticsSink = NoDiagnostics,
) {
    /**
     * Each call increments the counter before reading it, so with the counter starting at 0 the
     * first session is "session-1" and the next is "session-2", even if a different factory makes
     * it.
     */
    fun create(
        binding: SharedSessionBinding,
        profile: SharedLockProfile,
        transport: SharedBleTransport,
    ): SharedLockSession = SharedLockSessionImpl(
        id = DeviceSessionId("session-${sessions.incrementAndGet()}"),
        binding = binding,
        profile = profile,
        transport = transport,
        clock = clock,
        diagnostics = diagnostics,
        generation = ConnectionGeneration(0),
    )

    private companion object {
        // AtomicLong makes the increment-and-read a single step, so concurrent create calls cannot
        // receive the same number.
        val sessions = AtomicLong(0)

        // This sink ignores every event and its attributes, so sessions built without a sink
        // record nothing.
        val NoDiagnostics: SharedDeviceDiagnosticsSink = object : SharedDeviceDiagnosticsSink {
            override fun record(event: String, attrs: Map<String, String>) {
            }
        }
    }
}
