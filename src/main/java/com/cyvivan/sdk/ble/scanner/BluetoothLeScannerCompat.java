package com.cyvivan.sdk.ble.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs scans on the platform BluetoothLeScanner, passing its results to this package's callbacks.
 */
public final class BluetoothLeScannerCompat {
    private static BluetoothLeScannerCompat instance;

    private final Map<ScanCallback, android.bluetooth.le.ScanCallback> running = new HashMap<>();

    private BluetoothLeScannerCompat() {
    }

    public static synchronized BluetoothLeScannerCompat getScanner() {
        if (instance == null) instance = new BluetoothLeScannerCompat();
        return instance;
    }

    private static BluetoothLeScanner platformScanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
    }

    public void startScan(List<ScanFilter> filters, ScanSettings settings, final ScanCallback callback) {
        BluetoothLeScanner scanner = platformScanner();
        if (scanner == null || running.containsKey(callback)) return;
        List<android.bluetooth.le.ScanFilter> platformFilters = new ArrayList<>();
        for (ScanFilter filter : filters) {
            android.bluetooth.le.ScanFilter.Builder builder = new android.bluetooth.le.ScanFilter.Builder();
            if (filter.serviceUuid != null) builder.setServiceUuid(filter.serviceUuid);
            platformFilters.add(builder.build());
        }
        android.bluetooth.le.ScanSettings platformSettings = new android.bluetooth.le.ScanSettings.Builder()
                .setScanMode(settings.scanMode)
                .setLegacy(settings.legacy)
                .build();
        android.bluetooth.le.ScanCallback platformCallback = new android.bluetooth.le.ScanCallback() {
            @Override
            public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
                callback.onScanResult(callbackType, new ScanResult(result));
            }

            @Override
            public void onBatchScanResults(List<android.bluetooth.le.ScanResult> results) {
                List<ScanResult> converted = new ArrayList<>();
                for (android.bluetooth.le.ScanResult result : results) converted.add(new ScanResult(result));
                callback.onBatchScanResults(converted);
            }

            @Override
            public void onScanFailed(int errorCode) {
                running.remove(callback);
                callback.onScanFailed(errorCode);
            }
        };
        running.put(callback, platformCallback);
        try {
            scanner.startScan(platformFilters, platformSettings, platformCallback);
        } catch (SecurityException e) {
            running.remove(callback);
            callback.onScanFailed(android.bluetooth.le.ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
        }
    }

    public void stopScan(ScanCallback callback) {
        android.bluetooth.le.ScanCallback platformCallback = running.remove(callback);
        BluetoothLeScanner scanner = platformScanner();
        if (platformCallback == null || scanner == null) return;
        try {
            scanner.stopScan(platformCallback);
        } catch (SecurityException ignored) {
            // Permission was withdrawn: the system has stopped the scan already.
        }
    }
}
