/*
 * Declares the reopen operation as six named stages with millisecond deadlines. It also decides
 * which success evidence a reopen needs from the transport and the bike type.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.process

import com.lorvara.bike.core.model.ridesession.OperationKind
import com.lorvara.bike.core.model.ridesession.Transport

object ReopenProcess : SharedProcessCard {
    override val kind: OperationKind = OperationKind.Reopen

    override val steps: List<SharedStepPlan> = listOf(
        SharedStepPlan(PREPARE, 60_000L),
        SharedStepPlan(STATUS, 7_500L),
        SharedStepPlan(OPEN, 30_000L),
        SharedStepPlan(ACTIVATE, 30_000L),
        SharedStepPlan(TCP, 30_000L),
        SharedStepPlan(RECONCILE_DEADLINE, 90_000L),
    )

    override val irreversiblePoint: String = OPEN

    /**
     * Lists both open and tcp as irreversible stages, while the single irreversiblePoint from the
     * card interface names only open.
     */
    val irreversiblePoints: Set<String> = setOf(OPEN, TCP)

    override fun deadlineOf(name: String): Long? = super.deadlineOf(name)

    override fun step(name: String): SharedStepPlan = super.step(name)

    const val PREPARE: String = "prepare"
    const val STATUS: String = "status"
    const val OPEN: String = "open"
    const val ACTIVATE: String = "activate"
    const val TCP: String = "tcp"
    const val RECONCILE_DEADLINE: String = "reconcileDeadline"

    override fun requiredEvidence(transport: Transport, isEbike: Boolean): Set<EvidenceSlot> =
        buildSet {
            // Over TCP only the TCP command counts. Any other transport needs a device ack, plus
            // activation for an e-bike; for example, a non-TCP e-bike needs {DeviceAck,
            // Activation}.
            if (transport == Transport.TCP) add(EvidenceSlot.TcpCmd)
            else {
                add(EvidenceSlot.DeviceAck)
                if (isEbike) add(EvidenceSlot.Activation)
            }
        }
}
