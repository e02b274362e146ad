// Stand-in for the lock vendor's client class XiaoanBleApiClient (com.cyvivan.sdk, the vendor's BLE lock SDK), which is
// not served. It speaks no lock protocol and decodes nothing: no lock is reachable here, so a connect reports the lock
// unreachable (state -1, as the SDK does when no device answers in time) and every command answers ERR_UNKNOWN.
package com.cyvivan.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvivan.sdk.ble.model.BleError;
import com.cyvivan.sdk.ble.model.Response;
import com.cyvivan.sdk.ble.model.VoiceConfig;
import com.cyvivan.sdk.listeners.BleCallback;
import com.cyvivan.sdk.listeners.BleStateChangeListener;
import com.cyvivan.sdk.listeners.ScanResultCallback;

import java.util.UUID;

public class XiaoanBleApiClient {
    /** Link state of the client; no lock is ever connected here. */
    public static class Link {
        public boolean isConnected() {
            return false;
        }
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public final Link Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = new Link();
    public boolean mLogEnable;
    public ScanResultCallback scanResultCallback;
    public int broadcastServicePartialNumber;
    public UUID serialPortServiceUUid;
    public UUID serialPortTxCharacteristicUUid;
    public UUID serialPortRxCharacteristicUUid;
    private BleStateChangeListener bleStateChangeListener;

    private XiaoanBleApiClient() {
    }

    public void onBleAdapterStateChanged(int state) {
        if (bleStateChangeListener != null) bleStateChangeListener.onStateChanged(state);
    }

    public void connectToIMEI(String imei, boolean fullScan) {
        HANDLER.post(() -> onBleAdapterStateChanged(-1));
    }

    public boolean disConnect() {
        return false;
    }

    public void stopScan() {
    }

    public void updateToken(int token) {
    }

    public void updateToken(byte[] token) {
    }

    public void getDetailInfo(BleCallback callback) {
        fail(callback);
    }

    public void setBackWheel(boolean on, VoiceConfig voiceConfig, BleCallback callback) {
        fail(callback);
    }

    private static void fail(BleCallback callback) {
        if (callback != null) HANDLER.post(() -> callback.onResponse(new Response(BleError.ERR_UNKNOWN)));
    }

    public static class Builder {
        private final XiaoanBleApiClient client = new XiaoanBleApiClient();

        public Builder(Context context) {
        }

        public Builder setBleStateChangeListener(BleStateChangeListener listener) {
            client.bleStateChangeListener = listener;
            return this;
        }

        public Builder setScanResultCallback(ScanResultCallback callback) {
            client.scanResultCallback = callback;
            return this;
        }

        public Builder setToken(byte[] token) {
            return this;
        }

        public Builder setBleMtu(int mtu) {
            return this;
        }

        public Builder setReadRssiInterval(int interval) {
            return this;
        }

        public XiaoanBleApiClient build() {
            return client;
        }
    }
}
