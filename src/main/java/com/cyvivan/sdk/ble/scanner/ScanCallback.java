package com.cyvivan.sdk.ble.scanner;

import java.util.List;

public abstract class ScanCallback {
    public void onScanResult(int callbackType, ScanResult result) {
    }

    public void onBatchScanResults(List<ScanResult> results) {
    }

    public void onScanFailed(int errorCode) {
    }
}
