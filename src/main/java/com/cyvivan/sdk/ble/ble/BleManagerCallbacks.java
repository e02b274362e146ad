package com.cyvivan.sdk.ble.ble;

/**
 * What a BleManager's owner is told of; the type a manager is declared for.
 */
public interface BleManagerCallbacks {
}
