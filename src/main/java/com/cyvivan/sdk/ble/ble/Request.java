package com.cyvivan.sdk.ble.ble;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * One GATT operation to run while the link is being set up: a write, or enabling notifications.
 */
public final class Request {
    public enum Type {
        WRITE,
        ENABLE_NOTIFICATIONS
    }

    final Type type;
    final BluetoothGattCharacteristic characteristic;
    final byte[] value;

    private Request(Type type, BluetoothGattCharacteristic characteristic, byte[] value) {
        this.type = type;
        this.characteristic = characteristic;
        this.value = value;
    }

    public static Request newWriteRequest(BluetoothGattCharacteristic characteristic, byte[] value) {
        return new Request(Type.WRITE, characteristic, value);
    }

    public static Request newEnableNotificationsRequest(BluetoothGattCharacteristic characteristic) {
        return new Request(Type.ENABLE_NOTIFICATIONS, characteristic, null);
    }
}
