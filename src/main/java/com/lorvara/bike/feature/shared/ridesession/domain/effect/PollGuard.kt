package com.lorvara.bike.feature.shared.ridesession.domain.effect

/**
 * Re-check predicate for a fixed-cadence poll.
 */
data class PollGuard(
    val scanAdmissions: Long,
    val requireIdle: Boolean,
)
