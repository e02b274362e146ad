/*
 * Holds one lock snapshot. signalStrength and firmwareVersion may be null, and errorCodes is empty
 * unless given.
 */
package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.lock.LockState

data class LockStatusModel(
    val lockId: String,
    val bikeNumber: String,
    val lockState: LockState,
    val batteryLevel: Int,
    val signalStrength: Int?,
    val lastUpdateTime: Long,
    val isOnline: Boolean,
    val firmwareVersion: String?,
    val errorCodes: List<String> = emptyList()
)
