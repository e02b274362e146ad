/*
 * Runnable that opens a GATT connection to the given device and stores the resulting handle in
 * both the service and the shared attempt. If the adapter returns no remote device for the
 * address, it logs the state, resumes the continuation with false and stops. On the connect path
 * it does not resume the continuation itself.
 */
package com.lorvara.bike.core.ble.data.service

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCallback
import com.lorvara.bike.core.ble.transport.SharedBleAttempt
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ConnectGattTask(
    private val adapter: BluetoothAdapter,
    private val address: String,
    private val service: BleService,
    private val version: Int,
    private val device: BluetoothDevice,
    private val selectedCallback: BluetoothGattCallback,
    private val attempt: SharedBleAttempt,
    private val continuation: CancellableContinuation<Boolean>,
) : Runnable {
    override fun run() {
        val remoteDevice = adapter.getRemoteDevice(address)
        if (remoteDevice == null) {
            service.logDiag("BleService.connect failed remoteDeviceGone target=$address state=${service.bleStateSummary()}")
            continuation.resume(false)
            return
        }
        service.logDiag("BleService.connect connectGatt target=$address version=$version beforeGatt=${service.bleStateSummary()}")
        // autoConnect is false, so Android makes a direct connection attempt over the LE transport
        // rather than waiting in the background for the device.
        service.bluetoothGatt = device.connectGatt(
            service.context,
            false,
            selectedCallback,
            BluetoothDevice.TRANSPORT_LE
        )
        attempt.handle = service.bluetoothGatt
    }
}
