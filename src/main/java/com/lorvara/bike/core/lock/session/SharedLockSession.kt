/*
 * Declares the contract for one BLE lock session: identity values (id, profile, generation,
 * binding), two readiness flags, a notification channel, a progress flow, and suspend commands
 * that each take a SharedCommandContext carrying the operation, step, attempt and deadline.
 * Because notifications is a ReceiveChannel, each notification reaches only one receiver. Because
 * progress is a StateFlow, collectors always see the latest phase. Every command returns its own
 * outcome type, so callers branch per command rather than on a shared result.
 */
package com.lorvara.bike.core.lock.session

import com.lorvara.bike.core.lock.profile.SharedLockProfile
import com.lorvara.bike.core.model.lock.VoiceType
import com.lorvara.bike.core.model.ridesession.ActivationOutcome
import com.lorvara.bike.core.model.ridesession.AuthenticateOutcome
import com.lorvara.bike.core.model.ridesession.BatteryOutcome
import com.lorvara.bike.core.model.ridesession.ConnectOutcome
import com.lorvara.bike.core.model.ridesession.ConnectionGeneration
import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.core.model.ridesession.PrepareOutcome
import com.lorvara.bike.core.model.ridesession.RawOutcome
import com.lorvara.bike.core.model.ridesession.RetireReason
import com.lorvara.bike.core.model.ridesession.SharedLockCloseResult
import com.lorvara.bike.core.model.ridesession.SharedLockOpenResult
import com.lorvara.bike.core.model.ridesession.SharedLockStatusResult

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.StateFlow

/**
 * The BLE session for one device connection. Sessions are constructed
 * through [SharedLockSessionFactory.create] over a `SharedBleTransport`.
 */
interface SharedLockSession {
    /**
     * Sessions built by SharedLockSessionFactory get ids of the form "session-N" from a
     * process-wide counter.
     */
    val id: DeviceSessionId
    val profile: SharedLockProfile
    /**
     * Factory-created sessions start at ConnectionGeneration(0).
     */
    val generation: ConnectionGeneration
    val binding: SharedSessionBinding

    val isLinkUp: Boolean

    /** Notifications received from the lock. */
    val notifications: ReceiveChannel<SharedLockNotification>

    /** Observable progress. */
    val progress: StateFlow<SharedLockProgress>

    /** Distinct from [isLinkUp]. */
    val isCommandReady: Boolean

    /**
     * This is not a suspend function, so callers can invoke it without a coroutine and do not wait
     * on it; the RetireReason records why the session ends.
     */
    fun retire(reason: RetireReason)

    /**
     * The ctx argument of each command supplies that call's deadlineMs and attempt number,
     * alongside its operation and step ids.
     */
    suspend fun openLock(ctx: SharedCommandContext): SharedLockOpenResult
    suspend fun closeLock(ctx: SharedCommandContext): SharedLockCloseResult
    suspend fun getLockStatus(ctx: SharedCommandContext): SharedLockStatusResult
    suspend fun getBattery(ctx: SharedCommandContext): BatteryOutcome
    suspend fun activate(ctx: SharedCommandContext): ActivationOutcome
    suspend fun deactivate(ctx: SharedCommandContext): ActivationOutcome
    /**
     * The voice command returns a RawOutcome, the same type that writeRaw returns.
     */
    suspend fun voice(ctx: SharedCommandContext, kind: VoiceType): RawOutcome

    /**
     * These setup commands each return their own outcome type, distinct from the lock commands
     * above.
     */
    suspend fun connect(ctx: SharedCommandContext): ConnectOutcome
    suspend fun authenticate(ctx: SharedCommandContext): AuthenticateOutcome
    suspend fun prepare(ctx: SharedCommandContext): PrepareOutcome
    /**
     * The hex argument is a hex-encoded string.
     */
    suspend fun writeRaw(ctx: SharedCommandContext, hex: String): RawOutcome
}
