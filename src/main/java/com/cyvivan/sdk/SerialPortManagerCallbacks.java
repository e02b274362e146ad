package com.cyvivan.sdk;

import com.cyvivan.sdk.ble.ble.BleManagerCallbacks;

/**
 * Callbacks of the serial-port style link that XiaoanBleManager drives.
 */
public interface SerialPortManagerCallbacks extends BleManagerCallbacks {
}
