package com.lorvara.bike.core.model.ridesession

/** Ride identifier. */
@JvmInline
value class RideId(val value: String)
