/*
 * Payload that registerBleDevice wraps in ApiResponse, giving the device id, status and
 * configVersion.
 */
package com.lorvara.bike.core.network.service

data class BleDeviceRegistrationResponse(
    val deviceId: String,
    val registrationStatus: String,
    val configVersion: Int,
    val serverTime: Long
)
