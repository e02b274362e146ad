/*
 * Models every dialog a shared ride session can show as one closed set of variants, each a data
 * class or data object holding what that dialog needs. All variants except Reconciling,
 * PbReconciling and PbSuccess carry a PresentationToken for the presentation they belong to.
 * Because the interface is sealed, a `when` over it can be exhaustive without an else branch.
 * Data-class equality compares every field, so the same dialog shown under a different token is a
 * different value.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.presentation

import com.lorvara.bike.core.model.ridesession.PresentationToken
import com.lorvara.bike.core.model.ridesession.SharedPowerBankFailure
import com.lorvara.bike.core.model.ridesession.SharedRideFailure
import com.lorvara.bike.core.model.ridesession.Transport
import com.lorvara.bike.feature.shared.ridesession.domain.event.DevicePrecondition
import com.lorvara.bike.feature.shared.ridesession.domain.state.LockIntent
import com.lorvara.bike.feature.shared.ridesession.domain.state.ReconcileExit
import com.lorvara.bike.feature.shared.ridesession.domain.state.ReconcileKind

/**
 * Shared-ride dialog kinds. [token] carries the presentation the dialog was
 * shown for.
 */
sealed interface SharedDialogKind {
    /**
     * Two Info values are equal only when both the InfoKind and the token match.
     */
    data class Info(val kind: InfoKind, val token: PresentationToken) : SharedDialogKind

    /** Confirm the secure lock. */
    data class SecureConfirm(
        val intent: LockIntent,
        val transport: Transport,
        val token: PresentationToken,
    ) : SharedDialogKind

    /** Parking confirm. */
    data class ParkingConfirm(
        val intent: LockIntent,
        val token: PresentationToken,
    ) : SharedDialogKind

    /** Confirm reopening. */
    data class ReopenConfirm(val transport: Transport, val token: PresentationToken) : SharedDialogKind

    /** Confirm release. */
    data class ReleaseConfirm(val token: PresentationToken) : SharedDialogKind

    /** Temp-lock success. */
    data class TempLockSuccess(val token: PresentationToken, val parkingWarned: Boolean) : SharedDialogKind

    /**
     * Error and Precondition have the same shape; only the cause type differs: SharedRideFailure
     * versus DevicePrecondition.
     */
    data class Error(val reason: SharedRideFailure, val token: PresentationToken) : SharedDialogKind
    data class Precondition(val kind: DevicePrecondition, val token: PresentationToken) : SharedDialogKind

    /** Reconciling a pending operation. */
    data class Reconciling(val kind: ReconcileKind, val exit: ReconcileExit) : SharedDialogKind

    /**
     * Both variants hold only a token, so equality rests on the token and the variant type.
     */
    data class ManualLockGuide(val token: PresentationToken) : SharedDialogKind
    data class ConfirmOpen(val token: PresentationToken) : SharedDialogKind

    /** Confirm repeated use. */
    data class RepeatUseConfirm(val token: PresentationToken) : SharedDialogKind

    /** Power-bank dialogs. */
    data object PbReconciling : SharedDialogKind
    /**
     * As a data object, PbSuccess is a single instance with no token.
     */
    data object PbSuccess : SharedDialogKind
    /**
     * backendMsg is nullable, so code reading a PbError has to handle a missing message next to
     * reason.
     */
    data class PbError(
        val reason: SharedPowerBankFailure,
        val backendMsg: String?,
        val token: PresentationToken,
    ) : SharedDialogKind

    /**
     * Both pending-unknown variants hold one token, so only their type tells them apart.
     */
    data class PbPendingUnknown(val token: PresentationToken) : SharedDialogKind
    data class PbPendingUnknownConfirm(val token: PresentationToken) : SharedDialogKind
}
