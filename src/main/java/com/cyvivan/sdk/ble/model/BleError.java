package com.cyvivan.sdk.ble.model;

/**
 * Error codes a Response carries when no reply bytes came.
 */
public final class BleError {
    public static final int ERR_UNKNOWN = -1;
    public static final int ERR_TIMEOUT = -2;

    private BleError() {
    }
}
