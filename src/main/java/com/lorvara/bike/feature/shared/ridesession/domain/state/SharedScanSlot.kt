package com.lorvara.bike.feature.shared.ridesession.domain.state

import com.lorvara.bike.core.model.ridesession.ConnectionGeneration
import com.lorvara.bike.core.model.ridesession.NonRentalKind
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.PresentationToken
import com.lorvara.bike.core.model.ridesession.ScanTarget
import com.lorvara.bike.core.model.ridesession.SharedRideFailure

/**
 * The state of the scan slot. [Empty] means no scan is in flight; every other state is tied to an [OperationRef].
 */
sealed interface SharedScanSlot {

    /** No scan in flight. */
    data object Empty : SharedScanSlot

    /**
     * A submission for the scanned target is pending. The [scan] is read from the [submission].
     */
    data class Submitting(val op: OperationRef, val submission: PendingSubmission) : SharedScanSlot {
        /**
         * Computed on each read rather than stored, so it can never disagree with the submission's
         * scan. Being outside the constructor, it takes no part in equals, hashCode, toString,
         * copy or destructuring. Two slots compare equal by op and submission alone, and copy can
         * change the scan only by replacing the submission.
         */
        val scan: ScanTarget get() = submission.scan
    }

    /**
     * A repeat scan waiting for the user's confirmation, with the [token] to present.
     */
    data class AwaitingRepeatConfirm(
        val op: OperationRef,
        val scan: ScanTarget,
        val token: PresentationToken,
    ) : SharedScanSlot

    /**
     * Checking whether the scan is a repeat, keeping the same [OperationRef].
     */
    data class CheckingRepeat(val op: OperationRef, val scan: ScanTarget) : SharedScanSlot

    /**
     * An admitted scan. Carries the bound [policy], the [gate] progress, the [admin] flag and the [scan] target.
     */
    data class Admitted(
        val op: OperationRef,
        val scan: ScanTarget,
        val policy: SharedRidePolicyRef,
        val gate: GateProgress,
        val admin: Boolean = false,
    ) : SharedScanSlot

    /**
     * A non-rental outcome of the given [kind].
     */
    data class NonRental(val op: OperationRef, val kind: NonRentalKind) : SharedScanSlot

    /**
     * A failed scan with its [reason] and [token]; [ledgerStillOpen] tells whether the ledger entry is still open.
     */
    data class Failed(
        val op: OperationRef,
        val scan: ScanTarget,
        val reason: SharedRideFailure,
        val token: PresentationToken,
        val ledgerStillOpen: Boolean,
    ) : SharedScanSlot

    /**
     * A fenced scan. [revokedGen] is the revoked connection generation, if known; [isRepeat] marks a repeat scan.
     */
    data class Fencing(
        val op: OperationRef,
        val scan: ScanTarget,
        val revokedGen: ConnectionGeneration?,
        val isRepeat: Boolean,
    ) : SharedScanSlot
}
