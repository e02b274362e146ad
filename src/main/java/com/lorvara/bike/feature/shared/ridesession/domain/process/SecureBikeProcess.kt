/*
 * Declares the secure/close operation as twelve named stages with millisecond deadlines. It maps a
 * lock intent to its operation kind and required evidence. The card itself reports EndBill as its
 * kind, but kindOf gives TempLock for a temporary lock.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.process

import com.lorvara.bike.core.model.ridesession.OperationKind
import com.lorvara.bike.core.model.ridesession.Transport
import com.lorvara.bike.feature.shared.ridesession.domain.state.LockIntent

/**
 * Secure/close is a separate process from unlock.
 */
object SecureBikeProcess : SharedProcessCard {
    override val kind: OperationKind = OperationKind.EndBill

    /**
     * The prompt stage allows only 500 ms, and manualWait has a null deadline, so it waits on the
     * user.
     */
    override val steps: List<SharedStepPlan> = listOf(
        SharedStepPlan(PARKING, 10_000L),
        SharedStepPlan(PROMPT, 500L),
        SharedStepPlan(PREPARE, 60_000L),
        SharedStepPlan(STATUS, 7_500L),
        SharedStepPlan(CLOSE, 30_000L),
        SharedStepPlan(PHYSICAL, 30_000L),
        SharedStepPlan(TCP, 30_000L),
        SharedStepPlan(BACKEND, 60_000L),
        SharedStepPlan(API_REPORT, 30_000L),
        SharedStepPlan(WAIT_RIDE, 30_000L),
        SharedStepPlan(MANUAL_WAIT, null),
        SharedStepPlan(RECONCILE_DEADLINE, 90_000L),
    )

    override val irreversiblePoint: String = CLOSE

    /**
     * Close and tcp are both listed as irreversible, while irreversiblePoint names only close.
     */
    val irreversiblePoints: Set<String> = setOf(CLOSE, TCP)

    override fun deadlineOf(name: String): Long? = super.deadlineOf(name)

    override fun step(name: String): SharedStepPlan = super.step(name)

    const val PARKING: String = "parking"
    const val PROMPT: String = "prompt"
    const val PREPARE: String = "prepare"
    const val STATUS: String = "status"
    const val CLOSE: String = "close"
    const val PHYSICAL: String = "physical"
    const val TCP: String = "tcp"
    const val BACKEND: String = "backend"
    const val API_REPORT: String = "apiReport"
    const val WAIT_RIDE: String = "waitRide"
    const val MANUAL_WAIT: String = "manualWait"
    const val RECONCILE_DEADLINE: String = "reconcileDeadline"

    /** Upper bound on rounds of the physical lock report. */
    const val PHYSICAL_MAX_ROUNDS: Int = 3

    fun kindOf(intent: LockIntent): OperationKind =
        if (intent == LockIntent.TempLock) OperationKind.TempLock else OperationKind.EndBill

    /**
     * The isEbike flag is ignored, and evidence is chosen as for ending the bill, which always
     * yields {BackendEnded}.
     */
    override fun requiredEvidence(transport: Transport, isEbike: Boolean): Set<EvidenceSlot> =
        requiredEvidence(transport, LockIntent.EndBill)

    fun requiredEvidence(transport: Transport, intent: LockIntent): Set<EvidenceSlot> =
        buildSet {
            // Ending the bill needs only backend-ended evidence. Any other intent needs API sync,
            // plus the TCP command over TCP; for example, a TCP temp lock needs {ApiSync, TcpCmd}.
            if (intent == LockIntent.EndBill) add(EvidenceSlot.BackendEnded)
            else {
                add(EvidenceSlot.ApiSync)
                if (transport == Transport.TCP) add(EvidenceSlot.TcpCmd)
            }
        }
}
