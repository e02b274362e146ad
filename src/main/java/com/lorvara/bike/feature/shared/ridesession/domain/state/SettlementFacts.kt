/*
 * Groups one ride's settlement details; only rideId is non-null, and every other field may be
 * absent.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.state

data class SettlementFacts(
    val rideId: String,
    val amount: String?,
    val durationSec: Long?,
    val questionnaireUrl: String?,
    val dScore: Int?,
    val eventCode: String?,
)
