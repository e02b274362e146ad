package com.cyvivan.sdk.ble.scanner;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;

public final class ScanResult {
    private final BluetoothDevice device;
    private final ScanRecord scanRecord;
    private final int rssi;

    ScanResult(android.bluetooth.le.ScanResult result) {
        device = result.getDevice();
        scanRecord = result.getScanRecord();
        rssi = result.getRssi();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    public int getRssi() {
        return rssi;
    }
}
