/*
 * Payload that getBleDiagnostics wraps in ApiResponse, pairing one device address with its
 * Bluetooth state and lists of features, issues and recommended actions.
 */
package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.ble.BluetoothState

data class BleDiagnosticsModel(
    val deviceAddress: String,
    val bluetoothState: BluetoothState,
    val supportedFeatures: List<String>,
    val knownIssues: List<String>,
    val recommendedActions: List<String>,
    val diagnosticTime: Long
)
