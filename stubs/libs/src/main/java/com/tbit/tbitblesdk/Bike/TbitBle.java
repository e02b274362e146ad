// Stand-in for the TBIT BLE lock SDK (com.tbit.tbitblesdk, vendor jar), which is not served. No device here: scans find nothing, commands fail.
package com.tbit.tbitblesdk.Bike;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tbit.tbitblesdk.Bike.model.BikeState;
import com.tbit.tbitblesdk.Bike.services.command.callback.StateCallback;
import com.tbit.tbitblesdk.bluetooth.scanner.ScannerCallback;
import com.tbit.tbitblesdk.protocol.ProtocolAdapter;
import com.tbit.tbitblesdk.protocol.callback.PacketCallback;
import com.tbit.tbitblesdk.protocol.callback.ResultCallback;

public class TbitBle {
    /** Error code given when no lock is connected. */
    private static final int NOT_CONNECTED = -1;
    /** getBleConnectionState: disconnected. */
    private static final int STATE_DISCONNECTED = 0;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static final BikeState STATE = new BikeState();

    public static void initialize(Context context, ProtocolAdapter adapter) {
        initialized = true;
    }

    public static boolean hasInitialized() {
        return initialized;
    }

    public static BikeState getState() {
        return STATE;
    }

    public static int getBleConnectionState() {
        return STATE_DISCONNECTED;
    }

    public static boolean isConnected() {
        return false;
    }

    /** Reports the start and, when the time is up, the stop of a scan that finds nothing. */
    public static void startScan(final ScannerCallback callback, long timeout) {
        if (callback == null) return;
        HANDLER.post(callback::onScanStart);
        HANDLER.postDelayed(callback::onScanStop, timeout);
    }

    public static void connect(String machineId, String key, final ResultCallback resultCallback, StateCallback stateCallback) {
        fail(resultCallback);
    }

    public static void unlock(ResultCallback resultCallback) {
        fail(resultCallback);
    }

    public static void lock(ResultCallback resultCallback) {
        fail(resultCallback);
    }

    public static void commonCommand(byte command, byte key, Byte[] value, ResultCallback resultCallback, PacketCallback packetCallback) {
        fail(resultCallback);
    }

    private static void fail(final ResultCallback resultCallback) {
        if (resultCallback != null) {
            HANDLER.post(() -> resultCallback.onResult(NOT_CONNECTED));
        }
    }
}
