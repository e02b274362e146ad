/*
 * Immutable value pairing a bike number and lock ID with its model and transport.
 */
package com.lorvara.bike.core.model.ridesession

data class ResolvedDevice(
    val bikeNumber: String,
    val lockId: String,
    val model: String,
    val transport: Transport,
)
