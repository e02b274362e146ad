/*
 * Turns GATT events from the serial-port service into entries of the manager's responseQueue.
 * isRequiredServiceSupported stores the tx and rx characteristics on the manager, and initGatt
 * subscribes to rx. Each notification is either queued as it is, or, for a reply split over
 * several packets, collected into the manager's lastCode and lastResponse until a closing packet
 * whose CRC matches queues the whole payload. Disconnect and device-ready both empty the queue so
 * that replies from before are not handed to later commands.
 */
package com.cyvivan.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.cyvivan.sdk.ble.ble.BleManager;
import com.cyvivan.sdk.ble.ble.Request;
import com.cyvivan.sdk.utils.BleResponse;
import com.cyvivan.sdk.utils.CrcUtil;
import com.cyvivan.sdk.utils.HEX;
import com.cyvivan.sdk.utils.Util;

import java.util.Arrays;
import java.util.Deque;

public class ManagerGattCallback extends BleManager<SerialPortManagerCallbacks>.BleManagerGattCallback {

    public final XiaoanBleManager bleManager;

    public ManagerGattCallback(XiaoanBleManager bleManager) {
        bleManager.super();
        this.bleManager = bleManager;
    }

    @Override
    public Deque<Request> initGatt(BluetoothGatt gatt) {
        // Uses the rxCharacteristic that isRequiredServiceSupported stored on the manager.
        bleManager.subscribeNotifications(bleManager.rxCharacteristic);
        return null;
    }

    @Override
    public boolean isRequiredServiceSupported(BluetoothGatt gatt) {
        // When the service is missing, the characteristics are not reassigned, so the result
        // depends on whatever the manager fields already hold.
        BluetoothGattService mainService = gatt.getService(bleManager.client.serialPortServiceUUid);
        if (mainService != null) {
            bleManager.txCharacteristic = mainService.getCharacteristic(bleManager.client.serialPortTxCharacteristicUUid);
            bleManager.rxCharacteristic = mainService.getCharacteristic(bleManager.client.serialPortRxCharacteristicUUid);
        }
        if (bleManager.txCharacteristic != null) {
            bleManager.txCharacteristic.getProperties();
        }
        // Both characteristics are needed, since send writes to tx and replies arrive on rx.
        return bleManager.txCharacteristic != null && bleManager.rxCharacteristic != null;
    }

    @Override
    public void onMtuChanged(int mtu) {
        super.onMtuChanged(mtu);
    }

    @Override
    public void onDeviceDisconnected() {
        // Clearing these makes the manager's send report ERR_UNKNOWN at once instead of writing to
        // a stale link.
        bleManager.rxCharacteristic = null;
        bleManager.txCharacteristic = null;
        if (bleManager.responseQueue.size() > 0)
            bleManager.responseQueue.clear();
    }

    @Override
    public void onDeviceReady() {
        super.onDeviceReady();
        if (bleManager.responseQueue.size() > 0)
            bleManager.responseQueue.clear();
    }

    @Override
    public void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicIndicated(gatt, characteristic);
        final byte[] value = characteristic.getValue();
        try {
            // ArrayBlockingQueue.put blocks this callback while the queue already holds 10 replies
            // that no CommandTask has taken.
            bleManager.responseQueue.put(value);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCharacteristicNotified(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicNotified(gatt, characteristic);
        byte[] value = characteristic.getValue();
        if (value == null || value.length == 0)
            return;
        // The first byte selects the packet kind; any kind not listed here is queued unchanged by
        // the code after the switch.
        switch (value[0]) {
            case (byte) 0x99:
                return;
            case (byte) 0x4C:
                // The first byte is rewritten in place so that CommandTask matches this reply
                // against a command whose first byte is 0x99.
                value[0] = (byte) 0x99;
                break;
            case (byte) 0xAA:
                if (value.length < 3)
                    return;
                // This starts a new multi-packet reply: the code comes from the bytes at offsets 1
                // and 2, the buffer is reset, and nothing is queued yet.
                bleManager.lastCode = BleResponse.bytesToShort(value, 1);
                bleManager.lastResponse = new byte[0];
                return;
            case (byte) 0xBB:
                if (value.length < 4)
                    return;
                // For a 6-byte packet, byte 2 becomes the code, bytes 3 and 4 are appended, and
                // the last byte is dropped.
                bleManager.lastCode = BleResponse.uByte(value[2]);
                bleManager.lastResponse = Util.concatBytes(bleManager.lastResponse, Arrays.copyOfRange(value, 3, value.length - 1));
                return;
            case (byte) 0xCC:
                if (value.length < 3)
                    return;
                // The CRC over all the collected payload, written as four hex digits, must equal
                // the hex of bytes 2 up to but not including the last byte. With a 3-byte packet
                // the slice is empty and can never match.
                int mCrc16 = CrcUtil.CRC16_XMODEM(bleManager.lastResponse);
                String s = String.format("%04x", mCrc16);
                String crcHex = HEX.encodeHexStr(Arrays.copyOfRange(value, 2, value.length - 1));
                if (s.equals(crcHex))
                    value = Util.concatBytes(new byte[]{(byte) 0x99, (byte) 0xDD}, bleManager.lastResponse);
                else
                    value = null;
                break;
        }
        // the queue rejects null; a failed CRC leaves the waiting command to time out
        if (value == null)
            return;
        try {
            bleManager.responseQueue.put(value);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicWrite(gatt, characteristic);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicRead(gatt, characteristic);
        byte[] value = characteristic.getValue();
    }
}
