package com.lorvara.bike.core.ble.domain.model

/**
 * Result of an MTU negotiation attempt.
 */
sealed class MtuResult {
    /**
     * Both outcomes carry the device address so results stay attributable per device.
     */
    data class Success(val mtu: Int, val deviceAddress: String) : MtuResult()
    data class Failure(val error: String, val deviceAddress: String) : MtuResult()
}
