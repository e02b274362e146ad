package com.lorvara.bike.feature.shared.ridesession.runtime

import android.content.Context

import com.lorvara.bike.core.lock.session.SharedLockSession
import com.lorvara.bike.core.lock.session.SharedLockSessionOpener
import com.lorvara.bike.core.model.ridesession.CredentialRevision
import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedTelemetrySink

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject
import javax.inject.Singleton

// Creates effect handlers that share one registry of live lock sessions.
@Singleton
class SharedLockEffectHandlerFactory @Inject constructor(
    @ApplicationContext context: Context,
    private val opener: SharedLockSessionOpener,
    private val telemetry: SharedTelemetrySink,
) : SharedDeviceEffectHandlerFactory, SharedSessionRevisionSource {
    // keyed by DeviceSessionId (opId).
    private val sessions = ConcurrentHashMap<DeviceSessionId, SharedLockSession>()
    /**
     * Built once and shared by every handler this factory creates.
     */
    private val preconditions = SharedDevicePreconditions(context)

    /**
     * All handlers get the same map, so a session opened by one is visible to the others and to
     * revisionOf.
     */
    override fun create(ctx: SharedRuntimeContext): SharedDeviceEffectHandler =
        SharedLockEffectHandler(ctx, opener, preconditions, telemetry, sessions)

    // Returns the credential revision of the session's binding, or null when the session is
    // unknown, not yet link-up and command-ready, or has no binding yet.
    override fun revisionOf(session: String): CredentialRevision? {
        // A session that is present but not both link-up and command-ready gives null, like an
        // unknown id.
        val live = sessions[DeviceSessionId(session)]?.takeIf { it.isLinkUp && it.isCommandReady }
        return live?.binding?.credentialRevision
    }
}
