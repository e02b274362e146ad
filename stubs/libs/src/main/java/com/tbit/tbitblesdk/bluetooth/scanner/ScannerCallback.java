// Stand-in for the TBIT BLE lock SDK (com.tbit.tbitblesdk, vendor jar), which is not served. No device here: scans find nothing, commands fail.
package com.tbit.tbitblesdk.bluetooth.scanner;

import android.bluetooth.BluetoothDevice;

public interface ScannerCallback {
    void onScanStart();

    void onScanStop();

    void onScanCanceled();

    void onDeviceFounded(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord);
}
