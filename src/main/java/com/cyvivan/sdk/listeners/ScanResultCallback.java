package com.cyvivan.sdk.listeners;

import com.cyvivan.sdk.ble.scanner.ScanResult;

/**
 * Gets every advertisement the filtered scan sees, before the IMEI match.
 */
public interface ScanResultCallback {
    void onResult(ScanResult result);
}
