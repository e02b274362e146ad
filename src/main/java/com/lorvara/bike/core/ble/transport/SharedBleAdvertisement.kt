package com.lorvara.bike.core.ble.transport

/**
 * Platform-independent view of a BLE advertisement, consumed by
 * [SharedBleAdvertisementMatcher].
 *
 * @param address The device's BLE MAC address.
 * @param serviceUuids Service UUIDs advertised in the scan record (string form).
 * @param manufacturerData Manufacturer-specific data blobs.
 * @param rawBytes The raw advertisement bytes, if present.
 */
class SharedBleAdvertisement(
    val address: String,
    val serviceUuids: List<String>,
    val manufacturerData: List<ByteArray>,
    val rawBytes: ByteArray?
)
