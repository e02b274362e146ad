/*
 * Declares the unlock operation as eleven fixed stages plus one clear-command stage per depth, and
 * decides the evidence an unlock needs. Stage names are constants looked up through the card
 * interface's default step and deadlineOf. irreversiblePoint marks the start-ride stage.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.process

import com.lorvara.bike.core.model.ridesession.OperationKind
import com.lorvara.bike.core.model.ridesession.Transport

object UnlockProcess : SharedProcessCard {
    override val kind: OperationKind = OperationKind.Unlock

    /**
     * With CLEAR_CMD_MAX_DEPTH at 3, this appends clearcmd(1) to clearcmd(3), each with 7.5 s,
     * giving 14 stages. confirmOpen has a null deadline and waits on the user.
     */
    override val steps: List<SharedStepPlan> = listOf(
        SharedStepPlan(CHECK_REPEAT, 10_000L),
        SharedStepPlan(START_RIDE, 30_000L),
        SharedStepPlan(PREPARE, 60_000L),
        SharedStepPlan(CONFIRM_OPEN, null),
        SharedStepPlan(AUTHENTICATE, 17_000L),
        SharedStepPlan(REPORT_DISPATCH, 30_000L),
        SharedStepPlan(OPEN, 30_000L),
        SharedStepPlan(ACTIVATE, 30_000L),
        SharedStepPlan(BLUE_STATUS_RETRY, 2_000L),
        SharedStepPlan(WAIT_RIDE, 30_000L),
        SharedStepPlan(RECONCILE_DEADLINE, 90_000L),
    ) + (1..CLEAR_CMD_MAX_DEPTH).map { SharedStepPlan(clearCmd(it), 7_500L) }

    override val irreversiblePoint: String = START_RIDE

    override fun deadlineOf(name: String): Long? = super.deadlineOf(name)

    override fun step(name: String): SharedStepPlan = super.step(name)

    const val CHECK_REPEAT: String = "checkRepeat"
    const val START_RIDE: String = "startRide"
    const val PREPARE: String = "prepare"
    const val CONFIRM_OPEN: String = "confirmOpen"
    const val AUTHENTICATE: String = "authenticate"
    const val REPORT_DISPATCH: String = "reportDispatch"
    const val OPEN: String = "open"
    const val ACTIVATE: String = "activate"

    /** Status re-reads wait 2 s on the first attempt and 5 s on every later one. */
    const val BLUE_STATUS_RETRY: String = "blueStatusRetry"
    const val BLUE_STATUS_MAX_ATTEMPTS: Int = 3
    /**
     * Attempt 1 or lower gives 2 000 ms; attempt 2 or later gives 5 000 ms.
     */
    fun blueStatusRetryDelay(attempt: Int): Long = if (attempt <= 1) 2_000L else 5_000L

    const val CLEAR_CMD_MAX_DEPTH: Int = 3
    fun clearCmd(depth: Int): String = "clearcmd($depth)"

    const val WAIT_RIDE: String = "waitRide"
    const val REPORT: String = "report"
    const val RECONCILE_DEADLINE: String = "reconcileDeadline"

    override fun requiredEvidence(transport: Transport, isEbike: Boolean): Set<EvidenceSlot> =
        buildSet {
            // Backend-active evidence is always required. Over BLE, a device ack and blue status
            // are added, plus activation for an e-bike; for example, a BLE e-bike needs all four.
            add(EvidenceSlot.BackendActive)
            if (transport == Transport.BLE) {
                add(EvidenceSlot.DeviceAck)
                add(EvidenceSlot.BlueStatus)
                if (isEbike) add(EvidenceSlot.Activation)
            }
        }
}
