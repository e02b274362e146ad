/*
 * Lock firmware update plan; downloadUrl is nullable, and duration is in whole minutes.
 */
package com.lorvara.bike.core.network.service

data class LockFirmwareUpdateResponse(
    val updateId: String,
    val downloadUrl: String?,
    val updateInstructions: String,
    val estimatedDurationMinutes: Int,
    val requiresReboot: Boolean
)
