package com.lorvara.bike.feature.shared.ridesession.data

import com.lorvara.bike.core.model.BluetoothData
import com.lorvara.bike.core.model.ridesession.SharedStartRideOutcome

/**
 * Start-ride result: either validated Bluetooth data with the method and
 * server time, or a terminal outcome.
 */
sealed interface SharedStartRideDsResult {
    data class Validated(
        val data: BluetoothData,
        val method: String,
        val serverTime: Long,
    ) : SharedStartRideDsResult

    /**
     * Terminal carries only the outcome, with no Bluetooth data, method or server time.
     */
    data class Terminal(val outcome: SharedStartRideOutcome) : SharedStartRideDsResult
}
