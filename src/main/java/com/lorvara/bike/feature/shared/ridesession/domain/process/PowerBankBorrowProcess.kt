/*
 * Declares the power-bank borrow operation as four named stages with millisecond deadlines.
 * Lookups by name go through the card interface's default step and deadlineOf.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.process

import com.lorvara.bike.core.model.ridesession.OperationKind
import com.lorvara.bike.core.model.ridesession.Transport

object PowerBankBorrowProcess : SharedProcessCard {
    override val kind: OperationKind = OperationKind.PowerBankBorrow

    /**
     * The gateway stage has a null deadline, so it waits on the user. Cabinet and the reconcile
     * deadline each allow 60 s.
     */
    override val steps: List<SharedStepPlan> = listOf(
        SharedStepPlan(START_CHARGE, 30_000L),
        SharedStepPlan(GATEWAY, null),
        SharedStepPlan(CABINET, 60_000L),
        SharedStepPlan(RECONCILE_DEADLINE, 60_000L),
    )

    override val irreversiblePoint: String = GATEWAY

    override fun deadlineOf(name: String): Long? = super.deadlineOf(name)

    override fun step(name: String): SharedStepPlan = super.step(name)

    const val START_CHARGE: String = "startCharge"
    const val GATEWAY: String = "gateway"
    const val CABINET: String = "cabinet"
    const val RECONCILE_DEADLINE: String = "reconcileDeadline"

    /**
     * How long a pending borrow in an unknown state may still be polled.
     */
    const val PENDING_UNKNOWN_WINDOW_MS: Long = 10 * 60_000L

    /**
     * Needs only backend-active evidence, whatever the transport or bike type.
     */
    override fun requiredEvidence(transport: Transport, isEbike: Boolean): Set<EvidenceSlot> =
        setOf(EvidenceSlot.BackendActive)
}
