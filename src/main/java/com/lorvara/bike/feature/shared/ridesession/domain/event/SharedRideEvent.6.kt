package com.lorvara.bike.feature.shared.ridesession.domain.event

import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.PresentationToken
import com.lorvara.bike.core.model.ridesession.StepId

/**
 * Sealed, so an exhaustive `when` over events stops compiling when a subtype is added here until
 * it handles the new case.
 */
sealed interface SharedRideEvent {

    /**
     * Tick lies outside User, so a `when` over User alone never needs a Tick branch.
     */
    sealed interface User : SharedRideEvent {

        data class ConfirmBorrow(
            val token: PresentationToken,
            val orderNo: String,
        ) : User

        data class AcknowledgePowerBankTerminal(
            val token: PresentationToken,
        ) : User

        data class ConfirmOpen(
            val token: PresentationToken,
        ) : User

        data class CancelOpen(
            val token: PresentationToken,
        ) : User

        data class ConfirmLock(
            val token: PresentationToken,
        ) : User

        data class CancelLock(
            val token: PresentationToken,
        ) : User

        data class ConfirmParking(
            val token: PresentationToken,
        ) : User

        data class CancelParking(
            val token: PresentationToken,
        ) : User

        data class ConfirmManualClose(
            val token: PresentationToken,
        ) : User

        data class CancelManualClose(
            val token: PresentationToken,
        ) : User

        /**
         * Unlike the other User events, this names its target by OperationId rather than by a
         * PresentationToken.
         */
        data class CancelOperation(
            val opId: OperationId,
        ) : User

        /**
         * Claims the UI action [actionId] for the host [hostId].
         */
        data class ClaimUiAction(
            val actionId: String,
            val hostId: String,
        ) : User
    }

    /**
     * As a data class, two ticks with equal op, step and attempt compare equal.
     */
    data class Tick(
        val op: OperationRef,
        val step: StepId,
        val attempt: Int,
    ) : SharedRideEvent
}
