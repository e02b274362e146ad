/*
 * Request body for registerBleDevice; registrationTime defaults to the client clock in epoch
 * milliseconds, taken when each instance is built.
 */
package com.lorvara.bike.core.network.service

data class BleDeviceRegistrationRequest(
    val deviceAddress: String,
    val deviceName: String?,
    val lockType: String,
    val firmwareVersion: String?,
    val hardwareVersion: String?,
    val registrationTime: Long = System.currentTimeMillis()
)
