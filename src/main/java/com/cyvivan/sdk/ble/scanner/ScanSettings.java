package com.cyvivan.sdk.ble.scanner;

public final class ScanSettings {
    public static final int SCAN_MODE_LOW_POWER = android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_POWER;
    public static final int SCAN_MODE_BALANCED = android.bluetooth.le.ScanSettings.SCAN_MODE_BALANCED;
    public static final int SCAN_MODE_LOW_LATENCY = android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY;

    final boolean legacy;
    final int scanMode;
    final boolean useHardwareBatchingIfSupported;

    private ScanSettings(Builder builder) {
        legacy = builder.legacy;
        scanMode = builder.scanMode;
        useHardwareBatchingIfSupported = builder.useHardwareBatchingIfSupported;
    }

    public static final class Builder {
        private boolean legacy = true;
        private int scanMode = SCAN_MODE_LOW_POWER;
        private boolean useHardwareBatchingIfSupported = true;

        public Builder setLegacy(boolean legacy) {
            this.legacy = legacy;
            return this;
        }

        public Builder setScanMode(int scanMode) {
            this.scanMode = scanMode;
            return this;
        }

        public Builder setUseHardwareBatchingIfSupported(boolean use) {
            this.useHardwareBatchingIfSupported = use;
            return this;
        }

        public ScanSettings build() {
            return new ScanSettings(this);
        }
    }
}
