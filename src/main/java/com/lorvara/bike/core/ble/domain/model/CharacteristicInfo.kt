package com.lorvara.bike.core.ble.domain.model

/**
 * Information about a BLE characteristic
 */
data class CharacteristicInfo(
	val uuid: String,
	val properties: Int,
	val descriptors: List<String>
)
