package com.lorvara.bike.core.ble.transport

/** Parametri di una scansione condivisa. */
class SharedBleScanRequest(
    val timeoutMs: Long,
    val matcher: SharedBleAdvertisementMatcher,
)
