package com.lorvara.bike.feature.vn.bikingsession.ui

import com.lorvara.bike.core.model.bikingsession.BikeInfo
import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.lock.LockData

/**
 * Convert LockData to BikeInfo for domain layer
 */
fun LockData.toBikeInfo(): BikeInfo {
    // Arguments are positional, so their order must match the BikeInfo constructor. An empty MAC
    // becomes null.
    return BikeInfo(
        this.bikeNumber,
        this.model,
        this.transportProtocol,
        null,
        null,
        this.lockId,
        this.bluetoothExtra.mac.takeIf { it.isNotEmpty() },
        this.version,
        false
    )
}

/**
 * A blank bikeNumber falls back to bikeCode, a missing transportProtocol becomes "bluetooth", and
 * a non-numeric lockType leaves version null.
 */
private fun BikeRideSession.toBikeInfo(): BikeInfo = BikeInfo(
    bikeNumber = bikeNumber.ifBlank { bikeCode },
    model = model,
    transportProtocol = transportProtocol ?: "bluetooth",
    lockId = lockId,
    mac = bluetoothExtra?.mac,
    version = lockType.toIntOrNull()
)
