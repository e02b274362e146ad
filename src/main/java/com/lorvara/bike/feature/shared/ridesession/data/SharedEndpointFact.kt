/*
 * Pairs an endpoint path segment with its availability and the evidence text behind it.
 */
package com.lorvara.bike.feature.shared.ridesession.data

data class SharedEndpointFact(
    val segment: String,
    val availability: Availability,
    val evidence: String,
)
