package com.lorvara.bike.core.model.ridesession

/**
 * The raw scan a ride starts from, plus where the user entered it.
 */
data class ScanTarget(
    val scanCode: String,
    val origin: ScanOrigin,
    val keyId: String? = null,
)
