/*
 * Drives the BLE link to a device chosen by IMEI and runs request/reply exchanges over its
 * serial-port characteristics. connectToIMEI starts a filtered scan together with a one-second
 * retry timer. scanCallback connects when an advertisement matches the IMEI, after which
 * ManagerGattCallback finds tx and rx and feeds decoded replies into responseQueue. send writes a
 * command to tx and gives a CommandTask to the executor; the task waits on the shared queue and
 * reports to the caller's BleCallback. onDestroy stops the scan and timer, closes the link and
 * shuts the executor down.
 */
package com.cyvivan.sdk;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.cyvivan.sdk.ble.ble.BleManager;
import com.cyvivan.sdk.ble.model.BleError;
import com.cyvivan.sdk.ble.model.Response;
import com.cyvivan.sdk.ble.scanner.BluetoothLeScannerCompat;
import com.cyvivan.sdk.ble.scanner.ScanCallback;
import com.cyvivan.sdk.ble.scanner.ScanFilter;
import com.cyvivan.sdk.ble.scanner.ScanResult;
import com.cyvivan.sdk.ble.scanner.ScanSettings;
import com.cyvivan.sdk.listeners.BleCallback;
import com.cyvivan.sdk.log.Logger;
import com.cyvivan.sdk.utils.GattUtil;
import com.cyvivan.sdk.utils.Util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class XiaoanBleManager extends BleManager<SerialPortManagerCallbacks> {

    public XiaoanBleApiClient client;
    /**
     * Buffer for a multi-packet reply: ManagerGattCallback resets it on an 0xAA packet, grows it
     * on 0xBB, and checks its CRC on 0xCC. It is volatile because that code runs on the GATT
     * callback thread.
     */
    public volatile byte[] lastResponse = new byte[0];
    public volatile int lastCode;
    public BleManager<SerialPortManagerCallbacks>.BleManagerGattCallback gattCallback = new ManagerGattCallback(this);
    public BluetoothGattCharacteristic txCharacteristic;
    public BluetoothGattCharacteristic rxCharacteristic;
    public int attempts = 0;
    /**
     * Serves both as the rescan period in timer ticks and, times four, as the tick count after
     * which connectToIMEI gives up.
     */
    public int retryLimit = 8;
    public Disposable intervalSubscription;
    public String targetImei = "";
    public Context context;
    public boolean autoConnect = true;
    /**
     * Holds at most 10 unconsumed replies, and it is shared by every CommandTask.
     */
    public ArrayBlockingQueue<byte[]> responseQueue = new ArrayBlockingQueue<>(10);
    public ExecutorService executor = Executors.newCachedThreadPool();

    public XiaoanBleManager(Context context, XiaoanBleApiClient client) {
        super(context);
        new Handler(Looper.getMainLooper());
        this.context = context;
        this.client = client;
        if (client.mLogEnable) {
            // A logger session is created only when the client has logging enabled.
            setLogger(Logger.newSession(context.getApplicationContext(), null, "blemanager : "
                    , "blemanager : "));
        }
    }

    public void onDestroy() {
        this.onDestroy(true);
    }

    public void onDestroy(boolean statementStopScan) {
        if (statementStopScan)
            stopScan();
        close();
        // shutdownNow interrupts any CommandTask still waiting, so each one with a callback
        // reports ERR_UNKNOWN.
        cancel();
        if (executor != null)
            executor.shutdownNow();
    }

    public void cancel() {
        if (intervalSubscription != null)
            intervalSubscription.dispose();
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 20019 is the request code used when the scan should start once Bluetooth is enabled
        if (requestCode == 20019 && resultCode == Activity.RESULT_OK)
            startFilteredScan();
    }

    public void connectToIMEI(String imei) {
        this.connectToIMEI(imei, true);
    }

    public void connect(String address) {
        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        connect(bluetoothDevice);
    }

    public void connectToIMEI(String imei, boolean mAutoConnect) {
        // Any earlier retry timer is disposed first, so only one loop runs at a time.
        cancel();
        targetImei = imei;
        checkBluetoothAdapter(true);
        autoConnect = mAutoConnect;
        // Ticks start at 0, one second after subscribing. A rescan runs at ticks 8, 16, 24 and 32,
        // and tick 33 ends the loop with retryLimit 8.
        Observable.interval(1, TimeUnit.SECONDS)
                .safeSubscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        intervalSubscription = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
                            cancel();
                            return;
                        }

                        // Calls the observer's own onComplete, which reports state -1 to the
                        // client when no link has been made and disposes the timer.
                        if (aLong > 4 * retryLimit) {
                            attempts = 0;
                            onComplete();
                            return;
                        }

                        if (aLong % retryLimit == 0 && aLong > 0L) {
                            attempts++;
                            checkBluetoothAdapter(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        if (getConnectionState() != BluetoothProfile.STATE_CONNECTED)
                            client.onBleAdapterStateChanged(-1);
                        cancel();
                    }
                });
    }

    public void scanAllDevice() {
        BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        ScanSettings scanSettings = new ScanSettings.Builder().setLegacy(false)
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setUseHardwareBatchingIfSupported(false).build();
        // An empty filter list reports every advertising device to scanCallback.
        scanner.startScan(new ArrayList<>(), scanSettings, scanCallback);
    }

    public void stopScan() {
        BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        if (scanner != null) scanner.stopScan(scanCallback);
    }

    /**
     * 当前蓝牙广播是否可用
     */
    public boolean isBluetoothStateOn() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        return defaultAdapter != null && defaultAdapter.isEnabled();
    }

    public void checkBluetoothAdapter(boolean autoStartScan) {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter == null) return;
        if (!defaultAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ((Activity) context).startActivityForResult(enableIntent, autoStartScan ? 20019 : 20018);
            return;
        }
        startFilteredScan();
    }

    public ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Every result is passed to the client's callback before matching, whether or not it
            // is the target.
            if (client.scanResultCallback != null)
                client.scanResultCallback.onResult(result);
            String s = null;
            // s stays null when there is no scan record, and then only the address test can match.
            if (result.getScanRecord() != null)
                s = Util.parseFromBytes(result.getScanRecord().getBytes(),
                        result.getDevice().getName());
            // match either by the address derived from the IMEI or by a 12-character id the IMEI ends with
            if (Util.convertImeiToAddr(targetImei).equals(result.getDevice().getAddress()) || !TextUtils.isEmpty(s)
                    && s.length() == 12
                    && targetImei.endsWith(s)) {
                connect(result.getDevice());
                // With autoConnect false, scanning keeps going after the connect call.
                if (autoConnect) {
                    BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
                    if (scanner != null) scanner.stopScan(scanCallback);
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    };

    public final void startFilteredScan() {
        BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();

        // Low latency without hardware batching, so matches arrive one at a time through
        // onScanResult.
        ScanSettings scanSettings = new ScanSettings.Builder().setLegacy(false)
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setUseHardwareBatchingIfSupported(false).build();
        List<ScanFilter> filters = new ArrayList<>();
        // Only devices advertising the service UUID built from
        // client.broadcastServicePartialNumber are reported.
        ScanFilter scanFilter = new ScanFilter.Builder()
                .setServiceUuid(new ParcelUuid(GattUtil.toUuid(client.broadcastServicePartialNumber)))
                .build();
        filters.add(scanFilter);
        scanner.startScan(filters, scanSettings, scanCallback);
    }

    public boolean subscribeNotifications(BluetoothGattCharacteristic characteristic) {
        return enableNotifications(characteristic);
    }

    @Override
    public BleManager<SerialPortManagerCallbacks>.BleManagerGattCallback getGattCallback() {
        return gattCallback;
    }

    public void send(byte[] data, BleCallback callback) {
        // No tx characteristic means no ready link, so the callback gets ERR_UNKNOWN and nothing
        // is written.
        if (txCharacteristic == null) {
            if (callback != null)
                callback.onResponse(new Response(BleError.ERR_UNKNOWN));
            return;
        }
        writeCharacteristic(txCharacteristic, data);
        // data must hold at least one byte, because its first byte is the command code the reply
        // must echo. The task starts polling only once the executor runs it.
        executor.submit(new CommandTask(data[0], callback));
    }

    public void send(byte[] data) {
        send(data, null);
    }

    @Override
    public boolean disconnect() {
        // Drops replies still queued so that they are not handed to commands sent on a later
        // connection.
        if (responseQueue.size() > 0)
            responseQueue.clear();
        return super.disconnect();
    }

    /**
     * Waits for the next queued reply and reports it to callback when its first byte equals
     * commandCode. Because tasks run in parallel on a cached pool, two pending commands each take
     * whichever reply comes next.
     */
    public class CommandTask implements Runnable {
        public byte commandCode;
        public BleCallback callback;

        public CommandTask(byte commandCode, BleCallback callback) {
            this.commandCode = commandCode;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Without a callback the reply is still taken from the queue and then dropped, so it
            // is not left for the next command's task.
                try {
                    // 阻塞最多10秒钟，等待一个回应。
                    byte[] poll = responseQueue.poll(10, TimeUnit.SECONDS);
                    if (callback == null)
                        return;
                    // A reply with a different first byte is still consumed and is reported as a
                    // timeout, as is the case where nothing arrives within 10 seconds.
                    if (poll == null || poll.length == 0 || poll[0] != commandCode)
                        callback.onResponse(new Response(BleError.ERR_TIMEOUT));
                    else {
                        callback.onResponse(new Response(poll));
                    }
                } catch (InterruptedException e) {
                    // Reached when shutdownNow in onDestroy interrupts the wait.
                    if (callback != null)
                        callback.onResponse(new Response(BleError.ERR_UNKNOWN));
                    e.printStackTrace();
                }
        }
    }


}
