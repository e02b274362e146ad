/*
 * Sends a hex-encoded instruction to a BLE device whose name starts with "QYL" and ends with a
 * given id, then reads its reply, all through the FastBle BleManager singleton. controlDevice
 * checks support and Bluetooth state, then either reuses a matching device that is already
 * connected or scans, stops at the first match and connects. Both routes end in
 * reallyControlDevice, which writes and then reads one characteristic of a fixed GATT service.
 * connectAgain, writeAgain and readAgain re-issue their library call from its own failure callback
 * until a counter passes its limit. Results arrive asynchronously through OnControlDeviceCallback,
 * and two static helpers copy, pad or trim byte arrays.
 */
package com.lorvara.bike.utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.exception.OtherException;
import com.clj.fastble.utils.HexUtil;

import java.util.List;
import java.util.UUID;

public class BluetoothDao {
    /**
     * Created eagerly when the class loads; the private constructor makes getInstance the only way
     * to reach it.
     */
    private static BluetoothDao bluetoothDao = new BluetoothDao();
    private int sleepTime = 100;

    private BluetoothDao() {

    }

    public static BluetoothDao getInstance() {
        return bluetoothDao;
    }

    public boolean isSupportBle() {
        if (BleManager.getInstance().isSupportBle()) return true;
        return false;
    }

    /**
     * Asks the library to turn the adapter on only when it is off, so calling it while Bluetooth
     * is enabled does nothing.
     */
    public void openBluetooth() {
        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();
        }
    }

    public boolean isBluetoothEnable() {
        return BleManager.getInstance().isBlueEnable();
    }

    public void disconnectDevice(final BleDevice bleDevice) {
        BleManager.getInstance().disconnect(bleDevice);
    }

    /**
     * Connections are closed while the manager still exists, and only then is the manager itself
     * destroyed.
     */
    public void destory() {
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
    }

    /**
     * Passing a null instruction makes reallyControlDevice skip the write and only read the
     * characteristic.
     */
    public void controlDevice(String deviceId, final OnControlDeviceCallback callback) {
        controlDevice(deviceId, null, callback);
    }

    /**
     * Every failure path calls onFailure and then onFinish with success false, while success calls
     * only onFinish with the reply as hex. onFinish gets a null device when no device was reached,
     * as in the unsupported, disabled, not-found and connect-failure cases.
     */
    public void controlDevice(final String deviceID, final String instruction, final OnControlDeviceCallback callback) {
        if (!isSupportBle()) {
            callback.onFailure(new OtherException("Can't Support Bluetooth"));
            callback.onFinish(null, null, false);
            return;
        }
        if (isBluetoothEnable()) {
            // A device that is already connected is used directly with its existing BluetoothGatt,
            // which avoids a scan; only the first matching name is taken.
            List<BleDevice> bleDeviceList = BleManager.getInstance().getAllConnectedDevice();
            if (bleDeviceList != null) {
                for (BleDevice bleDevice : bleDeviceList) {
                    // The id must be the name's suffix: for id "07", a device named "QYL-A07"
                    // matches but "QYL-07A" does not.
                    if (!TextUtils.isEmpty(bleDevice.getName()) && bleDevice.getName().startsWith("QYL") && bleDevice.getName().endsWith(deviceID)) {
                        BluetoothGatt bluetoothGatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
                        reallyControlDevice(bleDevice, bluetoothGatt, deviceID, instruction, callback);
                        return;
                    }
                }
            }

            BleManager.getInstance().scan(new BleScanCallback() {
                // Set on the first match so that onScanFinished can tell a scan cancelled after a
                // match from one that found nothing.
                boolean isFindScanDevice = false;

                @Override
                public void onScanStarted(boolean success) {
                }

                @Override
                public void onScanning(final BleDevice bleDevice) {
                    String bleName = bleDevice.getName();
                    if (!TextUtils.isEmpty(bleName) && bleName.startsWith("QYL") && bleName.endsWith(deviceID)) {
                        isFindScanDevice = true;
                        BleManager.getInstance().cancelScan();
                        // The scan is cancelled and the device is connected with connectAgain(0,
                        // 3), which allows up to five connection attempts before onConnectFail
                        // reaches the caller.
                        connectAgain(0, 3, bleDevice, new BleGattCallback() {
                            @Override
                            public void onStartConnect() {
                            }

                            @Override
                            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                                callback.onFailure(exception);
                                callback.onFinish(null, null, false);
                            }

                            @Override
                            public void onConnectSuccess(final BleDevice bleDevice, final BluetoothGatt gatt, int status) {
                                reallyControlDevice(bleDevice, gatt, deviceID, instruction, callback);
                            }

                            @Override
                            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                            }
                        });
                    }
                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {
                    // Without this check a finished scan would report failure even after a device
                    // had been found and handed to connectAgain.
                    if (!isFindScanDevice) {
                        callback.onFailure(new OtherException("Don't Find Device"));
                        callback.onFinish(null, null, false);
                    }
                }
            });
        } else {
            callback.onFailure(new OtherException("Please Open Your Bluetooth"));
            callback.onFinish(null, null, false);
        }
    }


    /**
     * Looks up the fixed service on gatt; if it is absent the call fails, the device is
     * disconnected and nothing is written.
     */
    private void reallyControlDevice(final BleDevice bleDevice, BluetoothGatt gatt, String deviceID, final String instruction, final OnControlDeviceCallback callback) {
        BluetoothGattService service = gatt.getService(UUID.fromString("00001835-0000-1000-8000-00805f9b34fb"));
        if (service == null) {
            callback.onFailure(new OtherException("BluetoothGattService is null"));
            callback.onFinish(bleDevice, null, false);
            disconnectDevice(bleDevice);
            return;
        }
        // Both stay null when no characteristic of the service has the write property.
        String characteristicWrite = null;
        String characteristicRead = null;
        List<BluetoothGattCharacteristic> characteristicList = gatt.getService(UUID.fromString("00001835-0000-1000-8000-00805f9b34fb")).getCharacteristics();
        for (BluetoothGattCharacteristic characteristic : characteristicList) {
            int charaProp = characteristic.getProperties();
            // The last writable characteristic is used for both writing and reading
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                characteristicRead = characteristic.getUuid().toString();
                characteristicWrite = characteristicRead;
            }
        }
        // A final copy is needed because characteristicRead is reassigned in the loop and so
        // cannot be captured by the anonymous callback below.
        final String finalCharacteristicRead = characteristicRead;
        // With an instruction, the hex string is converted to bytes and written with up to seven
        // attempts (writeAgain(0, 5)). Only a successful write triggers the read of the reply from
        // the same characteristic.
        if (!TextUtils.isEmpty(instruction)) {
            writeAgain(0, 5, bleDevice, "00001835-0000-1000-8000-00805f9b34fb", characteristicWrite, HexUtil.hexStringToBytes(instruction), new BleWriteCallback() {
                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    // The reply read gets up to five attempts. The success path does not
                    // disconnect, so a later controlDevice call can find the device among the
                    // connected ones.
                    readAgain(0, 3, bleDevice, "00001835-0000-1000-8000-00805f9b34fb", finalCharacteristicRead, new BleReadCallback() {

                        @Override
                        public void onReadSuccess(byte[] data) {
                            byte[] readRseult = data;
                            String result = HexUtil.encodeHexStr(readRseult, false);
                            callback.onFinish(bleDevice, result, true);
                        }

                        @Override
                        public void onReadFailure(BleException exception) {
                            callback.onFailure(exception);
                            callback.onFinish(bleDevice, null, false);
                            disconnectDevice(bleDevice);
                        }
                    });
                }

                @Override
                public void onWriteFailure(BleException exception) {
                    callback.onFailure(exception);
                    callback.onFinish(bleDevice, null, false);
                    disconnectDevice(bleDevice);
                }
            });
        } else {
            // Without an instruction only the read is performed, with the same five-attempt limit
            // and the same result handling as the write path.
            readAgain(0, 3, bleDevice, "00001835-0000-1000-8000-00805f9b34fb", characteristicRead, new BleReadCallback() {

                @Override
                public void onReadSuccess(byte[] data) {
                    byte[] readRseult = data;
                    String result = HexUtil.encodeHexStr(readRseult, false);
                    callback.onFinish(bleDevice, result, true);
                }

                @Override
                public void onReadFailure(BleException exception) {
                    callback.onFailure(exception);
                    callback.onFinish(bleDevice, null, false);
                    disconnectDevice(bleDevice);
                }
            });
        }
    }

    /**
     * Wraps connect so that a failure retries with curTime + 1, passing on the device given to
     * onConnectFail. Only success and the final failure reach bleGattCallback; its start and
     * disconnect events are never forwarded.
     */
    public void connectAgain(final int curTime, final int maxTime, final BleDevice device, final BleGattCallback bleGattCallback) {
        BleManager.getInstance().connect(device, new BleGattCallback() {
            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // The check is inclusive, so attempts run for curTime 0 through maxTime + 1: with
                // maxTime 3 that is five attempts, and the failure of the fifth is the one
                // reported.
                if (curTime <= maxTime) {
                    connectAgain(curTime + 1, maxTime, bleDevice, bleGattCallback);
                } else {
                    bleGattCallback.onConnectFail(bleDevice, exception);
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                bleGattCallback.onConnectSuccess(bleDevice, gatt, status);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {

            }
        });
    }

    /**
     * Same retry scheme as connectAgain, wrapped around a write, with the same data array sent on
     * every attempt. With writeAgain(0, 5), curTime runs from 0 to 6, giving seven writes at most.
     */
    public void writeAgain(final int curTime, final int maxTime, final BleDevice bleDevice, final String uuid_service, final String uuid_write, final byte[] data, final BleWriteCallback callback) {
        BleManager.getInstance().write(bleDevice, uuid_service, uuid_write, data, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                callback.onWriteSuccess(current, total, justWrite);
            }

            @Override
            public void onWriteFailure(BleException exception) {
                if (curTime <= maxTime) {
                    writeAgain(curTime + 1, maxTime, bleDevice, uuid_service, uuid_write, data, callback);
                } else {
                    callback.onWriteFailure(exception);
                }
            }
        });
    }

    /**
     * Same retry scheme wrapped around a read: readAgain(0, 3) makes up to five reads, and the
     * data from a successful read goes straight to the caller's callback.
     */
    public void readAgain(final int curTime, final int maxTime, final BleDevice bleDevice, final String uuid_service, final String uuid_read, final BleReadCallback callback) {
        BleManager.getInstance().read(bleDevice, uuid_service, uuid_read, new BleReadCallback() {
            @Override
            public void onReadSuccess(byte[] data) {
                callback.onReadSuccess(data);
            }

            @Override
            public void onReadFailure(BleException exception) {
                if (curTime <= maxTime) {
                    readAgain(curTime + 1, maxTime, bleDevice, uuid_service, uuid_read, callback);
                } else {
                    callback.onReadFailure(exception);
                }
            }
        });
    }


    private void sleep(int sleepTime) {
        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public interface OnControlDeviceCallback {
        void onFinish(BleDevice bleDevice, String result, boolean success);

        void onFailure(BleException exception);
    }

    /**
     * Copies srcEnd - srcStart bytes and silently skips any index past the end of either array.
     * With a 4-byte source, a 3-byte destination, srcStart 0, srcEnd 4 and destStart 1, only
     * src[0] and src[1] land, in dest[1] and dest[2]. Nothing is copied when srcEnd <= srcStart.
     */
    public static void copyByte(byte[] srcByte, byte[] destByte, int srcStart, int srcEnd, int destStart) {
        for (int i = 0; i < srcEnd - srcStart; i++) {
            if (i + destStart < destByte.length && i + srcStart < srcByte.length) {
                destByte[i + destStart] = srcByte[i + srcStart];
            }
        }
    }

    /**
     * Returns an array of exactly byteNum bytes: a longer input keeps its first byteNum bytes, and
     * a shorter one is right-aligned behind leading zeros, so {1, 2} with byteNum 4 gives {0, 0,
     * 1, 2}. An input of the right length is returned itself, not copied.
     */
    public static byte[] fillOrCutByte(byte[] dest, int byteNum) {
        if (dest.length != byteNum) {
            byte[] newDestByte = new byte[byteNum];
            if (dest.length > byteNum) {
                for (int i = 0; i < byteNum; i++) {
                    if (i < dest.length)
                        newDestByte[i] = dest[i];
                }
            } else {
                // The offset byteNum - dest.length shifts each byte to the end. The guard holds
                // only for i < dest.length, so the reads never pass the end of dest.
                for (int i = 0; i < byteNum; i++) {
                    if (i + byteNum - dest.length < byteNum)
                        newDestByte[i + byteNum - dest.length] = dest[i];
                }
            }
            return newDestByte;
        } else {
            return dest;
        }
    }
}
