/*
 * Declares the contract for a Bluetooth client that connects to a device by IMEI and then sends it
 * commands. Only disConnect and isBluetoothAdapterOn return a value. Every other method returns
 * void, and most command methods take a BleCallback instead. Several commands have an overload
 * that adds a VoiceConfig or an int timing value.
 */
package com.cyvivan.sdk.listeners;

import com.cyvivan.sdk.ble.model.VoiceConfig;

public interface IXiaoanBleApi {

    boolean disConnect();

    void connectToIMEI(String imei);

    /**
     * Unlike both connectToIMEI forms, this one takes a BleStateChangeListener together with the
     * IMEI.
     */
    void connectByImei(String imei, BleStateChangeListener bleStateChangeListener);

    void connectToIMEI(String imei, boolean fullScan);

    boolean isBluetoothAdapterOn();

    /**
     * Scan results go to a ScanResultCallback rather than a BleCallback.
     */
    void getScanResult(ScanResultCallback scanResultCallback);

    void stopScan();

    void WireUnlock(BleCallback callback);

    void WireLock(BleCallback callback);

    void setDefend(boolean on, BleCallback callback);

    /**
     * Same command as the two-argument form, with an extra VoiceConfig argument.
     */
    void setDefend(boolean on, VoiceConfig voiceConfig, BleCallback callback);

    void tBeaconDefend(boolean on, VoiceConfig voiceConfig, BleCallback callback);

    void setAcc(boolean on, BleCallback callback);

    void setAcc(boolean on, VoiceConfig voiceConfig, BleCallback callback);

    void setSaddle(boolean on, BleCallback callback);

    void setSaddle(boolean on, VoiceConfig voiceConfig, BleCallback callback);

    void setBackWheel(boolean on, BleCallback callback);

    void setBackWheel(boolean on, VoiceConfig voiceConfig, BleCallback callback);

    void startHelemt(VoiceConfig voiceConfig, BleCallback callback);

    void unlock(boolean dung, int shoujidun, int quanju, BleCallback callback);

    void stalled(BleCallback callback);

    void shutdown(BleCallback callback);

    void restart(BleCallback callback);

    void getStatus(BleCallback callback);

    void getDetailInfo(BleCallback callback);

    void getGPSInfo(BleCallback callback);

    void findCar(BleCallback callback);

    void findCar(int time, BleCallback callback);

    void getRFIDState(BleCallback callback);

    void reportingGps(BleCallback callback);

    void getSwitchInfo(BleCallback callback);

    void getLasttBeaconInfo(BleCallback callback);

    void playSound(int voiceId, BleCallback callback);

    void playSound(int voiceId, int playTime, BleCallback callback);

    void setApn(String apnIp, String apnUser, String apnPwd, BleCallback callback);

    void setServer(String server, BleCallback callback);

    void setStoreModel(boolean open, BleCallback callback);

    void setPowerMode(int mode, BleCallback callback);

    void setCustom(byte[] body, BleCallback callback);

    /**
     * Token update comes in an int form and a byte array form; neither takes a callback.
     */
    void updateToken(int token);

    void updateToken(byte[] token);
}
