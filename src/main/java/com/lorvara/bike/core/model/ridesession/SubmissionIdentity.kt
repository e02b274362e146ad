/*
 * Optional scan, device and lock references, plus ride ids known at submit.
 */
package com.lorvara.bike.core.model.ridesession

data class SubmissionIdentity(
    val scanRef: String?,
    val deviceRef: String?,
    val lockRef: String?,
    val knownRideIdsAtSubmit: Set<RideId>
)
