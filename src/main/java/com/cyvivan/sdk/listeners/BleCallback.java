package com.cyvivan.sdk.listeners;

import com.cyvivan.sdk.ble.model.Response;

/**
 * Receives the one reply to a device command: the reply bytes, or an error code when none came.
 */
public interface BleCallback {
    void onResponse(Response response);
}
