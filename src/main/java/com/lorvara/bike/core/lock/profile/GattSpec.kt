/*
 * Groups the GATT UUIDs, the write mode and the optional MTU and connection priority.
 */
package com.lorvara.bike.core.lock.profile

data class GattSpec(
    val serviceUuid: String,
    val writeUuid: String,
    val notifyUuid: String,
    val cccdUuid: String,
    val mtu: Int?,
    val writeWithoutResponse: Boolean,
    val connectionPriority: Int?,
)
