package com.lorvara.bike.feature.shared.ridesession.domain.identity

import com.lorvara.bike.core.model.ridesession.RideId

/**
 * Result of [SharedIdentityClaim.claim]. `Unique` means exactly one trip-list row matched the
 * pseudonym; `lockRefMismatch` records a lock conflict without weakening the claim's
 * uniqueness.
 */
sealed interface IdentityClaimResult {
    /**
     * The pseudonym matched exactly one trip-list row. `lockRefMismatch` is true when
     * [SubmissionIdentity.lockRef] is set and disagrees with the pseudonym of the matched
     * row's `lockId`.
     */
    data class Unique(val rideId: RideId, val lockRefMismatch: Boolean) : IdentityClaimResult

    /** Two or more rows matched the pseudonym. */
    data class Ambiguous(val rideIds: List<RideId>) : IdentityClaimResult

    /**
     * Also returned when the observation is off the Ride stream, not newer than the barrier, or
     * the identity has no device pseudonym.
     */
    data object None : IdentityClaimResult

}
