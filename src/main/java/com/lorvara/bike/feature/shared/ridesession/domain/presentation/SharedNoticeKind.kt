/*
 * Closed set of notice kinds. Each kind carries the reference it concerns: an operation, a failed
 * submission entry, a notice target, an order number or a ride id.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.presentation

import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.RideId
import com.lorvara.bike.core.model.ridesession.SharedSubmissionEntry

sealed interface SharedNoticeKind  {
    data class PendingReconciling(val op: OperationRef) : SharedNoticeKind

    data class IdentityUnresolved(val op: OperationRef) : SharedNoticeKind

    data class ReportUnconfirmed(val op: OperationRef) : SharedNoticeKind

    data class PendingUnknown(val op: OperationRef) : SharedNoticeKind

    data class SubmissionFailed(val entry: SharedSubmissionEntry) : SharedNoticeKind

    /**
     * These two kinds take a SharedNoticeTarget, so they can point at either an operation or a
     * ride.
     */
    data class OpenIncomplete(val target: SharedNoticeTarget) : SharedNoticeKind
    data class ActivationIncomplete(val target: SharedNoticeTarget) : SharedNoticeKind
    data class PbPendingUnknown(val orderNo: String) : SharedNoticeKind
    data class PbUnconfirmed(val orderNo: String) : SharedNoticeKind
    data class ReleaseUnconfirmed(val rideId: RideId) : SharedNoticeKind
    data class ReopenUnconfirmed(val rideId: RideId) : SharedNoticeKind
    /**
     * This is the only kind with no payload, so every use of it is the same value.
     */
    data object NeedsAssistance : SharedNoticeKind
}
