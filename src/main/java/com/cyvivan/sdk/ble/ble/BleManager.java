/*
 * Runs one GATT connection as a chain of platform callbacks. A connected state triggers service
 * discovery. The subclass callback then checks the services and supplies setup requests. Those
 * requests run strictly one at a time, each started only after the previous descriptor or
 * characteristic write reports back. A missing or drained queue ends in onDeviceReady, while a
 * failed step or unsupported service disconnects. gatt, connectionState and setupQueue are shared
 * between the public methods and the platform callbacks; of these, only connectionState is
 * volatile.
 */
package com.cyvivan.sdk.ble.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.cyvivan.sdk.log.Logger;

import java.util.Deque;
import java.util.UUID;

/**
 * One GATT link on the platform Bluetooth stack: connect, discover services, check them through
 * the subclass's BleManagerGattCallback, run its setup requests, then pass notifications,
 * indications, reads and writes to it.
 */
public abstract class BleManager<E extends BleManagerCallbacks> {
    /**
     * The standard Client Characteristic Configuration descriptor, whose write switches
     * notifications on at the device.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    protected final Context context;
    private BluetoothGatt gatt;
    private volatile int connectionState = BluetoothProfile.STATE_DISCONNECTED;
    private Logger logger;
    private Deque<Request> setupQueue;

    public BleManager(Context context) {
        // Holds the application context when there is one, otherwise the given context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public abstract BleManagerGattCallback getGattCallback();

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void connect(BluetoothDevice device) {
        // Any earlier connection is closed first, so at most one gatt is held.
        if (gatt != null) close();
        log("connecting to " + device.getAddress());
        connectionState = BluetoothProfile.STATE_CONNECTING;
        gatt = device.connectGatt(context, false, platformCallback);
        // A null gatt means the connection attempt never started, so the state goes back to
        // disconnected.
        if (gatt == null) connectionState = BluetoothProfile.STATE_DISCONNECTED;
    }

    /**
     * Only requests the disconnect. DISCONNECTED, and onDeviceDisconnected with it, arrive later
     * through the platform callback. Returns false when not connected or already closed.
     */
    public boolean disconnect() {
        if (gatt == null) return false;
        connectionState = BluetoothProfile.STATE_DISCONNECTING;
        gatt.disconnect();
        return true;
    }

    /**
     * Sets the state at once and does not itself call onDeviceDisconnected.
     */
    public void close() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
    }

    /**
     * Returns false if there is no link, the local enable fails, or the descriptor is missing.
     * True means only that the descriptor write started; its outcome arrives in onDescriptorWrite.
     */
    protected boolean enableNotifications(BluetoothGattCharacteristic characteristic) {
        if (gatt == null || characteristic == null) return false;
        if (!gatt.setCharacteristicNotification(characteristic, true)) return false;
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) return false;
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    /**
     * True means the write was started; the result arrives in onCharacteristicWrite.
     */
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (gatt == null || characteristic == null) return false;
        characteristic.setValue(data);
        return gatt.writeCharacteristic(characteristic);
    }

    private void log(String message) {
        if (logger != null) logger.d(message);
    }

    private void runSetup(BluetoothGatt gatt, Deque<Request> requests) {
        setupQueue = requests;
        nextSetupRequest();
    }

    /**
     * A queue of [enable A, write B] runs as follows: enable A, then on a successful
     * onDescriptorWrite write B, then on a successful onCharacteristicWrite the queue is empty and
     * onDeviceReady fires.
     */
    private void nextSetupRequest() {
        Request request = setupQueue != null ? setupQueue.poll() : null;
        if (request == null) {
            setupQueue = null;
            getGattCallback().onDeviceReady();
            return;
        }
        boolean started;
        // Any type other than ENABLE_NOTIFICATIONS is sent as a characteristic write.
        if (request.type == Request.Type.ENABLE_NOTIFICATIONS) {
            started = enableNotifications(request.characteristic);
        } else {
            started = writeCharacteristic(request.characteristic, request.value);
        }
        if (!started) failSetup();
    }

    private void onSetupStep(int status) {
        // Writes made after setup also arrive here and are ignored, because the queue is then
        // null.
        if (setupQueue == null) return;
        if (status == BluetoothGatt.GATT_SUCCESS) nextSetupRequest();
        else failSetup();
    }

    private void failSetup() {
        // The queue is cleared before disconnecting, so a late completion cannot resume it.
        setupQueue = null;
        log("setup request failed");
        disconnect();
    }

    private final BluetoothGattCallback platformCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            log("connection state " + newState + ", status " + status);
            // Every reported state is stored as it is, including intermediate ones.
            connectionState = newState;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Pending setup is dropped so nothing from this connection resumes after a
                // reconnect.
                setupQueue = null;
                getGattCallback().onDeviceDisconnected();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BleManagerGattCallback callback = getGattCallback();
            // A failed discovery is treated like missing services: the link is dropped before any
            // setup runs.
            if (status != BluetoothGatt.GATT_SUCCESS || !callback.isRequiredServiceSupported(gatt)) {
                log("required service not supported");
                disconnect();
                return;
            }
            runSetup(gatt, callback.initGatt(gatt));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            onSetupStep(status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The notify property bit alone decides the route, so a characteristic supporting both
            // notify and indicate is always reported as notified.
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                getGattCallback().onCharacteristicNotified(gatt, characteristic);
            } else {
                getGattCallback().onCharacteristicIndicated(gatt, characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The subclass hears only of successful writes, while a failed status still ends any
            // running setup.
            if (status == BluetoothGatt.GATT_SUCCESS) getGattCallback().onCharacteristicWrite(gatt, characteristic);
            onSetupStep(status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Reads are not part of setup, so a failed read is simply not reported.
            if (status == BluetoothGatt.GATT_SUCCESS) getGattCallback().onCharacteristicRead(gatt, characteristic);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) getGattCallback().onMtuChanged(mtu);
        }
    };

    /**
     * The subclass's view of the link: which services it needs, what to set up, and what arrives.
     */
    public abstract class BleManagerGattCallback {
        protected abstract boolean isRequiredServiceSupported(BluetoothGatt gatt);

        /** Setup requests run before onDeviceReady; null for none. */
        protected Deque<Request> initGatt(BluetoothGatt gatt) {
            return null;
        }

        protected abstract void onDeviceDisconnected();

        protected void onDeviceReady() {
            log("device ready");
        }

        protected void onMtuChanged(int mtu) {
        }

        protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        protected void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }
    }
}
