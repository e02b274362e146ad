package com.lorvara.bike.feature.shared.ridesession.domain.identity

import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.ridesession.ObservationEnvelope
import com.lorvara.bike.core.model.ridesession.ObservationSeq
import com.lorvara.bike.core.model.ridesession.RideId
import com.lorvara.bike.core.model.ridesession.StreamId
import com.lorvara.bike.core.model.ridesession.SubmissionIdentity

/**
 * Binds a Shared ride-stream observation to a trip-history row. Pure and synchronous: given
 * the captured [SubmissionIdentity], the claim barrier, the observation, and an already-fetched
 * trip-list snapshot, claims a ride id iff exactly one claimable, not-yet-known row's
 * pseudonym matches the device pseudonym — otherwise [IdentityClaimResult.Ambiguous] or
 * [IdentityClaimResult.None], never a best guess.
 *
 * Reuses [SharedPseudonym] rather than reimplementing hashing.
 */
object SharedIdentityClaim {
    /** `rideStatus` values whose rows may still be claimed. */
    private val CLAIMABLE = setOf("0", "1", "2", "3", "6")

    fun claim(
        identity: SubmissionIdentity,
        barrier: ObservationSeq,
        env: ObservationEnvelope,
        rows: List<BikeRideSession>,
    ): IdentityClaimResult {
        if (env.stream != StreamId.Ride) return IdentityClaimResult.None
        // Only observations newer than the barrier count. For example, barrier 7 rejects seq 7 and
        // admits seq 8.
        if (env.requestSeq.value <= barrier.value) return IdentityClaimResult.None
        val deviceRef = identity.deviceRef ?: return IdentityClaimResult.None

        // All three conditions must hold. Rows known at submit are excluded, so an earlier ride is
        // never re-claimed.
        val matches = rows.filter { row ->
            val rowPseudonym = SharedPseudonym.of(row.bikeNumber)
            rowPseudonym == deviceRef &&
                RideId(row.rideId) !in identity.knownRideIdsAtSubmit &&
                row.rideStatus in CLAIMABLE
        }

        return when (matches.size) {
            0 -> IdentityClaimResult.None
            1 -> {
                val row = matches[0]
                // A lock mismatch is only flagged and never downgrades the result from Unique. A
                // null lockRef never flags.
                val lockRefMismatch = identity.lockRef != null &&
                    SharedPseudonym.of(row.lockId) != identity.lockRef
                IdentityClaimResult.Unique(RideId(row.rideId), lockRefMismatch)
            }
            else -> IdentityClaimResult.Ambiguous(matches.map { RideId(it.rideId) })
        }
    }
}
