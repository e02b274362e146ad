package com.lorvara.bike.core.model.ridesession

/** Capability flags of a lock protocol. */
data class SharedProtocolCapabilities(
    val needsAuth: Boolean,
    val needsAuthOnReuse: Boolean,
    val closeIsPhysicalReport: Boolean,
    val hasStatus: Boolean,
    val hasBattery: Boolean,
    val hasVoice: Boolean,
    val hasFindBike: Boolean,
)
