package com.lorvara.bike.feature.hk.bikemap.screen.adminscan.ui

import com.lorvara.bike.core.model.ridesession.Region
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.core.model.ridesession.ScanOrigin
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.port.SharedRideRuntimeOwner
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedRideRuntime

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import timber.log.Timber

/**
 * Owns the admin QR scan surface.
 *
 * ### Concurrency and authority
 * - Runs on a `Dispatchers.Main.immediate` scope backed by a [SupervisorJob].
 * - Each lookup snapshots `(token, RuntimeKey, origin, code)`; every state transition requires the
 *   live token **and** a re-read [SharedRideRuntimeOwner.current] key equal to the snapshotted one.
 *   [generation] is bumped at the start of every [lookup]/[reset] so a superseded result can never
 *   reach the surface.
 */
@Singleton
class HkAdminScanCoordinator @Inject constructor(
    private val repository: HkAdminBikeInfoRepository,
    private val owner: SharedRideRuntimeOwner
) {
    // Token of the latest lookup; a result whose token no longer matches is dropped.
    private var generation = 0L

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var job: Job? = null

    private val _state = MutableStateFlow<HkAdminScanState>(HkAdminScanState.Idle)
    val state: StateFlow<HkAdminScanState> = _state.asStateFlow()

    /**
     * Cancels any in-flight lookup, clears the surface and resolves the trimmed [code] through
     * [HkAdminBikeInfoRepository.lookup] against the current HK runtime.
     */
    fun lookup(code: String, origin: ScanOrigin) {
        scope.launch {
            // Bumping inside the launched block keeps every generation and job write on the main
            // dispatcher. The captured token is the one every later check compares against.
            generation++
            val token = generation
            // The old lookup is cancelled before the surface is cleared, so its result cannot land
            // after Idle is set.
            job?.cancel()
            _state.value = HkAdminScanState.Idle
            val runtime = owner.currentFor(Region.HK)
            val key = runtime?.key
            // The HK runtime must also be the owner's current runtime. If another region's runtime
            // is current, the lookup never starts.
            if (token != generation || key == null || owner.current()?.key != key) {
                Timber.w("HkAdminScanCoordinator: no runtime or superseded before the lookup, dropped")
                return@launch
            }
            if (!repository.isAdminCapable()) {
                Timber.w("HkAdminScanCoordinator: admin scan from a non-admin account, dropped")
                return@launch
            }
            // A child of the outer launch. The scope's SupervisorJob keeps one failed lookup from
            // cancelling later ones.
            job = launch {
                // Only the lookup uses the trimmed code. BikeInfo keeps the code exactly as
                // scanned.
                val result = repository.lookup(code.trim())
                // A lookup or reset that started after this one makes the result stale, so it is
                // dropped without a log.
                if (token != generation) return@launch
                if (owner.current()?.key != key) {
                    Timber.w("HkAdminScanCoordinator: runtime changed during the lookup, result dropped")
                    return@launch
                }
                _state.value = when (result) {
                    is HkAdminBikeLookup.Found -> HkAdminScanState.BikeInfo(
                        token = token,
                        key = key,
                        origin = origin,
                        scannedCode = code,
                        detail = result.detail,
                        keyId = result.keyId
                    )
                    HkAdminBikeLookup.Unauthorized -> HkAdminScanState.Unauthorized(token, key)
                    is HkAdminBikeLookup.Rejected ->
                        HkAdminScanState.Rejected(token, key, result.message)
                    // A failed lookup shows no surface.
                    HkAdminBikeLookup.Failed -> HkAdminScanState.Idle
                }
            }
        }
    }

    /** True when [token] still owns the live surface and its runtime is still the current one. */
    fun isLive(token: Long): Boolean {
        val state = _state.value
        // Idle has no token, so it never matches and a cleared surface is never live.
        if (tokenOrNull(state) != token) return false
        return owner.current()?.key == keyOrNull(state)
    }

    /** `true` only for a captured `(token, key)` that still names the latest lookup. */
    fun isCurrentLookup(token: Long, key: RuntimeKey): Boolean =
        token == generation && owner.current()?.key == key

    fun dismiss(token: Long) {
        take(token)
    }

    /**
     * Takes the surface and hands back the bike's `keyId` for the caller's own navigation, only when
     * this account is still admin-capable; `null` drops the surface the same way [dismiss] does.
     */
    fun openAdminPanel(token: Long): String? {
        // The surface is cleared even when the result is null here, whether from a non-BikeInfo
        // state or a lost admin capability.
        val taken = take(token) ?: return null
        val bikeInfo = taken.first as? HkAdminScanState.BikeInfo ?: return null
        // Admin capability is checked again at open time, not only when the lookup ran.
        return if (repository.isAdminCapable()) bikeInfo.keyId else null
    }

    /**
     * Takes the surface, then dispatches [SharedRideEvent.User.ScanAdminConfirmed] to the owning
     * runtime if the account is still admin-capable.
     */
    fun confirm(token: Long) {
        // take clears the surface, so a second confirm with the same token does nothing.
        val (state, runtime) = take(token) ?: return
        val bikeInfo = state as? HkAdminScanState.BikeInfo ?: return
        if (!repository.isAdminCapable()) {
            Timber.w("HkAdminScanCoordinator: account is no longer admin-capable, confirm dropped")
            return
        }
        runtime.dispatch(
            SharedRideEvent.User.ScanAdminConfirmed(
                code = bikeInfo.scannedCode,
                keyId = bikeInfo.keyId,
                origin = bikeInfo.origin
            )
        )
    }

    /** Takes the surface and returns it when it is [HkAdminScanState.Rejected] or [HkAdminScanState.Unauthorized]. */
    fun takeError(token: Long): HkAdminScanState? {
        // A BikeInfo surface is cleared here too, and null is returned for it.
        val state = take(token)?.first ?: return null
        return when (state) {
            is HkAdminScanState.Rejected, is HkAdminScanState.Unauthorized -> state
            else -> null
        }
    }

    /** Cancels an in-flight lookup and drops any live surface. */
    fun reset() {
        scope.launch {
            // The bump makes a pending lookup's result fail its token check.
            generation++
            job?.cancel()
            job = null
            _state.value = HkAdminScanState.Idle
        }
    }

    /** The single mutation gate: only the live token and key that minted the surface may take it. */
    private fun take(token: Long): Pair<HkAdminScanState, SharedRideRuntime>? {
        val state = _state.value
        if (tokenOrNull(state) != token) return null
        // Only one caller can move this state to Idle. A caller that loses the race gets null.
        if (!_state.compareAndSet(state, HkAdminScanState.Idle)) return null
        val runtime = owner.current()
        // The surface stays cleared even though nothing is handed out.
        if (runtime == null || runtime.key != keyOrNull(state)) {
            // The runtime changed between mint and take: the surface is cleared but not handed out.
            Timber.w("HkAdminScanCoordinator: runtime changed since the lookup, %s dropped",
                state::class.simpleName)
            return null
        }
        return state to runtime
    }

    /**
     * There is no else branch, so any new state type must be mapped here and in keyOrNull.
     */
    private fun tokenOrNull(state: HkAdminScanState): Long? = when (state) {
        HkAdminScanState.Idle -> null
        is HkAdminScanState.BikeInfo -> state.token
        is HkAdminScanState.Rejected -> state.token
        is HkAdminScanState.Unauthorized -> state.token
    }

    private fun keyOrNull(state: HkAdminScanState): RuntimeKey? = when (state) {
        HkAdminScanState.Idle -> null
        is HkAdminScanState.BikeInfo -> state.key
        is HkAdminScanState.Rejected -> state.key
        is HkAdminScanState.Unauthorized -> state.key
    }
}
