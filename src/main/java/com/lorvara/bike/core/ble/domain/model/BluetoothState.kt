package com.lorvara.bike.core.ble.domain.model

/**
 * Bluetooth adapter state in a more descriptive way
 */
enum class BluetoothState {
	/**
	 * Order follows the adapter cycle; reordering changes ordinal values and compareTo results.
	 */
	OFF,
	TURNING_ON,
	ON,
	TURNING_OFF,
	UNKNOWN
}
