/*
 * Maps a ride snapshot and a modal request onto the state of the power bank confirm modal. The
 * runtime scope is checked first. After that, only the AwaitingConfirmation and Submitting power
 * bank states can keep the modal open, and only for the matching operation. Rejection details are
 * converted into navigation contract types, and token builds the presentation token for that same
 * operation.
 */
package com.lorvara.bike.feature.shared.ridesession.coordinator

import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.PresentationToken
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.feature.shared.ridesession.domain.state.PbRejectionKind
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedPowerBankState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.core.navigation.SharedPowerBankConfirmRequest
import com.lorvara.core.navigation.SharedPowerBankConfirmUi
import com.lorvara.core.navigation.SharedPowerBankRejection

/*
Resolves the power bank confirm modal from the ride snapshot.
The request names the operation, order and runtime scope; any mismatch closes the modal.
*/
object SharedPowerBankConfirmProjection {
    fun of(
        s: SharedRideSnapshot,
        runtimeKey: RuntimeKey,
        request: SharedPowerBankConfirmRequest,
    ): SharedPowerBankConfirmUi {
        // Requests aimed at a different account namespace, epoch or region close the modal before
        // the snapshot is read.
        if (!names(runtimeKey, request)) return SharedPowerBankConfirmUi.Closed
        return when (val pb = s.powerBank) {
            is SharedPowerBankState.AwaitingConfirmation -> {
                // Both the operation id and the order number must match. Otherwise an awaiting
                // state from another operation would show its data in this modal.
                if (pb.op.opId != OperationId(request.opId) || pb.orderNo != request.orderNo) {
                    SharedPowerBankConfirmUi.Closed
                } else SharedPowerBankConfirmUi.Ready(
                    presentationId = s.powerBankDialog,
                    rejection = pb.rejection?.let {
                        // Passes along the attempt number, the mapped kind and the backend
                        // message. A null rejection leaves Ready without a rejection.
                        SharedPowerBankRejection(it.attempt, it.kind.contract(), it.backendMsg)
                    },
                )
            }
            is SharedPowerBankState.Submitting -> {
                // The same identity check applies while submitting, so only the requesting
                // operation's modal shows progress.
                if (pb.op.opId != OperationId(request.opId) || pb.orderNo != request.orderNo) {
                    SharedPowerBankConfirmUi.Closed
                } else SharedPowerBankConfirmUi.Submitting
            }
            else -> SharedPowerBankConfirmUi.Closed
        }
    }

    /** Presentation token for the request's operation within the given runtime. */
    fun token(runtimeKey: RuntimeKey, request: SharedPowerBankConfirmRequest, presentationId: Long): PresentationToken =
        PresentationToken(OperationId(request.opId), null, presentationId, runtimeKey)

    /**
     * Compares the raw account namespace and epoch values, and the region's name, against the
     * request's plain fields. All three must be equal.
     */
    fun names(runtimeKey: RuntimeKey, request: SharedPowerBankConfirmRequest): Boolean =
        runtimeKey.accountNs.value == request.accountNs && runtimeKey.epoch.value == request.epoch &&
            runtimeKey.region.name == request.region

    /**
     * This when has no else branch, so adding a PbRejectionKind value fails compilation until a
     * contract kind is mapped for it.
     */
    private fun PbRejectionKind.contract(): SharedPowerBankRejection.Kind = when (this) {
        PbRejectionKind.CardNotBound -> SharedPowerBankRejection.Kind.CardNotBound
        PbRejectionKind.NoAvailablePowerBank -> SharedPowerBankRejection.Kind.NoAvailablePowerBank
        PbRejectionKind.NotSent -> SharedPowerBankRejection.Kind.NotSent
    }
}
