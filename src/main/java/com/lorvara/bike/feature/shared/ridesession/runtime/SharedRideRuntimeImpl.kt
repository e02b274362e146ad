/*
 * Wraps one shared ride store so that user events pass through gates before reaching the store,
 * ui-action claims are settled against the most recently attached host, and panel state is rebuilt
 * from every store snapshot. Attaching and detaching hosts drives the recovery lifecycle's
 * foreground flag. Teardown fences first, runs a bounded cleanup on the IO dispatcher, then closes
 * the store and cancels the runtime's scope whether or not that cleanup finished.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import android.content.Context
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.core.utils.session.SharedRideTeardownReason
import com.lorvara.bike.feature.shared.ridesession.coordinator.SharedRentalCoordinator
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedTelemetryEvent
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.policy.SharedRidePolicy
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.ClaimResult
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.RegionUiModel
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedRentalPanelState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedTelemetrySink
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * [state] comes straight from the store; [panelState] is derived from it
 * through the coordinator and shared off the runtime's scope.
 */
internal class SharedRideRuntimeImpl(
    override val key: RuntimeKey,
    private val store: SharedRideStore,
    private val ops: SharedOperationRuntime,
    private val timers: SharedTimerService,
    private val telemetry: SharedTelemetrySink,
    private val extraActions: SharedExtraActionGate,
    private val policy: SharedRidePolicy,
    private val scope: CoroutineScope,
    private val context: Context,
    private val recovery: RecoveryLifecycle,
) : SharedRideRuntime {

    /**
     * Exposes the store's flow directly, so readers see exactly what the store holds.
     */
    override val state = store.state

    /**
     * Each snapshot is rebuilt into a panel state using the policy's region projection and the
     * extra actions offered for it; the initial value uses an empty RegionUiModel instead of the
     * projection, and WhileSubscribed stops the mapping while nothing collects.
     */
    override val panelState: StateFlow<SharedRentalPanelState> = state
        .map { snapshot ->
            SharedRentalCoordinator.combine(
                s = snapshot,
                regionUi = policy.rideUiProjection(snapshot),
                runtimeKey = key,
                extraActions = extraActions.offered(snapshot),
            )
        }
        .stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = SharedRentalCoordinator.combine(
                s = state.value,
                regionUi = RegionUiModel(),
                runtimeKey = key,
                extraActions = extraActions.offered(state.value),
            ),
        )

    /**
     * No replay is kept, so a ruling emitted while nobody collects is lost; tryEmit never
     * suspends, and up to 16 rulings can be buffered for slow collectors.
     */
    private val _claims = MutableSharedFlow<SharedRideEvent.System.UiClaimResult>(extraBufferCapacity = 16)
    override val claims = _claims.asSharedFlow()

    /**
     * Attach order is kept, with the last entry being the claimant; every access holds this list's
     * lock.
     */
    private val hosts = mutableListOf<String>()

    /**
     * Either gate can stop an event before it reaches the store: extra actions not offered for the
     * current snapshot, and claims from a host other than the claimant.
     */
    override fun dispatch(event: SharedRideEvent) {
        // Extra actions must be offered for the current snapshot before the store sees them.
        if (event is SharedRideEvent.User.TapExtraAction &&
            !extraActions.allows(store.state.value, event)
        ) {
            Timber.w("runtime: %s is not offered for ride %s", event.action.name, event.rideId)
            telemetry.emit(SharedTelemetryEvent("extra_action_blocked", mapOf("action" to event.action.name)))
            return
        }
        // With no host attached, claimantHostId is null, so every claim is denied.
        if (event is SharedRideEvent.User.ClaimUiAction) {
            if (event.hostId != claimantHostId()) {
                telemetry.emit(
                    SharedTelemetryEvent(
                        "ui_action_claim_denied",
                        mapOf("action" to event.actionId, "host" to event.hostId, "reason" to "not_claimant"),
                    ),
                )
                // The denial is recorded in the store and also pushed to claim collectors.
                val denied = SharedRideEvent.System.UiClaimResult(event.actionId, event.hostId, ClaimResult.Denied)
                store.dispatch(denied)
                _claims.tryEmit(denied)
                return
            }
        }
        store.dispatch(event)
    }

    /**
     * Removing before adding keeps each host in the list once and makes a re-attached host the
     * claimant, e.g. [A, B] after attach(A) becomes [B, A].
     */
    override fun attach(hostId: String) {
        synchronized(hosts) {
            hosts.remove(hostId)
            hosts.add(hostId)
            recovery.setForeground(true)
        }
    }

    /**
     * Foreground is switched off only when the last host leaves.
     */
    override fun detach(hostId: String) {
        synchronized(hosts) {
            hosts.remove(hostId)
            recovery.setForeground(hosts.isNotEmpty())
        }
    }

    // The most recently attached host is the claimant for ui actions.
    fun claimantHostId(): String? = synchronized(hosts) { hosts.lastOrNull() }

    /**
     * Pushes a ruling to claim collectors without passing it to the store.
     */
    fun relayClaim(ruling: SharedRideEvent.System.UiClaimResult) {
        _claims.tryEmit(ruling)
    }

    /**
     * Recovery is closed before the store is fenced.
     */
    override fun fence() {
        recovery.close()
        store.fence()
    }

    /**
     * If the note can't be read, the store is still restored with a null order number;
     * cancellation is rethrown.
     */
    override suspend fun restore() {
        val note = runCatching { policy.powerBankOrderNote.current() }
            .onFailure {
                if (it is CancellationException) throw it
                Timber.w(it, "restore: power bank note unreadable")
            }
            .getOrNull()
        store.dispatch(SharedRideEvent.System.Restored(powerBankOrderNo = note))
    }

    override suspend fun teardown(reason: SharedRideTeardownReason) {
        // Fencing comes before the bounded section.
        fence()

        // Bounded by a timeout and run on the IO dispatcher.
        val completed = withContext(Dispatchers.IO) {
            // Both paths return true, so only a timeout yields null; after a failure, the steps
            // that follow the failing one are skipped.
            withTimeoutOrNull(TEARDOWN_TIMEOUT_MS) {
                try {
                    store.dispatch(SharedRideEvent.System.Teardown(reason))
                    store.quiesce()
                    ops.revokeAll()
                    timers.cancelAll()
                    // A reopened host clears only the bike residue; every other reason clears it
                    // all.
                    if (reason == SharedRideTeardownReason.HostReopened) {
                        SharedRideResidue.clearBikeResidue(context)
                    } else {
                        SharedRideResidue.clear(context)
                    }
                    true
                } catch (cancelled: CancellationException) {
                    // Cancellation is never swallowed.
                    throw cancelled
                } catch (failure: Throwable) {
                    // A failure is logged and reported but still counts as completed, so it raises
                    // no timeout event.
                    Timber.w(failure, "teardown: bounded section failed")
                    telemetry.emit(
                        SharedTelemetryEvent(
                            "teardown_failed",
                            mapOf("reason" to reason.name, "error" to failure.javaClass.simpleName),
                        ),
                    )
                    true
                }
            }
        }
        if (completed == null) {
            telemetry.emit(SharedTelemetryEvent("teardown_timeout", mapOf("reason" to reason.name)))
        }

        // Runs even after a timeout.
        store.close()
        // Cancelling the scope also ends the sharing of panelState.
        scope.cancel()
    }

    private companion object {
        /**
         * Two seconds covering the whole bounded section.
         */
        const val TEARDOWN_TIMEOUT_MS = 2_000L
    }
}
