package com.cyvivan.sdk.listeners;

/**
 * Told of the link's state; -1 means the device was not connected in time.
 */
public interface BleStateChangeListener {
    void onStateChanged(int state);
}
