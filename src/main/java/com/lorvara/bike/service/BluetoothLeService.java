/*
 * Runs a bound Android service that connects to one bike lock over Bluetooth LE and reports
 * connection changes, incoming data and failures to the app through broadcasts. Callers bind
 * through LocalBinder, call setLockVersion and optionally setPackageName, then connect;
 * lockVersion (4, 5 or 8) picks one of three GATT callbacks. After a connection, each callback
 * discovers the lock's service, remembers its write characteristic and enables notifications on
 * its notify characteristic. writeCharacteristic sends commands; for version 8 each command is
 * tracked until a matching notification arrives, possibly in two fragments, and is resent on a 2.5
 * s timer for up to three attempts. The connection handle, address, write characteristic and
 * command-tracking fields are shared state changed by the callbacks, the public methods and the
 * main-looper timers.
 */
package com.lorvara.bike.service;

import android.Manifest;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.lorvara.bike.utils.BleGattAttributes;
import com.lorvara.utils.HexUtils;

import java.lang.reflect.Method;
import java.util.Arrays;

import timber.log.Timber;

public class BluetoothLeService extends Service {

    private static final String TAG = "BluetoothLeService";
    private static final int REQUEST_CODE = 1001;
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    public BluetoothGatt mBluetoothGatt;
    private String mBluetoothDeviceAddress;
    /**
     * Counts consecutive reconnects after status 133 and is shared by all three callbacks; a state
     * change with any other status that reports connected or disconnected resets it.
     */
    private int reconnectCount = 0;
    /**
     * Selects the GATT callback in connect and the write path in writeCharacteristic. 4, 5 and 8
     * are the values connect accepts, and any other makes it return false; it defaults to 4, so
     * setLockVersion must run before connect for other locks.
     */
    private int lockVersion = 4;
    /**
     * Write characteristic found during service discovery; writes return false until it is set,
     * and close() clears it.
     */
    private BluetoothGattCharacteristic write_characteristic;
    private String packageName;
    /**
     * Set to false when a version 8 command is sent and to true when a matching complete response
     * arrives; the pending timeout reads it to decide whether to resend.
     */
    private boolean lastCommandResponseReceived = false;
    /**
     * Time of the latest write attempt, reset on every retry, so logged response times count from
     * the last attempt rather than the first.
     */
    private long lastCommandSentTime = 0;
    /**
     * Milliseconds a version 8 attempt waits for a response before the next attempt is sent.
     */
    private static final long COMMAND_TIMEOUT = 2500;
    /**
     * Copy of the version 8 command in flight; cleared on success, on give-up and on disconnect.
     */
    private byte[] lastSentCommand = null;
    /**
     * First part of a version 8 response that arrived without the end marker, held until the
     * closing packet arrives or FRAGMENT_TIMEOUT passes.
     */
    private byte[] bufferedResponse = null;
    /**
     * Only chooses between two log messages for mismatched responses; cleared on each new command
     * and on success.
     */
    private boolean receivedErrorOnce = false;
    /**
     * Arrival time of the fragment now held in bufferedResponse.
     */
    private long lastFragmentTime = 0;
    /**
     * A buffered fragment older than this many milliseconds is discarded when the next
     * notification arrives.
     */
    private static final long FRAGMENT_TIMEOUT = 1000;
    /**
     * Last byte of a complete version 8 response; a header packet that does not end in it is
     * treated as the first of two fragments.
     */
    private static final byte RESPONSE_END_MARKER = (byte) 0x46;
    /**
     * Both handlers post to the main thread. Keeping connects on their own handler lets connect
     * and close cancel pending connects with removeCallbacksAndMessages(null) without touching the
     * retry timer.
     */
    private Handler retryHandler = new Handler(Looper.getMainLooper());
    private Handler connectHandler = new Handler(Looper.getMainLooper());
    /**
     * The one pending timeout for the version 8 command in flight; it is replaced on each attempt
     * and removed on success, disconnect, give-up or a new command.
     */
    private Runnable currentRetryRunnable;
    /**
     * Number of write attempts per version 8 command, not extra retries: attempts use indexes 0 to
     * 2, and index 3 ends the command.
     */
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Identity of the command awaiting a response. While it is null, version 8 notifications are
     * ignored, and a timeout or retry for any other command aborts.
     */
    private byte[] currentWaitingResponseForCmd = null;
    /**
     * Mirrors the attempt index of the latest send; reset to 0 whenever a command ends or is
     * abandoned.
     */
    private int innoIotRetryCountForCurrentCommand = 0;

    /**
     * Callback for lock version 4. Its flow is: connect, wait 500 ms, discover services, enable
     * notifications on the notify characteristic 400 ms later, then forward each notification
     * unchanged as hex.
     */
    private final BluetoothGattCallback mLock808GattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d(TAG, "onConnectionStateChange() status: " + status + ", newState: " + newState);
            if (status == 133) {
                // close() clears the stored address, so keep it for the reconnect
                final String address = mBluetoothDeviceAddress;
                gatt.disconnect();
                gatt.close();
                close();
                // Allows ten reconnects in a row: after ten failed attempts the count is 10, so
                // the next 133 resets it to 0 and reports disconnected instead. Each reconnect is
                // a fresh connect call, so the lock version in force at that moment decides the
                // callback.
                if (reconnectCount < 10) {
                    reconnectCount += 1;
                    broadcastUpdate("com.lorvara.bike.ACTION_GATT_RECONNECTING");
                    connect(address);
                } else {
                    reconnectCount = 0;
                    broadcastUpdate("com.lorvara.bike.ACTION_GATT_DISCONNECTED");
                }
            } else if (newState == BluetoothGatt.STATE_CONNECTED) {
                reconnectCount = 0;
                // Service discovery waits 500 ms and goes through the stored handle; the null
                // check covers a disconnect or close() during that delay. CONNECTED is broadcast
                // even when discovery is skipped.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Timber.d("onConnectionStateChange() mBluetoothGatt.discoverServices();");
                    if(mBluetoothGatt != null) {
                        mBluetoothGatt.discoverServices();
                    }
                    broadcastUpdate("com.lorvara.bike.ACTION_GATT_CONNECTED");
                }, 500); // 500ms gecikme
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                reconnectCount = 0;
                // Nulling mBluetoothGatt before close() makes close() return right after
                // cancelling pending connects. The address and write characteristic are therefore
                // kept, and this broadcast still carries the address.
                gatt.close();
                mBluetoothGatt = null;
                close();
                broadcastUpdate("com.lorvara.bike.ACTION_GATT_DISCONNECTED");
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Timber.w("onServicesDiscovered status: %s", status);
            if(status == BluetoothGatt.GATT_SUCCESS) {
                // If the service or either characteristic is missing, nothing is broadcast and no
                // notifications are enabled.
                BluetoothGattService bs = gatt.getService(BleGattAttributes.Lock808.SERVER_UUID);
                if (bs != null) {
                    BluetoothGattCharacteristic cs = bs.getCharacteristic(BleGattAttributes.Lock808.NOTIFY_DATA_UUID);
                    // Stored even when the notify characteristic is missing, which leaves writes
                    // possible without SERVICES_DISCOVERED ever being sent.
                    write_characteristic = bs.getCharacteristic(BleGattAttributes.Lock808.WRITE_DATA_UUID);
                    if (cs != null && write_characteristic != null) {
                        int charaProp = cs.getProperties();
                        if ((charaProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                            // Enabling notification locally only routes notifications to this
                            // callback; the lock also needs the descriptor write sent 400 ms
                            // later, whose completion arrives in onDescriptorWrite.
                            gatt.setCharacteristicNotification(cs, true);
                            BluetoothGattDescriptor descriptor = cs.getDescriptor(BleGattAttributes.Lock808.NOTIFY_DESCRIPTOR_UUID);
                            if (descriptor != null) {
                                // The 400 ms delay runs the descriptor write on the main thread
                                // through the current handle; if the connection was closed in the
                                // meantime, nothing is written.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                    if (mBluetoothGatt != null) {
                                        mBluetoothGatt.writeDescriptor(descriptor);
                                    }
                                }, 400);
                            } else {
                                Timber.e("Descriptor not found for Lock808 notify");
                            }
                        }
                        // Sent right away, before the delayed descriptor write; DESCRIPTOR_WROTE
                        // marks the point when notifications have been requested from the lock.
                        broadcastUpdate("com.lorvara.bike.ACTION_GATT_SERVICES_DISCOVERED");
                    }
                }
            } else {
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Empty or null values are dropped; every other value is passed on whole as hex in the
            // data extra, with no command matching.
            if(characteristic.getValue() != null && characteristic.getValue().length != 0) {
                broadcastUpdate("com.lorvara.bike.ACTION_NOTIFY_DATA_CHANGED", HexUtils.encodeHexStr(characteristic.getValue()));
                Log.w(TAG, "onCharacteristicChanged received: value: " + HexUtils.encodeHexStr(characteristic.getValue()));
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Log.w(TAG, "onDescriptorWrite received: " + status + ", value: " + HexUtils.encodeHexStr(descriptor.getValue()));
            // Broadcast whatever the status, so receivers cannot tell from this action alone
            // whether the descriptor write succeeded.
            broadcastUpdate("com.lorvara.bike.ACTION_GATT_SERVICES_DESCRIPTOR_WROTE");
        }
    };

    /**
     * Callback for lock version 5. It uses the same connection, reconnect and notification steps
     * as the version 4 callback with its own UUIDs, except that a failed discovery is not logged
     * and notifications are forwarded without an empty-value check.
     */
    private final BluetoothGattCallback mOmniGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Timber.d("onConnectionStateChange() status: %s, newState: %s", status, newState);
            if (status == 133) {
                // close() clears the stored address, so keep it for the reconnect
                final String address = mBluetoothDeviceAddress;
                gatt.disconnect();
                gatt.close();
                close();
                if (reconnectCount < 10) {
                    reconnectCount += 1;
                    broadcastUpdate("com.lorvara.bike.ACTION_GATT_RECONNECTING");
                    connect(address);
                } else {
                    reconnectCount = 0;
                    broadcastUpdate("com.lorvara.bike.ACTION_GATT_DISCONNECTED");
                }
            } else if (newState == BluetoothGatt.STATE_CONNECTED) {
                reconnectCount = 0;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Timber.d("onConnectionStateChange() mBluetoothGatt.discoverServices();");
                    if(mBluetoothGatt != null) {
                        mBluetoothGatt.discoverServices();
                    }
                    broadcastUpdate("com.lorvara.bike.ACTION_GATT_CONNECTED");
                }, 500); // 500ms gecikme
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                reconnectCount = 0;
                gatt.close();
                mBluetoothGatt = null;
                close();
                broadcastUpdate("com.lorvara.bike.ACTION_GATT_DISCONNECTED");
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Timber.d("onServicesDiscovered() status: %s", status);
            if(status == BluetoothGatt.GATT_SUCCESS) {
                BluetoothGattService bs = gatt.getService(BleGattAttributes.Omni.SERVER_UUID);
                if (bs != null) {
                    BluetoothGattCharacteristic cs = bs.getCharacteristic(BleGattAttributes.Omni.NOTIFY_DATA_UUID);
                    write_characteristic = bs.getCharacteristic(BleGattAttributes.Omni.WRITE_DATA_UUID);
                    if (cs != null && write_characteristic != null) {
                        int charaProp = cs.getProperties();
                        if ((charaProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                            gatt.setCharacteristicNotification(cs, true);
                            BluetoothGattDescriptor descriptor = cs.getDescriptor(BleGattAttributes.Omni.NOTIFY_DESCRIPTOR_UUID);
                            if (descriptor != null) {
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                    if (mBluetoothGatt != null) {
                                        mBluetoothGatt.writeDescriptor(descriptor);
                                    }
                                }, 400);
                            } else {
                                Timber.e("Descriptor not found for Omni notify");
                            }
                        }
                        broadcastUpdate("com.lorvara.bike.ACTION_GATT_SERVICES_DISCOVERED");
                    }
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Log.w(TAG, "onCharacteristicChanged received: value: " + HexUtils.encodeHexStr(characteristic.getValue()));
            broadcastUpdate("com.lorvara.bike.ACTION_NOTIFY_DATA_CHANGED", HexUtils.encodeHexStr(characteristic.getValue()));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Log.w(TAG, "onDescriptorWrite received: " + status + ", value: " + HexUtils.encodeHexStr(descriptor.getValue()));
            broadcastUpdate("com.lorvara.bike.ACTION_GATT_SERVICES_DESCRIPTOR_WROTE");
        }
    };

    /**
     * Callback for lock version 8. On top of the shared connection handling it raises the MTU, and
     * its onCharacteristicChanged matches notifications against the command sent by
     * writeCharacteristic, joins two-part responses and ends the retry timer on success.
     */
    private final BluetoothGattCallback mInnoIotGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Timber.d("mInnoIotGattCallback - onConnectionStateChange() status: %s, newState: %s", status, newState);
            if (status == 133) {
                // close() clears the stored address, so keep it for the reconnect
                final String address = mBluetoothDeviceAddress;
                gatt.disconnect();
                gatt.close();
                close();
                if (reconnectCount < 10) {
                    reconnectCount += 1;
                    broadcastUpdate("com.lorvara.bike.ACTION_GATT_RECONNECTING");
                    connect(address);
                } else {
                    reconnectCount = 0;
                    broadcastUpdate("com.lorvara.bike.ACTION_GATT_DISCONNECTED");
                }
            } else if (newState == BluetoothGatt.STATE_CONNECTED) {
                reconnectCount = 0;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Timber.d("mInnoIotGattCallback - onConnectionStateChange() mBluetoothGatt.discoverServices();");
                    if(mBluetoothGatt != null) {
                        mBluetoothGatt.discoverServices();
                    }
                    broadcastUpdate("com.lorvara.bike.ACTION_GATT_CONNECTED");
                }, 500); // 500ms gecikme
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                reconnectCount = 0;
                // Clear any pending response timeouts when disconnected
                if (currentRetryRunnable != null) {
                    retryHandler.removeCallbacks(currentRetryRunnable);
                    currentRetryRunnable = null;
                    Timber.d("mInnoIotGattCallback - Disconnected, cancelled pending retry for command: %s", currentWaitingResponseForCmd != null ? HexUtils.encodeHexStr(currentWaitingResponseForCmd) : "unknown");
                }
                // The command in flight is dropped without a failure broadcast; a response after
                // reconnecting is ignored because nothing is waiting.
                lastSentCommand = null;
                currentWaitingResponseForCmd = null;
                bufferedResponse = null;

                // Same ordering as the other callbacks: nulling the handle before close() keeps
                // the address for the broadcast below.
                gatt.close();
                mBluetoothGatt = null;
                close();
                broadcastUpdate("com.lorvara.bike.ACTION_GATT_DISCONNECTED");
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Timber.d("mInnoIotGattCallback - onServicesDiscovered() status: %s", status);
            if(status == BluetoothGatt.GATT_SUCCESS) {
                if (mBluetoothGatt != null) {
                    // The MTU request goes out before the notify setup; the descriptor write
                    // follows 400 ms later.
                    mBluetoothGatt.requestMtu(155);
                }
                BluetoothGattService bs = gatt.getService(BleGattAttributes.InnoIot.SERVICE_UUID);
                // Without the service nothing is broadcast, although the MTU request has already
                // been sent.
                if (bs == null) {
                    Timber.e("mInnoIotGattCallback - Service not found for InnoIot");
                    return; // Service not found, cannot proceed
                }

                BluetoothGattCharacteristic cs = bs.getCharacteristic(BleGattAttributes.InnoIot.NOTIFY_UUID);
                write_characteristic = bs.getCharacteristic(BleGattAttributes.InnoIot.WRITE_UUID);

                if (cs != null && write_characteristic != null) {
                    int charaProp = cs.getProperties();
                    if ((charaProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        gatt.setCharacteristicNotification(cs, true);
                        BluetoothGattDescriptor descriptor = cs.getDescriptor(BleGattAttributes.InnoIot.NOTIFY_DESCRIPTOR_UUID);
                        if (descriptor != null) {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                if (mBluetoothGatt != null) {
                                    mBluetoothGatt.writeDescriptor(descriptor);
                                }
                            }, 400);
                        } else {
                            Timber.e("mInnoIotGattCallback - Descriptor not found for InnoIot notify");
                        }
                    }
                    broadcastUpdate("com.lorvara.bike.ACTION_GATT_SERVICES_DISCOVERED");
                } else {
                    Timber.e("mInnoIotGattCallback - Characteristics not found for InnoIot");
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Timber.w("onCharacteristicChanged start");
            byte[] receivedValue = characteristic.getValue();
            if (receivedValue == null || receivedValue.length == 0) {
                Timber.w("Received null or empty characteristic value.");
                return;
            }
            String receivedHex = HexUtils.encodeHexStr(receivedValue);
            // responseTime is measured from the latest attempt, because every retry updates
            // lastCommandSentTime.
            long currentTime = System.currentTimeMillis();
            long responseTime = currentTime - lastCommandSentTime;

            // Notifications outside a pending command, including late ones after success or
            // give-up, are dropped and never broadcast.
            if (currentWaitingResponseForCmd == null) {
                Timber.d("Received data but no command was expecting a response: %s", receivedHex);
                return;
            }

            // Stale fragments are only detected here, when the next notification arrives, and no
            // timer clears them. Example: a fragment at t=0 followed by a packet at t=1200 ms
            // discards the fragment before the new packet is handled.
            if (bufferedResponse != null && (currentTime - lastFragmentTime > FRAGMENT_TIMEOUT)) {
                Timber.w("Response fragment timed out, clearing buffer. Buffered data was: %s", HexUtils.encodeHexStr(bufferedResponse));
                bufferedResponse = null;
            }

            // A packet opening with these four header bytes starts a response; any other packet
            // can only be the second half of a buffered one.
            if (receivedValue.length >= 4 && receivedValue[0] == 0x49 && receivedValue[1] == 0x4E && receivedValue[2] == 0x4C && receivedValue[3] == (byte) 0xB5) {

                if (lastSentCommand != null && lastSentCommand.length >= 5 && receivedValue.length >= 5) {
                    // Both fields are set together by writeCharacteristic from the same command,
                    // so this normally holds while a command is pending.
                    boolean commandMatchesWaitingFor = Arrays.equals(currentWaitingResponseForCmd, lastSentCommand);
                    byte receivedStatusCode = receivedValue[4];
                    byte expectedStatusCodeForWaitingCmd = lastSentCommand[4];

                    // Byte 4 of the response must echo byte 4 of the sent command or be 0x10.
                    // Example: a command whose byte 4 is 0x05 accepts responses with byte 4 equal
                    // to 0x05 or 0x10, while 0x07 goes to the mismatch branch and leaves the timer
                    // running.
                    if (commandMatchesWaitingFor && (receivedStatusCode == expectedStatusCodeForWaitingCmd || receivedStatusCode == (byte) 0x10)) {
                        // Success clears every tracking field and cancels the timeout, so the
                        // pending retry never resends and later notifications are ignored.
                        if (receivedValue[receivedValue.length - 1] == RESPONSE_END_MARKER) { // Single packet response
                            lastCommandResponseReceived = true;
                            receivedErrorOnce = false;
                            Timber.d("Received complete response for command %s after %dms: %s",
                                    HexUtils.encodeHexStr(lastSentCommand),
                                    responseTime,
                                    receivedHex);
                            broadcastUpdate("com.lorvara.bike.ACTION_NOTIFY_DATA_CHANGED", receivedHex);

                            if (currentRetryRunnable != null) {
                                retryHandler.removeCallbacks(currentRetryRunnable);
                                Timber.d("Cancelled retry runnable for command: %s", HexUtils.encodeHexStr(lastSentCommand));
                                currentRetryRunnable = null;
                            }
                            currentWaitingResponseForCmd = null;
                            lastSentCommand = null; // Command fully processed
                            innoIotRetryCountForCurrentCommand = 0;
                            bufferedResponse = null;
                        } else {
                            // Without the end marker, the packet is kept as the first fragment; a
                            // later header packet replaces it or completes on its own.
                            bufferedResponse = receivedValue.clone();
                            lastFragmentTime = currentTime;
                            Timber.d("Received first fragment, waiting for second part: %s", receivedHex);
                        }
                    } else {
                        Timber.d("Received INL response with different/unexpected command byte: %02X (expected for current cmd %s: %02X or 0x10). Current lastSent: %s. Current waitingFor: %s",
                                receivedStatusCode,
                                currentWaitingResponseForCmd != null ? HexUtils.encodeHexStr(currentWaitingResponseForCmd) : "null",
                                currentWaitingResponseForCmd != null && currentWaitingResponseForCmd.length >=5 ? currentWaitingResponseForCmd[4] : (byte)-1,
                                HexUtils.encodeHexStr(lastSentCommand),
                                currentWaitingResponseForCmd != null ? HexUtils.encodeHexStr(currentWaitingResponseForCmd) : "null");
                        // A mismatch does not end the command; the timeout still decides whether
                        // to resend.
                        if (!receivedErrorOnce) {
                            receivedErrorOnce = true;
                            Timber.d("First error response, waiting for correct response");
                        } else {
                            Timber.d("Second error response, command might fail due to timeout");
                            // If the command is about to timeout and this is an error, let the retry logic handle it.
                        }
                    }
                } else {
                    Timber.d("Received INL response but no command was expecting it, or lastSentCommand/value is too short, or not for current waiting command.  LastSent: %s, WaitingFor: %s",
                            receivedHex,
                            lastSentCommand != null ? HexUtils.encodeHexStr(lastSentCommand) : "null",
                            currentWaitingResponseForCmd != null ? HexUtils.encodeHexStr(currentWaitingResponseForCmd) : "null");
                }
            } else if (bufferedResponse != null) {
                // Responses are joined from at most two packets: a second packet without the end
                // marker discards the buffer rather than waiting for a third.
                if (receivedValue[receivedValue.length - 1] == RESPONSE_END_MARKER) {
                    // Example: a 20-byte first fragment and an 8-byte closing packet give a
                    // 28-byte response, whose byte 4 comes from the first fragment's header.
                    byte[] fullResponse = new byte[bufferedResponse.length + receivedValue.length];
                    System.arraycopy(bufferedResponse, 0, fullResponse, 0, bufferedResponse.length);
                    System.arraycopy(receivedValue, 0, fullResponse, bufferedResponse.length, receivedValue.length);
                    String fullResponseHex = HexUtils.encodeHexStr(fullResponse);

                    // Verify merged response matches current waiting command
                    boolean commandMatchesWaitingFor = Arrays.equals(currentWaitingResponseForCmd, lastSentCommand); // lastSentCommand holds the actual current command
                    // The merged response passes the same byte 4 test as a single packet. On
                    // success the same fields are cleared except bufferedResponse, which is
                    // cleared below for every outcome.
                    if (lastSentCommand != null && lastSentCommand.length >= 5 && fullResponse.length >= 5 && commandMatchesWaitingFor) {
                        byte receivedCmdByte = fullResponse[4];
                        byte expectedCmdByte = lastSentCommand[4];
                        if (receivedCmdByte == expectedCmdByte || receivedCmdByte == (byte)0x10 ) {
                            lastCommandResponseReceived = true;
                            receivedErrorOnce = false;
                            Timber.d("Received complete response (merged) after %dms: %s", responseTime, fullResponseHex);
                            broadcastUpdate("com.lorvara.bike.ACTION_NOTIFY_DATA_CHANGED", fullResponseHex);
                            if (currentRetryRunnable != null) {
                                retryHandler.removeCallbacks(currentRetryRunnable);
                                Timber.d("Cancelled retry runnable for merged command: %s", HexUtils.encodeHexStr(lastSentCommand));
                                currentRetryRunnable = null;
                            }
                            currentWaitingResponseForCmd = null;
                            lastSentCommand = null; // Command processed
                            innoIotRetryCountForCurrentCommand = 0;
                        } else {
                            Timber.d("Merged response command byte mismatch or lastSentCommand invalid or not for current waiting command. WaitingFor: %s", currentWaitingResponseForCmd != null ? HexUtils.encodeHexStr(currentWaitingResponseForCmd) : "null");
                        }
                    } else if (lastSentCommand != null){ // Logged if currentWaitingResponseForCmd didn't match
                        Timber.d("Merged response command byte mismatch or lastSentCommand invalid or not for current waiting command. WaitingFor: %s", currentWaitingResponseForCmd != null ? HexUtils.encodeHexStr(currentWaitingResponseForCmd) : "null");
                    }
                    else {
                        Timber.d("Received merged response but no command was expecting it");
                    }
                    bufferedResponse = null;
                } else {
                    Timber.d("Received invalid second fragment: %s", receivedHex);
                    bufferedResponse = null;
                }
            } else {
                Timber.d("Received unexpected data or too short: %s. LastSent: %s, WaitingFor: %s", receivedHex, lastSentCommand != null ? HexUtils.encodeHexStr(lastSentCommand) : "null", currentWaitingResponseForCmd != null ? HexUtils.encodeHexStr(currentWaitingResponseForCmd) : "null");
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Log.w(TAG, "mInnoIotGattCallback - onDescriptorWrite received: " + status + ", value: " + HexUtils.encodeHexStr(descriptor.getValue()));
            broadcastUpdate("com.lorvara.bike.ACTION_GATT_SERVICES_DESCRIPTOR_WROTE");
        }
    };

    /**
     * The broadcast is restricted to packageName when that is set and is otherwise left implicit.
     * The address extra is the current mBluetoothDeviceAddress, which is null once close() has
     * cleared it.
     */
    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        intent.putExtra("address", mBluetoothDeviceAddress);
        sendBroadcast(intent);
    }

    /**
     * Carries the payload in the data extra and, unlike the one-argument form, no address extra.
     */
    private void broadcastUpdate(final String action, final String value) {
        final Intent intent = new Intent(action);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        intent.putExtra("data", value);
        sendBroadcast(intent);
    }

    /**
     * Returned by onBind so an in-process client can call getService and use the public methods
     * directly.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Unbinding closes the GATT connection; the base class result is returned, so onRebind is not
     * requested.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        close();
        return super.onUnbind(intent);
    }

    /**
     * Fetches the manager and adapter again on each call; connect calls it every time, so a caller
     * need not call it first. False means the device has no Bluetooth adapter.
     */
    public boolean initBluetooth() {
        mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Null until initBluetooth or connect has run.
     */
    public BluetoothAdapter getBluetoothAdapter(){
        return mBluetoothAdapter;
    }

    /**
     * Read by connect when choosing a callback and by writeCharacteristic on every write, so
     * changing it while connected changes the write path for the existing connection.
     */
    public void setLockVersion(int lockVersion){
        this.lockVersion = lockVersion;
    }

    /**
     * Target package for every broadcast; null leaves the broadcasts implicit.
     */
    public void setPackageName(String packageName){
        this.packageName = packageName;
    }
    
    /**
     * Returns true when a connection attempt was started or, for versions 5 and 8, scheduled. It
     * returns false for a null address, a missing adapter, missing permissions, a null device or
     * an unknown version. The real outcome arrives later as a CONNECTED, RECONNECTING or
     * DISCONNECTED broadcast.
     */
    public boolean connect(final String address) {
        Timber.d("connect");
        if (!initBluetooth() || mBluetoothAdapter == null || address == null) {
            Timber.tag(TAG).w("BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // checkBluetoothPermissions returns true when a permission is missing, and it has already
        // broadcast PERMISSION_REQUIRED by then.
        if (checkBluetoothPermissions()) return false;

        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Timber.tag(TAG).w("Device not found. Unable to connect.");
            return false;
        }

        // Any earlier GATT handle is disconnected and closed first, and a delayed connect still
        // pending is cancelled, so the service holds at most one connection handle.
        connectHandler.removeCallbacksAndMessages(null);
        if (mBluetoothGatt != null) {
            Timber.d("Previous mBluetoothGatt found, disconnecting and closing before new connection.");
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }

        // Stored for the address extra of later broadcasts and for the status 133 reconnect.
        this.mBluetoothDeviceAddress = address;
        switch (lockVersion) {
            case 4:
                final BluetoothGattCallback lock808Callback = this.mLock808GattCallback;
                Timber.tag(TAG).d("Trying to create a new connection with connectGatt (Lock808) for address: %s", address);
                // autoConnect false makes a direct attempt, and TRANSPORT_LE forces LE on
                // dual-mode devices; for version 4 the returned handle is stored at once.
                mBluetoothGatt = device.connectGatt(this, false, lock808Callback, BluetoothDevice.TRANSPORT_LE);
                break;
            case 5:
                final BluetoothGattCallback omniCallback = this.mOmniGattCallback;
                // For versions 5 and 8, connectGatt runs 400 ms later unless connect or close()
                // cancels it first. Until then mBluetoothGatt is null, so isConnected returns
                // false and writeCharacteristic fails, and returning true only means the attempt
                // was scheduled.
                connectHandler.postDelayed(() -> {
                    Timber.tag(TAG).d("Trying to create a new connection with connectGatt (Omni) for address: %s", address);
                    // The check repeats the lookup, but the connection uses the device captured
                    // when connect ran.
                    if (mBluetoothAdapter.getRemoteDevice(address) != null) {
                         mBluetoothGatt = device.connectGatt(this, false, omniCallback, BluetoothDevice.TRANSPORT_LE);
                    } else {
                        Timber.e("Device became null before delayed Omni connectGatt for %s", address);
                    }
                }, 400);
                break;
            case 8:
                final BluetoothGattCallback innoIotCallback = this.mInnoIotGattCallback;
                connectHandler.postDelayed(() -> {
                    Timber.tag(TAG).d("Trying to create a new connection with connectGatt (InnoIot) for address: %s", address);
                    if (mBluetoothAdapter.getRemoteDevice(address) != null) {
                        mBluetoothGatt = device.connectGatt(this, false, innoIotCallback, BluetoothDevice.TRANSPORT_LE);
                    } else {
                        Timber.e("Device became null before delayed InnoIot connectGatt for %s", address);
                    }
                }, 400);
                break;
            default:
                Timber.e("Unknown Lock Version: %d for connectGatt", lockVersion);
                return false;
        }

        return true;
    }

    /**
     * Combines the system-wide GATT state of the given address with whether this service holds any
     * handle at all.
     */
    public boolean isConnected(final String address){
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && mBluetoothManager != null) {
            if (checkBluetoothPermissions()) {
                Timber.w("Missing permissions for isConnected()");
                return false;
            }
            try {
                final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                if (device == null) return false;
                int status = mBluetoothManager.getConnectionState(device, BluetoothProfile.GATT);
                Timber.d("inside isConnected() for address %s, status: %d", address, status);
                return (status == BluetoothProfile.STATE_CONNECTED) && mBluetoothGatt != null;
            } catch (IllegalArgumentException exception) {
                Timber.e("Invalid Bluetooth address for isConnected: %s", address);
                return false;
            }
        }
        Timber.tag(TAG).w("BluetoothAdapter/Manager not initialized or not enabled for isConnected");
        return false;
    }

    /**
     * Calls the non-public refresh method of BluetoothGatt by reflection. Any failure, including
     * the method being absent, is caught and logged, so callers get no result either way.
     */
    public void refresh() {
        if (mBluetoothGatt == null) {
            Timber.w("Cannot refresh, mBluetoothGatt is null.");
            return;
        }
        if (checkBluetoothPermissions()) {
            Timber.w("Missing permissions for refresh()");
            return;
        }
        try {
            Method localMethod = mBluetoothGatt.getClass().getMethod("refresh");
            if (localMethod != null) {
                boolean result = ((Boolean) localMethod.invoke(mBluetoothGatt)).booleanValue();
                Timber.d("BluetoothGatt refresh invoked. Success: %s", result);
            } else {
                Timber.w("Refresh method not found on mBluetoothGatt.");
            }
        } catch (final Exception localException) {
            Timber.e(localException, "Exception during BluetoothGatt refresh");
        }
    }

    /**
     * Only asks the stack to disconnect; the handle stays until the callback's disconnected branch
     * closes it and sets it to null.
     */
    public void disconnect() {
        Timber.tag(TAG).w("BluetoothAdapter disconnect() called for address: %s", this.mBluetoothDeviceAddress);
        if (mBluetoothGatt == null) {
            Timber.tag(TAG).w("mBluetoothGatt is null, cannot disconnect.");
            return;
        }
        if (checkBluetoothPermissions()) {
            Timber.tag(TAG).w("Missing permissions for disconnect()");
            return;
        }
        mBluetoothGatt.disconnect();
    }

    /**
     * Releases the connection and forgets the device; without permissions it skips the disconnect
     * and close calls but still drops the references. Version 8 command state is left as is, so a
     * pending retry then finds no handle and abandons the command.
     */
    public void close() {
        Timber.tag(TAG).w("BluetoothAdapter close() called for mBluetoothGatt instance.");
        // A delayed connect that has not run yet would open a GATT client after close.
        connectHandler.removeCallbacksAndMessages(null);
        if (mBluetoothGatt == null) {
            Timber.tag(TAG).w("mBluetoothGatt is already null, no operation in close().");
            return;
        }
        if (!checkBluetoothPermissions()) {
            Timber.d("Calling mBluetoothGatt.disconnect() and mBluetoothGatt.close()");
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
        } else {
            Timber.tag(TAG).w("Missing permissions for close(), proceeding with caution.");
        }
        mBluetoothGatt = null;
        write_characteristic = null;
        mBluetoothDeviceAddress = null; // Clear address when closing
    }

    @Override
    public void onDestroy() {
        // close() runs first, then the retry timeout is removed so it cannot fire after the
        // service is destroyed.
        close();
        if (retryHandler != null && currentRetryRunnable != null) {
            retryHandler.removeCallbacks(currentRetryRunnable);
        }
        super.onDestroy();
    }

    /**
     * Returns whether the first write was started, not whether the lock answered. For version 8
     * the outcome comes later as ACTION_NOTIFY_DATA_CHANGED with the response or
     * ACTION_COMMAND_FAILED_MAX_RETRY with the command. Needs a handle and the write
     * characteristic from service discovery.
     */
    public boolean writeCharacteristic(byte[] cmd) {
        if (mBluetoothGatt == null || write_characteristic == null) {
            Timber.e("writeCharacteristic: mBluetoothGatt or write_characteristic is null. Cmd: %s", cmd != null ? HexUtils.encodeHexStr(cmd) : "null");
            return false;
        }
        if (cmd == null || cmd.length == 0) {
            Timber.e("cmd is null or empty in writeCharacteristic");
            return false;
        }

        if (checkBluetoothPermissions()) {
            Timber.e("Missing permissions for writeCharacteristic. Cmd: %s", HexUtils.encodeHexStr(cmd));
            return false;
        }

        if (lockVersion == 8) {
            // A new command supersedes the one in flight: its pending timeout is cancelled and its
            // tracking fields are replaced.
            if (currentRetryRunnable != null) {
                Timber.d("New command initiated, cancelling previous pending retry for command: %s",
                        currentWaitingResponseForCmd != null ? HexUtils.encodeHexStr(currentWaitingResponseForCmd) : "unknown");
                retryHandler.removeCallbacks(currentRetryRunnable);
                currentRetryRunnable = null;
            }

            // Stored as copies, so a caller reusing its array cannot change what is matched or
            // resent.
            this.lastSentCommand = cmd.clone();
            this.lastCommandResponseReceived = false;
            this.receivedErrorOnce = false;
            this.bufferedResponse = null;
            this.lastCommandSentTime = System.currentTimeMillis();
            this.currentWaitingResponseForCmd = this.lastSentCommand.clone();
            this.innoIotRetryCountForCurrentCommand = 0;

            Timber.d("Attempting to send InnoIot command (1st try): %s", HexUtils.encodeHexStr(cmd));
            return sendCommandWithRetry(cmd, 0);
        } else {
            // Non-InnoIot cihazlar için doğrudan yazma
            write_characteristic.setValue(cmd);
            Timber.d("Sending command (non-INNOIOT): %s", HexUtils.encodeHexStr(cmd));
            boolean result = mBluetoothGatt.writeCharacteristic(write_characteristic);
            if (!result) {
                Timber.e("Failed to write characteristic (non-INNOIOT) for cmd: %s", HexUtils.encodeHexStr(cmd));
            }
            return result;
        }
    }

    /**
     * Sends one attempt and arms a COMMAND_TIMEOUT timer that calls this method again with
     * retryCount + 1 if no response arrived. Example: attempts at 0, 2500 and 5000 ms use indexes
     * 0, 1 and 2; the timer at 7500 ms passes 3, which broadcasts ACTION_COMMAND_FAILED_MAX_RETRY
     * and clears the command.
     */
    private boolean sendCommandWithRetry(byte[] cmd, int retryCount) {
        // The handle can vanish between attempts, for example after close(); the command is then
        // dropped without a failure broadcast.
        if (mBluetoothGatt == null || write_characteristic == null) {
            Timber.e("sendCommandWithRetry: mBluetoothGatt or write_characteristic is null. Cmd: %s", HexUtils.encodeHexStr(cmd));
            this.lastSentCommand = null;
            this.currentWaitingResponseForCmd = null;
            if (currentRetryRunnable != null) {
                retryHandler.removeCallbacks(currentRetryRunnable);
                currentRetryRunnable = null;
            }
            this.innoIotRetryCountForCurrentCommand = 0; // Reset retry count as command processing stops
            return false;
        }

        // A timer belonging to an older command stops here instead of resending it.
        if (!Arrays.equals(cmd, currentWaitingResponseForCmd)) {
            Timber.w("sendCommandWithRetry called for a command (%s) that is not the currentWaitingResponseForCmd (%s). Aborting this retry.",
                    HexUtils.encodeHexStr(cmd),
                    currentWaitingResponseForCmd != null ? HexUtils.encodeHexStr(currentWaitingResponseForCmd) : "null");
            return false;
        }

        if (retryCount >= MAX_RETRY_COUNT) {
            Timber.e("Command failed after %d attempts (MAX_RETRY_COUNT %d reached): %s", retryCount, MAX_RETRY_COUNT, HexUtils.encodeHexStr(cmd));
            this.innoIotRetryCountForCurrentCommand = 0;
            broadcastUpdate("com.lorvara.bike.ACTION_COMMAND_FAILED_MAX_RETRY", HexUtils.encodeHexStr(cmd));
            this.lastSentCommand = null;
            this.currentWaitingResponseForCmd = null;
            if (currentRetryRunnable != null) {
                retryHandler.removeCallbacks(currentRetryRunnable);
                currentRetryRunnable = null;
            }
            return false;
        }

        // Missing permissions end the command with the same failure broadcast as running out of
        // attempts, after the PERMISSION_REQUIRED broadcast from the check.
        if (checkBluetoothPermissions()) {
            Timber.e("Missing Bluetooth permissions for sendCommandWithRetry. Cmd: %s", HexUtils.encodeHexStr(cmd));
            this.lastSentCommand = null;
            this.currentWaitingResponseForCmd = null;
            if (currentRetryRunnable != null) {
                retryHandler.removeCallbacks(currentRetryRunnable);
            }
            currentRetryRunnable = null;
            this.innoIotRetryCountForCurrentCommand = 0; // Reset as processing stops
            broadcastUpdate("com.lorvara.bike.ACTION_COMMAND_FAILED_MAX_RETRY", HexUtils.encodeHexStr(cmd));
            return false;
        }

        write_characteristic.setValue(cmd);
        this.lastCommandSentTime = System.currentTimeMillis();
        this.innoIotRetryCountForCurrentCommand = retryCount;

        if (retryCount == 0) {
            Timber.d("Sending InnoIot command (attempt %d of %d)", retryCount + 1, MAX_RETRY_COUNT);
        } else {
            Timber.d("Retrying InnoIot command (attempt %d of %d)", retryCount + 1, MAX_RETRY_COUNT);
        }

        // A write that fails to start is not retried at once; the timer below still runs, and the
        // next attempt happens after COMMAND_TIMEOUT.
        boolean writeSuccess = mBluetoothGatt.writeCharacteristic(write_characteristic);
        if (!writeSuccess) {
            Timber.e("Failed to initiate GATT write for command on attempt %d", retryCount + 1);
        } else {
            Timber.d("GATT write initiated for command (attempt %d)", retryCount + 1);
        }

        // Schedule timeout for this attempt, replacing any pending one
        if (currentRetryRunnable != null) {
            retryHandler.removeCallbacks(currentRetryRunnable);
        }

        // The timer works on its own copy and on the retryCount captured here, so each timer
        // resends the command it was armed for at the next index.
        final byte[] commandCopyForRetry = cmd.clone(); // Capture current command for the retry Runnable

        currentRetryRunnable = () -> {
            // Check if the command this runnable is for is still the one being waited for
            if (currentWaitingResponseForCmd != null && Arrays.equals(currentWaitingResponseForCmd, commandCopyForRetry)) {
                if (!lastCommandResponseReceived) {
                    Timber.d("Timeout: No response for InnoIot command after %d ms (attempt %d). Retrying.", COMMAND_TIMEOUT, retryCount + 1);
                    sendCommandWithRetry(commandCopyForRetry, retryCount + 1);
                } else {
                    Timber.d("Timeout , but response was already received. No action.");
                    if (Arrays.equals(cmd, commandCopyForRetry)) {
                        currentRetryRunnable = null;
                    }
                }
            } else {
                Timber.d("Timeout fired for an old/mismatched/completed command. Timeout No action.");
                if (Arrays.equals(cmd, commandCopyForRetry)) {
                    currentRetryRunnable = null;
                }
            }
        };
        retryHandler.postDelayed(currentRetryRunnable, COMMAND_TIMEOUT);

        return writeSuccess; // Reflects if initiation of write was successful
    }

    /**
     * Returns true when a permission is missing, so callers stop on true; it broadcasts
     * PERMISSION_REQUIRED every time it finds one missing.
     */
    private boolean checkBluetoothPermissions() {
        // From API level 31 (Android 12) the runtime BLUETOOTH_CONNECT and BLUETOOTH_SCAN
        // permissions are required, plus fine location; earlier levels check the older BLUETOOTH
        // and BLUETOOTH_ADMIN permissions instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                Timber.e("Missing permissions for Android 12+");
                broadcastUpdate("com.lorvara.bike.ACTION_PERMISSION_REQUIRED");
                return true;
            }
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                Timber.e("Missing permissions for Android 11 and below");
                broadcastUpdate("com.lorvara.bike.ACTION_PERMISSION_REQUIRED");
                return true;
            }
        }
        return false;
    }

    /**
     * A single binder instance, created with the service and returned to every client.
     */
    private final IBinder mBinder = new LocalBinder();
}
