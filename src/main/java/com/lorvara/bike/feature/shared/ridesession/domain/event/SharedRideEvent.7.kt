package com.lorvara.bike.feature.shared.ridesession.domain.event

import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.PresentationToken
import com.lorvara.bike.core.model.ridesession.RideId
import com.lorvara.bike.core.model.ridesession.ScanOrigin

/**
 * Sealed, so a `when` over these events must cover every subtype, and adding a subtype makes
 * non-exhaustive handlers fail to compile.
 */
sealed interface SharedRideEvent {

    /**
     * Each user action is its own data class, so two events with equal fields compare equal.
     */
    sealed interface User : SharedRideEvent {

        data class RequeryReconciling(val opId: OperationId) : User

        data class Scan(
            val code: String,
            val origin: ScanOrigin,
        ) : User

        /**
         * Carries the same code and origin as Scan, plus keyId.
         */
        data class ScanAdminConfirmed(
            val code: String,
            val keyId: String,
            val origin: ScanOrigin,
        ) : User

        data class ConfirmRepeatUse(val token: PresentationToken) : User

        data class DeclineRepeatUse(val token: PresentationToken) : User

        data class PreconditionDecline(val token: PresentationToken) : User

        data class PreconditionRetry(val token: PresentationToken) : User

        data class LeaveBorrowConfirmation(
            val opId: OperationId,
            val orderNo: String,
        ) : User
        data class ConfirmPendingUnknownBorrow(val token: PresentationToken) : User
        data class DismissInfo(val token: PresentationToken) : User
        data class DismissError(val token: PresentationToken) : User
        data class RetryBlueStatus(val opId: OperationId) : User
        data class LeaveEndedScreen(val rideId: RideId) : User
    }
}
