package com.lorvara.bike.core.model.ridesession

/** Server-side record of a powerbank rental. */
data class SharedPowerBankFacts(
    val orderNo: String,
    val deviceId: String,
    /** Server rental status code. */
    val status: Int,
    val startedAt: Long?,
    val cabinetName: String? = null,
    /** Client wall-clock time when this record was last observed. */
    val observedAtWallMs: Long? = null,
)
