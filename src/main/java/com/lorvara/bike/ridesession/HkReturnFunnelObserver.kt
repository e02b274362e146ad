/*
 * Turns shared-ride state transitions into return-funnel telemetry in three passes. First it scans
 * the transition's effects. Pre-lock gates on a return lock start the funnel and report parking,
 * and every LockClose reports closed. Next it checks the triggering event for lock_start and
 * tcp_response. Last it compares each ride's state before and after, reporting still_open or
 * ending the funnel at checkout. A lock counts as a return only when its Locking state has intent
 * EndBill.
 */
package com.lorvara.bike.ridesession

import android.content.Context
import android.location.LocationManager
import com.google.android.gms.maps.model.LatLng
import com.lorvara.bike.core.model.ridesession.ContractViolationReason
import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.core.model.ridesession.SharedIotOutcome
import com.lorvara.bike.core.model.ridesession.SharedRideFailure
import com.lorvara.bike.core.utils.helper.LocationUtil
import com.lorvara.bike.core.utils.telemetry.ReturnFunnel
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.policy.GateDecision
import com.lorvara.bike.feature.shared.ridesession.domain.state.Ev
import com.lorvara.bike.feature.shared.ridesession.domain.state.LockIntent
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSessionState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedDevicePreconditions
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedRideTransitionObserver
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Emits the HK return funnel (`start` → `lock_start` → `lock_response{closed|tcp_response|still_open}`
 * → `parking_result` → `checkout_ui`) from shared ride transitions.
 */
@Singleton
class HkReturnFunnelObserver @Inject constructor(
    @ApplicationContext private val context: Context,
) : SharedRideTransitionObserver {

    override fun onTransition(
        key: RuntimeKey,
        event: SharedRideEvent,
        before: SharedRideSnapshot,
        after: SharedRideSnapshot,
        effects: List<SharedRideEffect>,
    ) {
        // Effects are matched against the after snapshot, since that holds the lock state they act
        // on.
        for (effect in effects) {
            when (effect) {
                is SharedRideEffect.Pol.PreLockGates -> if (after.isReturn(effect.op.opId)) confirmed(after.lockOf(effect.op.opId))
                is SharedRideEffect.Api.LockClose -> ReturnFunnel.emit("lock_response", ReturnFunnel.p().s("result", "closed"))
                else -> Unit
            }
        }
        // Event branches look up the operation in the before snapshot, the state the event arrived
        // in.
        when (event) {
            is SharedRideEvent.Policy.PreLockResolved ->
                if (before.isReturn(event.op.opId)) lockStart(event, effects)
            is SharedRideEvent.Api.IotRemoteControl ->
                if (before.isReturn(event.op.opId) && event.outcome.isTcpResponse()) {
                    ReturnFunnel.emit("lock_response", ReturnFunnel.p().s("result", "tcp_response"))
                }
            else -> Unit
        }
        // Only rides present in after are visited. For a ride new in this transition, was is null,
        // so an immediately Ended flow bike still ends the funnel.
        for ((rideKey, now) in after.rides) {
            val was = before.rides[rideKey]
            // still_open requires the failure to follow directly from a return lock attempt.
            if (now is SharedRideSessionState.Failed &&
                now.reason == SharedRideFailure.LockStillOpen &&
                was is SharedRideSessionState.Locking &&
                was.intent == LockIntent.EndBill
            ) {
                ReturnFunnel.emit("lock_response", ReturnFunnel.p().s("result", "still_open"))
            } else if (now is SharedRideSessionState.Ended &&
                was !is SharedRideSessionState.Ended &&
                ReturnFunnel.isFlowBike(now.ride.bikeCode)
            ) {
                // end rather than emit closes the funnel, and only for bikes that isFlowBike
                // accepts.
                ReturnFunnel.end("checkout_ui", ReturnFunnel.p())
            }
        }
    }

    /**
     * Returns silently when no Locking ride matches the operation or the ride lacks an id or bike
     * code. start runs before parking_result is emitted.
     */
    private fun confirmed(lock: SharedRideSessionState.Locking?) {
        val ride = lock?.ride ?: return
        if (ride.rideId.isEmpty() || ride.bikeCode.isEmpty()) return
        // BLE when the TCP command evidence is NotNeeded; any other evidence reports TCP.
        val channel = if (lock.evidence.tcpCmd is Ev.NotNeeded) "BLE" else "TCP"
        ReturnFunnel.start(ride.rideId, ride.bikeCode, ride.model, channel, lastKnownLatLng())
        // Only a Ready lock carries parkingInside; other Locking states report inside=false, while
        // lock_allow is always true.
        val lockable = (lock as? SharedRideSessionState.Locking.Ready)?.parkingInside ?: false
        ReturnFunnel.emit("parking_result", ReturnFunnel.p().b("lock_allow", true).b("inside", lockable))
    }

    /**
     * Only Continue decisions emit. For example, effects holding just Device.CloseLock emit
     * lock_start only if the preconditions report no failure.
     */
    private fun lockStart(event: SharedRideEvent.Policy.PreLockResolved, effects: List<SharedRideEffect>) {
        if (event.decision !is GateDecision.Continue) return
        val reachedRemote = effects.any { it is SharedRideEffect.Api.IotRemoteControl }
        val deviceWork = effects.any {
            it is SharedRideEffect.Device.Prepare || it is SharedRideEffect.Device.GetLockStatus ||
                it is SharedRideEffect.Device.CloseLock
        }
        if (reachedRemote || deviceWork) {
            // A remote IoT call emits without consulting the preconditions.
            if (reachedRemote || preconditions.failure(false) == null) ReturnFunnel.emit("lock_start", ReturnFunnel.p())
        }
    }

    /**
     * Confirmed, CmdMismatch and Dispatched count as a TCP reply, and ContractViolation counts
     * only with UnknownCmd; every other outcome does not.
     */
    private fun SharedIotOutcome.isTcpResponse() = when (this) {
        is SharedIotOutcome.Confirmed, is SharedIotOutcome.CmdMismatch, SharedIotOutcome.Dispatched -> true
        is SharedIotOutcome.ContractViolation -> reason == ContractViolationReason.UnknownCmd
        else -> false
    }

    /**
     * Takes the first Locking ride with a matching operation id. Null makes isReturn false.
     */
    private fun SharedRideSnapshot.lockOf(opId: OperationId): SharedRideSessionState.Locking? =
        rides.values.filterIsInstance<SharedRideSessionState.Locking>().find { it.op.opId == opId }

    private fun SharedRideSnapshot.isReturn(opId: OperationId): Boolean =
        lockOf(opId)?.intent == LockIntent.EndBill

    /**
     * Null without permission or a LocationManager. Each enabled provider is read inside
     * runCatching, so a provider that throws is skipped, and the newest fix by time wins.
     */
    private fun lastKnownLatLng(): LatLng? {
        if (!LocationUtil.hasLocationPermission(context)) return null
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        return lm.getProviders(true)
            .mapNotNull { provider -> runCatching { lm.getLastKnownLocation(provider) }.getOrNull() }
            .maxByOrNull { it.time }
            ?.let { LatLng(it.latitude, it.longitude) }
    }

    /**
     * Created during construction from the application context; used only by lockStart.
     */
    private val preconditions = SharedDevicePreconditions(context)
}
