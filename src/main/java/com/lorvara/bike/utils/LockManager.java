/*
 * Sends lock commands to bike locks over Bluetooth LE and interprets their replies, choosing the
 * wire format from the version number in the current lock data. TBIT and XIAOAN locks go through
 * their SDK clients. OMNI, horseshoe and InnoIoT locks get hand-built byte frames that are
 * obscured or AES-encrypted and written through BluetoothLeService; their notifications come back
 * as hex strings to parseData, which reports through OnCharacteristicChangedCallback. One shared
 * instance keeps the session state these steps share: the lock data (also saved in shared
 * preferences), the auth token bytes, the cached key and password, the InnoIoT session id and the
 * pending-action flags. For the byte-frame locks the expected order is scanAndConnect, then
 * getAuthToken, then the token reply in parseData, then open, close or status commands that embed
 * the token. For InnoIoT, parseData can send follow-up commands itself, such as activation after
 * an e-bike unlock and the real close after a deactivation.
 */
package com.lorvara.bike.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.application.BaseApplication;
import com.lorvara.bike.bean.BikingStateBean;
import com.lorvara.bike.bean.BluetoothBean;
import com.lorvara.bike.presenter.LoggingPresenter;
import com.lorvara.bike.service.BluetoothLeService;
import com.lorvara.bike.utils.AppUtils;
import com.lorvara.utils.Crc8;
import com.lorvara.utils.HexUtils;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.SharedPrefsUtils;
import com.lorvara.utils.TbitBleProtocolAdapter;
import com.lorvara.utils.UserUtils;
import com.tbit.tbitblesdk.Bike.TbitBle;
import com.tbit.tbitblesdk.Bike.services.command.callback.StateCallback;
import com.tbit.tbitblesdk.bluetooth.scanner.ScannerCallback;
import com.tbit.tbitblesdk.protocol.Packet;
import com.tbit.tbitblesdk.protocol.callback.PacketCallback;
import com.tbit.tbitblesdk.protocol.callback.ResultCallback;
import com.cyvivan.sdk.XiaoanBleApiClient;
import com.cyvivan.sdk.ble.model.VoiceConfig;
import com.cyvivan.sdk.listeners.BleCallback;
import com.cyvivan.sdk.listeners.BleStateChangeListener;
import com.cyvivan.sdk.listeners.ScanResultCallback;

import com.lorvara.bike.core.utils.security.CryptoUtil;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * parseData reads flags and tokens that the command methods set, so both must run on the same
 * instance, normally the one from getInstance; the public constructor creates an independent one
 * with its own state.
 */
public class LockManager {

    /**
     * Pending e-bike step for InnoIoT: NONE, ACTIVATE or DEACTIVATE. parseData uses it to choose
     * which reply byte carries the result (index 20 for these steps) and whether to report the
     * result as an open or a close.
     */
    private static final int EBIKE_CONTROL_NONE       = 0x00;
    private static final int EBIKE_CONTROL_ACTIVATE   = 0x01;
    private static final int EBIKE_CONTROL_DEACTIVATE = 0x02;
    /**
     * Milliseconds before startScan's timeout runnable stops the LE scan, reports onDeviceNotFound
     * and calls reset.
     */
    private static final int SCAN_PERIOD              = 10000;

    /**
     * Compared with lockData.getVersion() in every switch below; each value picks a command format
     * and a transport. TBIT and XIAOAN go through their SDK clients, and the other three go
     * through BluetoothLeService writes.
     */
    public static final int BLE_VERSION_TBIT          = 0x07;
    public static final int BLE_VERSION_XIAOAN        = 0x06;
    public static final int BLE_VERSION_OMNI          = 0x05;
    public static final int BLE_VERSION_INNOIOT       = 0x08;
    public static final int BLE_VERSION_HORSESHOE_LOCK= 0x04;

    public static String LOCK_BLE_V7_OPEN_CMD = "eTeWBjCk";
    /**
     * Not read from the lock: parseData passes this fixed string, upper-cased, as the data of
     * InnoIoT close-status and close-success callbacks.
     */
    public static String LOCK_BLE_V6_CLOSE_CMD = "a3a40903041501000000000000000000";
    /**
     * Fixed string, upper-cased, that parseData passes as the data of InnoIoT open-status and
     * open-success callbacks.
     */
    public static String LOCK_BLE_V8_OPEN_CMD = "38lXGL3z4";
    public static String LOCK_DEFAULT_SUCCESS_CMD = "RfVrQuF1";
    /**
     * Static and not cleared by reset. While it is false, closeLock on an InnoIoT e-bike sends
     * deactivate instead of close. parseData sets it true when deactivation succeeds and calls
     * closeLock again so the real close command goes out, then clears it when the close succeeds.
     */
    public static boolean innoiotAfterDeactivated = false;

    private static final LockManager lockManager = new LockManager();

    /**
     * Pending InnoIoT unlock, set by both openLock overloads and cleared by parseData on a result.
     * While it is set and no e-bike step is pending, parseData reads the unlock result from reply
     * byte 23.
     */
    public boolean isInnoiotUnlocking = false;
    /**
     * Pending temporary lock; on success parseData reports a close and plays a different sound. In
     * this class only parseData clears it.
     */
    public boolean isInnoiotTempLocking = false;
    /**
     * Pending InnoIoT lock. closeLock only clears it; parseData treats a 0x05 reply as a lock
     * result only while this is true.
     */
    public boolean isInnoiotLocking = false;
    public static boolean isInnoiotLightControlling = false;
    /**
     * Starts as NONE. reset returns it to NONE only when the current lock is InnoIoT.
     */
    private int currentBikeActivationAction = EBIKE_CONTROL_NONE;

    /**
     * Parsed lazily from the comma-separated strings in lockData by getKey and getPassword. They
     * are kept until reset, so setting a new lockData does not clear them.
     */
    private byte[] key;
    private byte[] password;
    /**
     * Runs the timeout runnable posted by openLock(Runnable) on the main thread;
     * resetOpenLockHanlder cancels it.
     */
    private final Handler openLockHandler = new Handler(Looper.getMainLooper());
    /**
     * Main-thread handler for the SCAN_PERIOD timeout posted by startScan.
     */
    private final Handler scanHandler = new Handler(Looper.getMainLooper());
    /**
     * May be null if the application has not created the service yet; getBluetoothLeService
     * retries the lookup. Several branches check the getter and then call this field directly,
     * relying on that lookup having filled it.
     */
    private BluetoothLeService bluetoothLeService;
    /**
     * Current lock. Almost every command and parseData dereference it without a null check, so
     * setLockData or loadLockData must have supplied it first.
     */
    private BluetoothBean.DataBean lockData;
    /**
     * Read only when an InnoIoT light-control reply arrives, to decide which light value to
     * report.
     */
    private BikingStateBean bikingStateBean;


    /**
     * The timeout runnable last posted by startScan. It is kept so that a device match or stopScan
     * can remove it.
     */
    private Runnable scanRunnable;
    /**
     * True from startScan until a matching device is found or the timeout fires.
     */
    private boolean isScanning = false;
    /**
     * Filled by getBluetoothAdapter; startScan reads this field directly.
     */
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner leScanner;
    private BluetoothAdapter.LeScanCallback leScanCallback;
    /**
     * Callback of the running LE scan. startScan stops the previous scan with it before creating a
     * new one.
     */
    private ScanCallback scanCallback;

    //TOKEN for XIAOAN, OMNI and HORSESHOE LOCK
    private byte[] token = new byte[]{0x0a, 0x0a, 0x05, 0x05};


    private  final  int volume = 25;
    /**
     * Built once by initXiaoanClient. While it is null, every XIAOAN branch does nothing.
     */
    private XiaoanBleApiClient apiClient;
    /**
     * 8-byte session id that parseData stores from the InnoIoT auth reply (type 0x11). Every
     * InnoIoT command copies 8 bytes from it, so getAuthToken and its reply must come first; only
     * playVoice checks it before use.
     */
    private byte[] innotToken;
    private JSONObject lockJsonObj;

    /**
     * Defaults to "bluetooth". It is replaced from lockData only when setLockData has to decrypt
     * the extra data.
     */
    private String transportProtocol = "bluetooth";


    /**
     * Builds the client only on the first call; later calls keep the first listeners and do not
     * rebuild it. The builder gets whatever the token field holds at that moment, and updateToken
     * can change the client's token later. Connection state and scan results arrive through the
     * two listeners, not through this class.
     */
    public void initXiaoanClient(Context context, BleStateChangeListener bleStateChangeListener, ScanResultCallback resultCallback) {
        if(apiClient== null) {
            XiaoanBleApiClient.Builder builder = new XiaoanBleApiClient.Builder(context);
            builder.setBleStateChangeListener(bleStateChangeListener);
            builder.setScanResultCallback(resultCallback);
            builder.setToken(token);
            builder.setBleMtu(64);
            builder.setReadRssiInterval(0);
            apiClient = builder.build();
        }
    }

    /**
     * False when the client was never built; otherwise the connection state reported by the
     * client.
     */
    public boolean isXiaoanDeviceConnected(){
        if(apiClient != null){
            return apiClient.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.isConnected();
        }else{
            return false;
        }
    }

    /**
     * Every TBIT branch checks TbitBle.hasInitialized and silently skips until this has run.
     */
    public void tBitBleHelper(Context context){
        TbitBle.initialize(context, new TbitBleProtocolAdapter());
        Timber.d("TbitBle Initialized, initBikeState: %s",TbitBle.getState());
    }

    /**
     * Pushes the lock's token to the XIAOAN client. A non-empty token string loses its first two
     * characters and the rest is read as hex, so "0x1A2B" becomes 1A2B, which is 6699. An empty
     * string falls back to the current byte token. Requires lockData with extra data; text that is
     * not hex after the first two characters throws NumberFormatException.
     */
    public void updateToken(){
        if(!lockData.getBluetoothExtra().getToken().isEmpty()){
            updateToken(Integer.parseInt(lockData.getBluetoothExtra().getToken().substring(2), 16));
        } else {
            updateToken(token);
        }
    }

    /**
     * Does nothing until the client is built.
     */
    public void updateToken(int token){
        if(apiClient != null){
            apiClient.updateToken(token);
            Timber.d("update token:%s", token);
        }
    }

    public void updateToken(byte[] token){
        if(apiClient != null){
            apiClient.updateToken(token);
            Timber.d("update token:%s", Arrays.toString(token));
        }
    }

    /**
     * Returns the eagerly created instance, whose constructor runs at class load and looks up
     * BluetoothLeService at that point.
     */
    public static LockManager getInstance() {
        return lockManager;
    }


    /**
     * Removes every "V", splits on dots and parses the first part, so "V2.13" gives 2. An empty
     * string gives 0. The input must not be null, and a non-numeric part throws
     * NumberFormatException.
     */
    public static int getBikeMajorVersion(String hwVersion) {
        String[] versionCode = hwVersion.replace("V","").split("\\.");
        if (TextUtils.isEmpty(hwVersion) || versionCode.length < 1) {
            return 0;
        }
        return Integer.parseInt(versionCode[0]);
    }

    /**
     * Same split as getBikeMajorVersion but returns the second part: "V2.13" gives 13, while "V2"
     * has only one part and gives 0.
     */
    public static int getBikeMinorVersion(String hwVersion) {
        String[] versionCode = hwVersion.replace("V","").split("\\.");
        if (TextUtils.isEmpty(hwVersion) || versionCode.length < 2) {
            return 0;
        }
        return Integer.parseInt(versionCode[1]);
    }

    /**
     * The service may still be null here; getBluetoothLeService repeats the lookup on demand.
     */
    public LockManager() {
        bluetoothLeService = BaseApplication.getInstance().getBluetoothLeService();
    }

    /**
     * Extends ScannerCallback so the same object can go straight to TbitBle.startScan.
     * onDeviceFound and onDeviceNotFound are fired by scanAndConnect's TBIT handlers and by
     * startScan's match and timeout paths.
     */
    public interface OnScanDeviceCallback extends ScannerCallback {
        void onDeviceFound();

        void onDeviceNotFound();
    }

    /**
     * Receives every outcome of parseData. Depending on the lock type, data arrives as an
     * upper-case hex string of the frame or as a fixed constant.
     */
    public interface OnCharacteristicChangedCallback {
        void onBatteryVoltageUpdate(String bikeNumber, int vol1, int vol2);

        void onLockStatusOpen(String bikeNumber, int rideStatus, String data);

        void onLockStatusClose(String bikeNumber, int rideStatus, String data);

        void onLockOpenSuccess(String lockId, String bikeNumber, String token);

        void onLockOpenFail(String lockId, String bikeNumber, boolean isBluetoothOnly);

        void onLockCloseSuccess(String bikeNumber, String data);

        void onLockCloseFail(String bikeNumber);

        void onUnknownResponse(String lockId, String bikeNumber, String data);

        void onAuthSuccess();

        void onLightControlSuccess(String bikeNumber, int light);

        void onLightControlError(String bikeNumber);

    }

    /**
     * Joins the XIAOAN BleCallback and the TBIT ResultCallback so one object can serve
     * apiClient.setBackWheel, TbitBle.unlock and the direct onLockOpenSuccess calls.
     */
    public interface onLockOpenCallback extends BleCallback, ResultCallback {
        void onLockOpenSuccess(String lockId, String bikeNumber, String token);
        void onLockOpenFail(String lockId, String bikeNumber, boolean isBluetoothOnly);

    }

    /**
     * Joins BleCallback and StateCallback so getLockStatus can hand the same object to
     * apiClient.getDetailInfo or call onStateUpdated with the TBIT state.
     */
    public interface onLockStatusCallBack extends  BleCallback, StateCallback{

    }

    public interface onTbitBleBikeStateCallback extends StateCallback{

    }


    /**
     * Can still return null, so callers check the result before writing.
     */
    private BluetoothLeService getBluetoothLeService() {
        if (bluetoothLeService == null)
            bluetoothLeService = BaseApplication.getInstance().getBluetoothLeService();
        return bluetoothLeService;
    }

    /**
     * Cached after the first lookup. The service must exist for the first call.
     */
    private BluetoothAdapter getBluetoothAdapter() {
        if (bluetoothAdapter == null)
            bluetoothAdapter = getBluetoothLeService().getBluetoothAdapter();
        return bluetoothAdapter;
    }

    public String getTransportProtocol() {
        return transportProtocol;
    }

    public void setTransportProtocol(String transportProtocol) {
        this.transportProtocol = transportProtocol;
    }

    /**
     * Falls back to the copy in shared preferences when nothing is in memory; the result can still
     * be null.
     */
    public BluetoothBean.DataBean getLockData() {
        if (lockData == null)
            loadLockData();
        return lockData;
    }

    /**
     * When only the encrypted extra data is present, it is decrypted with bleExtraDecrypt and the
     * transport protocol is copied from the bean, so later reads of getBluetoothExtra see plain
     * values. The whole bean, including the decrypted extra data, is then saved under the shared
     * preferences key that loadLockData reads. The cached key and password stay as they were until
     * reset.
     */
    public void setLockData(BluetoothBean.DataBean lockData) {
        this.lockData = lockData;
        if (lockData!= null && lockData.getBluetoothExtra() == null && lockData.getBluetoothExtraEncrypt() != null){
            transportProtocol = lockData.getTransportProtocol();
            this.lockData.setBluetoothExtra(bleExtraDecrypt(lockData.getBluetoothExtraEncrypt()));
        }
        SharedPrefsUtils.putObject(LocoUtils.getApplicationContext(),
                "com.lorvara.base.sharePrefs.lockData", this.lockData);
    }

    public void setBikingStateBean(BikingStateBean bikingStateBean) {
        this.bikingStateBean = bikingStateBean;
    }

    /**
     * Never overwrites a bean already in memory.
     */
    public void loadLockData() {
        if (lockData == null && SharedPrefsUtils.contains(LocoUtils.getApplicationContext(), "com.lorvara.base.sharePrefs.lockData")) {
            lockData = SharedPrefsUtils.getObject(LocoUtils.getApplicationContext(), "com.lorvara.base.sharePrefs.lockData", BluetoothBean.DataBean.class);
        }
    }

    /**
     * Removes only the saved copy; lockData in memory stays until it is replaced.
     */
    public void clearLockSpData() {
        SharedPrefsUtils.remove(LocoUtils.getApplicationContext(), "com.lorvara.base.sharePrefs.lockData");
    }

    /**
     * Parses the extra key, a comma-separated list of decimal numbers, into bytes. "1,2,255" gives
     * {1, 2, -1}, because the byte cast keeps the low 8 bits. Horseshoe commands use the result as
     * an AES key, so its length must be a valid AES key length or Lock808Encrypt returns null;
     * OMNI auth sends it as payload. The result is cached until reset.
     */
    public byte[] getKey() {
        if (key == null) {
            String[] keyStr = lockData.getBluetoothExtra().getKey().split(",");
            byte[] bytes = new byte[keyStr.length];
            for (int i = 0; i < keyStr.length; i++) {
                bytes[i] = (byte) Integer.parseInt(keyStr[i]);
            }
            key = bytes;
        }
        return key;
    }

    /**
     * Uses the same decimal list format as getKey. openLock copies 6 bytes from it, so the list
     * needs at least 6 entries.
     */
    private byte[] getPassword() {
        if (password == null) {
            String[] passwordStr = lockData.getBluetoothExtra().getPwd().split(",");
            byte[] bytes = new byte[passwordStr.length];
            for (int i = 0; i < passwordStr.length; i++) {
                bytes[i] = (byte) Integer.parseInt(passwordStr[i]);
            }
            password = bytes;
        }
        return password;
    }

    /**
     * Drops both the GATT link and the XIAOAN client link; TbitBle connections are not touched
     * here.
     */
    public void disconnect() {
        Timber.d("disconnected");
        if (getBluetoothLeService() != null)
            getBluetoothLeService().disconnect();
        if(apiClient != null){
            apiClient.disConnect();
        }
    }

    /**
     * reset runs first, so after close the token is back to its default and a new auth is needed
     * before any command that embeds it.
     */
    public void close() {
        reset();
        if (getBluetoothLeService() != null)
            getBluetoothLeService().close();
    }

    /**
     * Gives token a new default array rather than editing the old one, drops the cached key and
     * password, and clears InnoIoT pending state only when the current lock is InnoIoT.
     * innotToken, isInnoiotTempLocking and innoiotAfterDeactivated are kept.
     */
    public void reset() {
        token = new byte[]{0x0a, 0x0a, 0x05, 0x05};
        key = null;
        password = null;
        if (lockData != null && lockData.getVersion() == BLE_VERSION_INNOIOT) {
            isInnoiotLocking = false;
            isInnoiotUnlocking = false;
            currentBikeActivationAction = EBIKE_CONTROL_NONE;
        }
    }

    /**
     * Starts authentication. The reply is parsed by parseData, which stores the token and calls
     * onAuthSuccess. TBIT and XIAOAN do nothing here.
     */
    public void getAuthToken() {
        if (getBluetoothLeService() != null) {
            switch (lockData.getVersion()) {
                case BLE_VERSION_HORSESHOE_LOCK:
                    // A fixed 16-byte request encrypted with the lock key. An unusable key makes
                    // Lock808Encrypt return null.
                    byte[] authCmd = Lock808Encrypt(BleGattAttributes.Lock808.REQUEST_AUTH_TOKEN, getKey());
                    bluetoothLeService.writeCharacteristic(authCmd);
                    LoggingPresenter.bluetoothLogging(LocoUtils.getRequestHeader(),
                            lockData.getLockId(), lockData.getBikeNumber(), "Request Auth Token", Arrays.toString(BleGattAttributes.Lock808.REQUEST_AUTH_TOKEN), AppUtils.getTimeStamp());
                    break;
                case BLE_VERSION_OMNI:
                    Timber.d("Request Auth Token");
                    // Frame before OmniEncrypt: bytes 0-1 prefix, 2 key length, 3 and 4 left zero
                    // for the random byte and token byte that OmniEncrypt writes, 5 command 0x01,
                    // then the key. A 16-byte key gives a 22-byte frame with length byte 0x10.
                    // With the CRC byte it is 23 bytes, and 23 - 7 = 16 matches the length check
                    // in OmniDecrypt.
                    byte[] data1 = {0x01};
                    byte[] key = getKey();
                    byte[] length = {(byte)(key.length & 0xFF)};
                    byte[] cmd = new byte[6+key.length];
                    System.arraycopy(BleGattAttributes.Omni.DEFAULT_PREFIX, 0, cmd, 0, BleGattAttributes.Omni.DEFAULT_PREFIX.length);
                    System.arraycopy(length, 0, cmd, 2, 1);
                    System.arraycopy(data1, 0, cmd, 5, 1);
                    System.arraycopy(key, 0, cmd, 6, key.length);
                    byte[] outputCmd = OmniEncrypt(cmd);
                    bluetoothLeService.writeCharacteristic(outputCmd);
                    // The log decrypts the sent frame again, so it shows the random number at
                    // index 3 and token[0] at index 4.
                    LoggingPresenter.bluetoothLogging(LocoUtils.getRequestHeader(),
                            lockData.getLockId(), lockData.getBikeNumber(), "Request Auth Token", Arrays.toString(LockManager.getInstance().OmniDecrypt(outputCmd)), AppUtils.getTimeStamp());
                    break;
                case BLE_VERSION_INNOIOT:
                    // InnoIoT sends the bytes of the key string itself in the platform default
                    // charset, not the decimal list that getKey parses.
                    if (lockData.getBluetoothExtra() == null || TextUtils.isEmpty(lockData.getBluetoothExtra().getKey())) {
                        Timber.e("No key or BluetoothExtra value");
                        return;
                    }
                    // Frame: 0x11, key length + 1, a random byte, then the key. A 16-character key
                    // gives 19 bytes with 17 in the length byte. The 0x11 reply carries
                    // innotToken.
                    byte[] key1 = lockData.getBluetoothExtra().getKey().getBytes();
                    int keyLength = key1.length;
                    Random random = new Random();
                    byte randomByte = (byte)random.nextInt(256);
                    byte[] cmd1 = new byte[3 + key1.length];
                    cmd1[0] = 0x11;
                    cmd1[1] = (byte)(keyLength + 1);
                    cmd1[2] = randomByte;
                    System.arraycopy(key1, 0, cmd1, 3, key1.length);
                    byte[] outputCmd1 = InnoiotEncrypt(cmd1);
                    bluetoothLeService.writeCharacteristic(outputCmd1);
                    LoggingPresenter.bluetoothLogging(LocoUtils.getRequestHeader(),
                            lockData.getLockId(), lockData.getBikeNumber(), "Request Auth Token", HexUtils.encodeHexStr(outputCmd1), AppUtils.getTimeStamp());
                    break;
            }
        }
    }

    public void getBatteryInfo() {
        getBatteryInfo(null);
    }

    /**
     * Only the horseshoe lock has a battery query. Bytes 4-7 get the auth token and bytes 8-15 get
     * random bytes, from the strong SecureRandom if one exists and otherwise from
     * java.util.Random. The answer is read by parseData's battery branch.
     */
    public void getBatteryInfo(onLockStatusCallBack callback) {
        Timber.d("Get Battery Info");
        switch (lockData.getVersion()) {
            case BLE_VERSION_HORSESHOE_LOCK:
                byte[] batteryCmd = new byte[16];
                System.arraycopy(BleGattAttributes.Lock808.REQUEST_GET_IN_AND_EX_BATTERY, 0, batteryCmd, 0, 16);
                System.arraycopy(token, 0, batteryCmd, 4, 4);
                byte[] random = new byte[8];
                try {
                    SecureRandom.getInstanceStrong().nextBytes(random);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    Random r = new Random();
                    r.nextBytes(random);
                }
                System.arraycopy(random, 0, batteryCmd, 8, 8);
                byte[] encryCmd = Lock808Encrypt(batteryCmd, getKey());
                bluetoothLeService.writeCharacteristic(encryCmd);
                break;
            default:
                break;
        }
    }


    public void getLockStatus() { getLockStatus(null); }

    /**
     * Asks for the lock state. Replies from byte-frame locks arrive in parseData; the TBIT state
     * goes to the callback at once, and XIAOAN details go to the callback through the client.
     */
    public void getLockStatus(onLockStatusCallBack callback) {
        switch (lockData.getVersion()) {
            case BLE_VERSION_TBIT:
                if (TbitBle.hasInitialized()){
                    // Reports the current TBIT state and then sends TbitBle.lock, so this branch
                    // also issues a lock command. Its result is only logged.
                    if (callback != null) callback.onStateUpdated(TbitBle.getState());
                    TbitBle.lock(new ResultCallback() {
                        @Override
                        public void onResult(int i) {
                            Timber.d("case7closeLock,resultCode: %s", i);
                        }
                    });
                    int beConnected = TbitBle.getBleConnectionState();
                    Timber.d("bleStopBillBike: %s", beConnected);
                }
                break;
            case BLE_VERSION_XIAOAN:
                if (apiClient != null) {
                    Timber.d("v7BleStopbill- apiClient not null");
                    if(isXiaoanDeviceConnected()){
                        Timber.d("v7BleStopbill- isXiaoanDeviceConnected");
                        apiClient.getDetailInfo(callback);
                    }
                }
                break;
            case BLE_VERSION_OMNI:
                if (getBluetoothLeService() != null) {
                    Timber.d("Get Lock Status");
                    // 7-byte frame: prefix, 0x01 at index 2, bytes 3-4 for OmniEncrypt, command
                    // 0x31 at 5 and 0x01 at 6. With the CRC it is 8 bytes, and OmniDecrypt's check
                    // 8 - 7 = 1 matches index 2. parseData's 0x31 branch reads the voltages and
                    // the state.
                    byte[] msgTypeVal = new byte[]{0x01};
                    byte[] ctrFlagVal = new byte[]{0x31};
                    byte[] dataLengthVal = new byte[]{0x01};
                    byte[] getLockStatusCmd = new byte[7];
                    System.arraycopy(BleGattAttributes.Omni.DEFAULT_PREFIX, 0, getLockStatusCmd, 0, BleGattAttributes.Omni.DEFAULT_PREFIX.length);
                    System.arraycopy(msgTypeVal, 0, getLockStatusCmd, BleGattAttributes.Omni.DEFAULT_PREFIX.length, 1);
                    System.arraycopy(ctrFlagVal, 0, getLockStatusCmd, 3 + BleGattAttributes.Omni.DEFAULT_PREFIX.length, 1);
                    System.arraycopy(dataLengthVal, 0, getLockStatusCmd, 4 + BleGattAttributes.Omni.DEFAULT_PREFIX.length, 1);
                    byte[] outputCmd = OmniEncrypt(getLockStatusCmd);
                    bluetoothLeService.writeCharacteristic(outputCmd);
                }
                break;
            case BLE_VERSION_INNOIOT:
                Timber.d("InnotIot - Get Lock Status");
                if (getBluetoothLeService() != null) {
                    // innotToken must already hold 8 bytes from the auth reply, or the copy below
                    // throws.
                    byte[] id = innotToken;
                    // RANDOM BYTE
                    Random random = new Random();
                    byte randomByte = (byte)random.nextInt(256);

                    // 12 bytes: header 0x21, 0x0A for the ten bytes after it, a random byte, the
                    // 8-byte token, then 0x01. parseData's 0x21 branch reads the open or closed
                    // code from reply byte 23.
                    byte[] cmd = new byte[12];
                    cmd[0] = 0x21;               // HEADER
                    cmd[1] = 0x0A;               // PACKET LENGTH
                    cmd[2] = (byte) randomByte;
                    System.arraycopy(id, 0, cmd, 3, 8);// TOKEN

                    cmd[11] = 0x01;              // GET status type command

                    byte[] outputCmd = InnoiotEncrypt(cmd);

                    bluetoothLeService.writeCharacteristic(outputCmd);
                }
                break;
            case BLE_VERSION_HORSESHOE_LOCK:
                if (getBluetoothLeService() != null) {
                    byte[] lockStatusCmd = new byte[16];
                    // Fixed 16-byte template with the 4-byte auth token at bytes 4-7, encrypted as
                    // a single AES block.
                    System.arraycopy(BleGattAttributes.Lock808.REQUEST_LOCK_STATUS, 0, lockStatusCmd, 0, 16);
                    System.arraycopy(token, 0, lockStatusCmd, 4, 4);
                    byte[] encrytedCmd = Lock808Encrypt(lockStatusCmd, getKey());
                    bluetoothLeService.writeCharacteristic(encrytedCmd);
                }
                break;
            default:
                break;
        }
    }

    public boolean isScanning() {return isScanning;}

    /**
     * Each family asks its own transport: TbitBle, the XIAOAN client, or BluetoothLeService for
     * the MAC in the extra data. Returns false with no lockData, an uninitialised TbitBle, missing
     * extra data or an unlisted version.
     */
    public boolean isConnected() {
        if (lockData != null) {
            switch (lockData.getVersion()) {
                case BLE_VERSION_TBIT:
                    if(TbitBle.hasInitialized()){
                        Timber.d("case7isConnected");
                        return TbitBle.isConnected();
                    }
                    break;
                case BLE_VERSION_XIAOAN:
                    Timber.d("case6isConnected? %s", isXiaoanDeviceConnected());
                    return isXiaoanDeviceConnected();
                case BLE_VERSION_HORSESHOE_LOCK:
                case BLE_VERSION_OMNI:
                case BLE_VERSION_INNOIOT:
                    if (getBluetoothLeService() != null && lockData.getBluetoothExtra() != null)
                        return bluetoothLeService.isConnected(lockData.getBluetoothExtra().getMac());
                    break;
            }
        }
        return false;
    }

    public void refresh() {
        if (getBluetoothLeService() != null)
            bluetoothLeService.refresh();
    }

    /**
     * Sends the unlock for the current lock. OMNI and horseshoe call onLockOpenSuccess right after
     * writing, before any reply. InnoIoT reports only through parseData, and the SDK families
     * report through the callback they were given.
     */
    public void openLock(onLockOpenCallback callback) {
        switch (lockData.getVersion()) {
            case BLE_VERSION_TBIT:
                if(TbitBle.hasInitialized()){
                    // Unlocks only when the first TBIT system state value is non-zero; otherwise
                    // nothing is sent and the callback is never called.
                    int[] systemState = TbitBle.getState().getSystemState();
                    boolean unlockedBike = systemState != null && systemState.length > 0 && systemState[0] != 0;
                    if(unlockedBike){
                        Timber.d("case7openLock");
                        TbitBle.unlock(callback);
                        Timber.d("openLockBikeState: %s", TbitBle.getBleConnectionState());

                    }
                }
                break;
            case BLE_VERSION_XIAOAN:
                if (apiClient != null && isXiaoanDeviceConnected()) {
                    Timber.d("XiaoanOpenLock");
                    // setBackWheel with true opens a XIAOAN lock, and closeLock sends the same
                    // call with false. Both need a connected client.
                    VoiceConfig voiceConfig = new VoiceConfig(2, 25);
                    apiClient.setBackWheel(true, voiceConfig, callback);
                }
                break;
            case BLE_VERSION_OMNI:
                if (getBluetoothLeService() != null) {
                    Timber.d("Open Lock");
                    byte[] msgTypeVal = new byte[]{0x0a};
                    byte[] ctrFlagVal = new byte[]{0x05};
                    byte[] dataLengthVal = new byte[]{0x0a};
                    byte[] requestCmd = new byte[]{0x01};

                    //Cmd Content
                    byte[] currentTime = HexUtils.hexStringToBytes(String.format("%08x", AppUtils.epochInSeconds() + 28800L));
                    // The timestamp above is epoch seconds plus a fixed 28800, written as 8 hex
                    // digits, giving 4 big-endian bytes. The user id is parsed as decimal and
                    // written the same way: "1234" gives "000004d2", that is {0x00, 0x00, 0x04,
                    // 0xD2}. A non-numeric id throws NumberFormatException.
                    byte[] userIdHex = HexUtils.hexStringToBytes(String.format("%08x", Integer.parseInt(UserUtils.getUserId(), 10)));
                    byte[] lockIdHex = new byte[]{0x0};
                    // 10 data bytes: 0x01, user id at 1-4, time at 5-8, and 0 at 9.
                    byte[] data = new byte[dataLengthVal[0]];

                    System.arraycopy(requestCmd, 0, data, 0, 1);
                    System.arraycopy(userIdHex, 0, data, 1, userIdHex.length);
                    System.arraycopy(currentTime, 0, data, 5, currentTime.length);
                    System.arraycopy(lockIdHex, 0, data, 9, 1);

                    // 16 bytes: prefix, 0x0a (the 10 data bytes) at index 2, command 0x05 at 5,
                    // and the data at 6-15. Encrypted it is 17 bytes, and 17 - 7 = 10 matches the
                    // length byte.
                    byte[] openLockCmd = new byte[16];
                    System.arraycopy(BleGattAttributes.Omni.DEFAULT_PREFIX, 0, openLockCmd, 0, BleGattAttributes.Omni.DEFAULT_PREFIX.length);
                    System.arraycopy(msgTypeVal, 0, openLockCmd, BleGattAttributes.Omni.DEFAULT_PREFIX.length, 1);
                    System.arraycopy(ctrFlagVal, 0, openLockCmd, 3 + BleGattAttributes.Omni.DEFAULT_PREFIX.length, 1);
                    System.arraycopy(data, 0, openLockCmd, 4 + BleGattAttributes.Omni.DEFAULT_PREFIX.length, data.length);

                    byte[] outputCmd = OmniEncrypt(openLockCmd);

                    bluetoothLeService.writeCharacteristic(outputCmd);

                    LoggingPresenter.bluetoothLogging(LocoUtils.getRequestHeader(),
                            lockData.getLockId(), lockData.getBikeNumber(), "Request Open Lock", Arrays.toString(LockManager.getInstance().OmniDecrypt(outputCmd)), AppUtils.getTimeStamp());

                    // Reported at once from the plain frame. OmniEncrypt has written its random
                    // number into byte 3 of openLockCmd, so the hex string includes it.
                    callback.onLockOpenSuccess(lockData.getLockId(), lockData.getBikeNumber(), HexUtils.encodeHexStr(openLockCmd).toUpperCase());
                }
                break;
             case BLE_VERSION_HORSESHOE_LOCK:
                if (getBluetoothLeService() != null) {
                    byte[] pwd = getPassword();
                    byte[] openLockCmd = new byte[16];
                    System.arraycopy(BleGattAttributes.Lock808.REQUEST_LOCK_OPEN, 0, openLockCmd, 0, 16);
                    // Layout: the template, 6 password bytes at 3-8, the token at 9-12 and 3
                    // random bytes at 13-15, encrypted as one AES block.
                    System.arraycopy(pwd, 0, openLockCmd, 3, 6);
                    System.arraycopy(token, 0, openLockCmd, 9, 4);

                    byte[] random = new byte[3];

                    try {
                        SecureRandom.getInstanceStrong().nextBytes(random);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                        Random r = new Random();
                        r.nextBytes(random);
                    }

                    System.arraycopy(random, 0, openLockCmd, 13, 3);

                    byte[] encryCmd = Lock808Encrypt(openLockCmd, getKey());
                    bluetoothLeService.writeCharacteristic(encryCmd);

                    LoggingPresenter.bluetoothLogging(LocoUtils.getRequestHeader(),
                            lockData.getLockId(), lockData.getBikeNumber(), "Request Open Lock", Arrays.toString(openLockCmd), AppUtils.getTimeStamp());

                    // Builds the callback's token string without waiting for a reply: a copy of
                    // the plain frame whose first three bytes are replaced by the
                    // RESPONSE_LOCK_OPEN header, in upper-case hex.
                    byte[] responseOpenLockCmd = new byte[16];
                    System.arraycopy(openLockCmd, 0, responseOpenLockCmd, 0, 16);
                    System.arraycopy(BleGattAttributes.Lock808.RESPONSE_LOCK_OPEN, 0, responseOpenLockCmd, 0, 3);
                    callback.onLockOpenSuccess(lockData.getLockId(), lockData.getBikeNumber(), HexUtils.encodeHexStr(responseOpenLockCmd).toUpperCase());
                }
                break;
            case BLE_VERSION_INNOIOT:
                if (getBluetoothLeService() != null) {
                    // Marks an unlock as pending before the key check, so parseData reads the next
                    // 0x05 reply as the unlock result.
                    isInnoiotLocking = false;
                    isInnoiotUnlocking = true;

                    if (lockData.getBluetoothExtra() == null || TextUtils.isEmpty(lockData.getBluetoothExtra().getKey())) {
                        Timber.e("No key or BluetoothExtra value");
                        return;
                    }

                    byte[] id = innotToken;

                    // RANDOM BYTE
                    Random random = new Random();
                    byte randomByte = (byte)random.nextInt(256);
                    // 22-byte body: a random byte, the 8-byte token at 1-8, the user id at 9-12,
                    // the timestamp at 13-16, zeros at 17-20 and action code 0x17 at 21. closeLock
                    // sends the same body with 0x07.
                    byte[] cmd = new byte[22];
                    cmd[0] = randomByte;
                    System.arraycopy(id, 0, cmd, 1, 8);// TOKEN
                    byte[] userIdHex = HexUtils.hexStringToBytes(String.format("%08x", Integer.parseInt(UserUtils.getUserId(), 10)));
                    System.arraycopy(userIdHex, 0, cmd, 9, 4);// USER ID
                    byte[] currentTime = BleGattAttributes.getHKTimeStampBytes();
                    System.arraycopy(currentTime, 0, cmd, 13, 4);// Timestamp
                    cmd[17] = 0x00;
                    cmd[18] = 0x00;
                    cmd[19] = 0x00;
                    cmd[20] = 0x00;
                    cmd[21] = 0x17;              // OPEN LOCK command

                    // Control frame: type 0x05, body length 22, then the body; InnoiotEncrypt
                    // makes it 31 bytes. The type byte comes back as byte 4 of the reply, which
                    // parseData switches on.
                    byte[] controlCmd = new byte[24];
                    controlCmd[0] = 0x05;
                    controlCmd[1] = (byte) cmd.length;
                    System.arraycopy(cmd, 0, controlCmd, 2, cmd.length);

                    byte[] outputCmd = InnoiotEncrypt(controlCmd);

                    bluetoothLeService.writeCharacteristic(outputCmd);

                    LoggingPresenter.bluetoothLogging(LocoUtils.getRequestHeader(),
                            lockData.getLockId(), lockData.getBikeNumber(), "Unlock Command", HexUtils.encodeHexStr(outputCmd), AppUtils.getTimeStamp());
                }
                break;
            default:
                break;
        }
    }


    public void closeLock() { closeLock(null); }

    /**
     * Sends the lock command for the current lock. Only XIAOAN uses the callback; the other
     * results arrive in parseData or are only logged.
     */
    public void closeLock(BleCallback callback) {
        switch (lockData.getVersion()) {
            case BLE_VERSION_TBIT:
                if(TbitBle.hasInitialized()){
                    // A TBIT generic command with fixed bytes; both its result code and its reply
                    // packet are only logged.
                    TbitBle.commonCommand((byte) 0x03, (byte) 1, new Byte[]{0x30}, new ResultCallback() {
                        @Override
                        public void onResult(int tempLockResultCode) {
                            Timber.d("tempLockResultCode: %s", tempLockResultCode);
                        }
                    }, new PacketCallback() {
                        @Override
                        public void onPacketReceived(Packet receivePacket) {
                            Timber.d("closeLockPacketResponse: %s", receivePacket);
                        }
                    });
                    int beConnected = TbitBle.getBleConnectionState();
                    Timber.d("closeLockBikeState: %s", beConnected);
                }
                break;
            case BLE_VERSION_XIAOAN:
                if (apiClient != null && isXiaoanDeviceConnected()) {
                    Timber.d("XiaoAn closeLock isConnected and close lock");
                    VoiceConfig voiceConfig = new VoiceConfig(1, 25);
                    apiClient.setBackWheel(false, voiceConfig, callback);
                }
                break;
            case BLE_VERSION_OMNI:
                if (getBluetoothLeService() != null) {
                    Timber.d("Close Lock");
                    // Same 7-byte layout as the OMNI status request but with command 0x15.
                    // parseData's 0x15 branch reports the close and sends an acknowledgement.
                    byte[] msgTypeVal = new byte[]{0x01};
                    byte[] ctrFlagVal = new byte[]{0x15};
                    byte[] dataLengthVal = new byte[]{0x01};
                    byte[] getLockStatusCmd = new byte[7];
                    System.arraycopy(BleGattAttributes.Omni.DEFAULT_PREFIX, 0, getLockStatusCmd, 0, BleGattAttributes.Omni.DEFAULT_PREFIX.length);
                    System.arraycopy(msgTypeVal, 0, getLockStatusCmd, BleGattAttributes.Omni.DEFAULT_PREFIX.length, 1);
                    System.arraycopy(ctrFlagVal, 0, getLockStatusCmd, 3 + BleGattAttributes.Omni.DEFAULT_PREFIX.length, 1);
                    System.arraycopy(dataLengthVal, 0, getLockStatusCmd, 4 + BleGattAttributes.Omni.DEFAULT_PREFIX.length, 1);
                    byte[] outputCmd = OmniEncrypt(getLockStatusCmd);
                    bluetoothLeService.writeCharacteristic(outputCmd);

                    LoggingPresenter.bluetoothLogging(LocoUtils.getRequestHeader(),
                            lockData.getLockId(), lockData.getBikeNumber(), "Request Close Lock", Arrays.toString(LockManager.getInstance().OmniDecrypt(outputCmd)), AppUtils.getTimeStamp());
                }
                break;
            // 0x08 equals BLE_VERSION_INNOIOT.
            case 0x08:
                if (getBluetoothLeService() != null) {
                    if (lockData.getBluetoothExtra() == null || TextUtils.isEmpty(lockData.getBluetoothExtra().getKey())) {
                        Timber.e("No key or BluetoothExtra value");
                        return;
                    }

                    byte[] id = innotToken;
                    // An e-bike is deactivated before it is locked, so this sends deactivate and
                    // returns. When parseData sees the deactivation succeed, it sets
                    // innoiotAfterDeactivated and calls closeLock again, which then reaches the
                    // close command below.
                    if (lockData.isEbike() && !innoiotAfterDeactivated) {
                        currentBikeActivationAction = EBIKE_CONTROL_DEACTIVATE;
                        isInnoiotLocking = false;
                        deactivateEbike();
                        return;
                    }

                    // RANDOM BYTE
                    Random random = new Random();
                    byte randomByte = (byte)random.nextInt(256);
                    byte[] cmd = new byte[22];
                    cmd[0] = randomByte;
                    System.arraycopy(id, 0, cmd, 1, 8);// TOKEN
                    byte[] userIdHex = HexUtils.hexStringToBytes(String.format("%08x", Integer.parseInt(UserUtils.getUserId(), 10)));
                    System.arraycopy(userIdHex, 0, cmd, 9, 4);// USER ID
                    byte[] currentTime = BleGattAttributes.getHKTimeStampBytes();
                    System.arraycopy(currentTime, 0, cmd, 13, 4);// Timestamp
                    cmd[17] = 0x00;
                    cmd[18] = 0x00;
                    cmd[19] = 0x00;
                    cmd[20] = 0x00;
                    cmd[21] = 0x07;              // CLOSE LOCK command

                    byte[] controlCmd = new byte[24];
                    controlCmd[0] = 0x05;
                    controlCmd[1] = (byte) cmd.length;
                    System.arraycopy(cmd, 0, controlCmd, 2, cmd.length);

                    byte[] outputCmd = InnoiotEncrypt(controlCmd);

                    bluetoothLeService.writeCharacteristic(outputCmd);

                    LoggingPresenter.bluetoothLogging(LocoUtils.getRequestHeader(),
                            lockData.getLockId(), lockData.getBikeNumber(), "Lock Command", HexUtils.encodeHexStr(outputCmd), AppUtils.getTimeStamp());
                }
                break;
            default:
                break;
        }
    }

    public void activateEbike() {
        activateEbike(null);
    }

    /**
     * InnoIoT e-bikes only. The pending step is set before the service check, so parseData reads
     * byte 20 of the next 0x05 reply as the activation result. The body matches the open command
     * except byte 18 (0x14) and byte 21 (0).
     */
    public void activateEbike(BleCallback callback) {
        if (lockData.getVersion() == BLE_VERSION_INNOIOT && lockData.isEbike()) {
            currentBikeActivationAction = EBIKE_CONTROL_ACTIVATE;

            if (getBluetoothLeService() != null) {
                byte[] id = innotToken;
                // RANDOM BYTE
                Random random = new Random();
                byte randomByte = (byte)random.nextInt(256);

                byte[] cmd = new byte[22];
                cmd[0] = randomByte;
                System.arraycopy(id, 0, cmd, 1, 8);// TOKEN
                byte[] userIdHex = HexUtils.hexStringToBytes(String.format("%08x", Integer.parseInt(UserUtils.getUserId(), 10)));
                System.arraycopy(userIdHex, 0, cmd, 9, 4);// USER ID
                byte[] currentTime = BleGattAttributes.getHKTimeStampBytes();
                System.arraycopy(currentTime, 0, cmd, 13, 4);// Timestamp
                cmd[17] = 0x00;
                cmd[18] = 0x14;      // ACTIVATE EBIKE
                cmd[19] = 0x00;
                cmd[20] = 0x00;
                cmd[21] = 0x00;

                byte[] controlCmd = new byte[24];
                controlCmd[0] = 0x05;
                controlCmd[1] = (byte) cmd.length;
                System.arraycopy(cmd, 0, controlCmd, 2, cmd.length);

                byte[] outputCmd = InnoiotEncrypt(controlCmd);

                bluetoothLeService.writeCharacteristic(outputCmd);

                LoggingPresenter.bluetoothLogging(LocoUtils.getRequestHeader(),
                        lockData.getLockId(), lockData.getBikeNumber(), "Activate Ebike", HexUtils.encodeHexStr(outputCmd), AppUtils.getTimeStamp());
            }
        }
    }

    public void deactivateEbike() {
        deactivateEbike(null);
    }

    /**
     * Mirror of activateEbike with 0x04 in byte 18. On success parseData sets
     * innoiotAfterDeactivated and calls closeLock.
     */
    public void deactivateEbike(BleCallback callback) {
        if (lockData.getVersion() == BLE_VERSION_INNOIOT && lockData.isEbike()) {
            currentBikeActivationAction = EBIKE_CONTROL_DEACTIVATE;

            if (getBluetoothLeService() != null) {
                byte[] id = innotToken;
                // RANDOM BYTE
                Random random = new Random();
                byte randomByte = (byte)random.nextInt(256);

                byte[] cmd = new byte[22];
                cmd[0] = randomByte;
                System.arraycopy(id, 0, cmd, 1, 8);// TOKEN
                byte[] userIdHex = HexUtils.hexStringToBytes(String.format("%08x", Integer.parseInt(UserUtils.getUserId(), 10)));
                System.arraycopy(userIdHex, 0, cmd, 9, 4);// USER ID
                byte[] currentTime = BleGattAttributes.getHKTimeStampBytes();
                System.arraycopy(currentTime, 0, cmd, 13, 4);// Timestamp
                cmd[17] = 0x00;
                cmd[18] = 0x04;      // DEACTIVATE EBIKE
                cmd[19] = 0x00;
                cmd[20] = 0x00;
                cmd[21] = 0x00;

                byte[] controlCmd = new byte[24];
                controlCmd[0] = 0x05;
                controlCmd[1] = (byte) cmd.length;
                System.arraycopy(cmd, 0, controlCmd, 2, cmd.length);

                byte[] outputCmd = InnoiotEncrypt(controlCmd);

                bluetoothLeService.writeCharacteristic(outputCmd);

                LoggingPresenter.bluetoothLogging(LocoUtils.getRequestHeader(),
                        lockData.getLockId(), lockData.getBikeNumber(), "Deactivate Ebike", HexUtils.encodeHexStr(outputCmd), AppUtils.getTimeStamp());
            }
        }
    }

    /**
     * Cancels the timeout posted by openLock(Runnable) before it runs. Only the runnable currently
     * held in openLockRunnable is removed.
     */
    public void resetOpenLockHanlder() {
        if(openLockRunnable != null) {
            openLockHandler.removeCallbacks(openLockRunnable);
            openLockRunnable = null;
        }
    }

    public void tempCloseLock() {
    }

    /**
     * InnoIoT only. Frame: 0x07, 0x0A, a random byte, the 8-byte token, then the sound id.
     * parseData calls this with 0x01 after an open, 0x07 after a close and 0x02 after a temporary
     * close; the lock's 0x07 reply is only logged. Unlike the other commands, this one checks the
     * token length first.
     */
    public void playVoice(byte valueByte){
        if (getBluetoothLeService() != null && lockData != null && lockData.getVersion() == BLE_VERSION_INNOIOT) {
            Timber.d("InnoIot - Play Voice: %02X", valueByte);
            byte[] id = innotToken;
            if (id == null || id.length != 8) {
                Timber.e("Invalid token for voice command");
                return;
            }
            Random random = new Random();
            byte randomByte = (byte)random.nextInt(256);
            byte[] voiceCmd = new byte[12];
            voiceCmd[0] = 0x07;
            voiceCmd[1] = 0x0A;
            voiceCmd[2] = randomByte;
            System.arraycopy(id, 0, voiceCmd, 3, 8);
            voiceCmd[11] = valueByte;

            byte[] outputCmd = InnoiotEncrypt(voiceCmd);
            bluetoothLeService.writeCharacteristic(outputCmd);
        } else {
            Timber.e("Cannot play voice: BluetoothLeService is null or lock is not InnoIot");
        }
    }

    public void ebikeLightControl(int valueByte) { ebikeLightControl(valueByte, null); }

    /**
     * InnoIoT only, and innotToken must already be set from the auth reply. Value 2 puts 0x18 and
     * 0x19 in body bytes 17-18, value 1 puts 0x08 and 0x09, and any other value leaves them zero.
     * The reply arrives in parseData's 0x06 branch.
     */
    public void ebikeLightControl(int valueByte, BleCallback callback) {
        Timber.d("inside light control ebikeLightControl");
        if (getBluetoothLeService() != null && lockData != null && lockData.getVersion() == BLE_VERSION_INNOIOT) {
            Timber.d("InnoIot - Light Control");

            if (lockData.getBluetoothExtra() == null || TextUtils.isEmpty(lockData.getBluetoothExtra().getKey())) {
                Timber.e("Invalid token for light control command");
                return;
            }

            byte[] id = innotToken;
            Random random = new Random();
            byte randomByte = (byte)random.nextInt(256);

            byte[] userIdHex = HexUtils.hexStringToBytes(String.format("%08x", Integer.parseInt(UserUtils.getUserId(), 10)));
            byte[] currentTime = BleGattAttributes.getHKTimeStampBytes();

            byte[] data = new byte[22];
            data[0] = randomByte;
            System.arraycopy(id, 0, data, 1, 8);           // TOKEN
            System.arraycopy(userIdHex, 0, data, 9, 4);    // USER ID
            System.arraycopy(currentTime, 0, data, 13, 4); // Timestamp
            if (valueByte == 2) {
                data[17] = 0x18;
                data[18] = 0x19;
                data[19] = 0x00;
                data[20] = 0x00;
                data[21] = 0x00;
            } else if (valueByte == 1) {
                data[17] = 0x08;
                data[18] = 0x09;
                data[19] = 0x00;
                data[20] = 0x00;
                data[21] = 0x00;
            }

            byte[] lightControlCmd = new byte[24];
            // Type 0x06 comes back as the reply type that parseData matches for light control.
            lightControlCmd[0] = 0x06;
            lightControlCmd[1] = (byte)data.length;
            System.arraycopy(data, 0, lightControlCmd, 2, data.length);

            byte[] outputCmd = InnoiotEncrypt(lightControlCmd);
            bluetoothLeService.writeCharacteristic(outputCmd);
        } else{
            Timber.e("Light Control Error: BluetoothLeService is null or lock is not InnoIot");
        }
    }

    /**
     * Timeout posted by the last openLock(Runnable) call; cleared by resetOpenLockHanlder.
     */
    private Runnable openLockRunnable;

    /**
     * Sends the same frames as openLock(onLockOpenCallback) for OMNI, horseshoe and InnoIoT, but
     * reports no success here. Instead the runnable is posted as a timeout: 60 seconds for OMNI
     * and horseshoe, 30 for InnoIoT. Cancel it with resetOpenLockHanlder once a result arrives.
     * TBIT and XIAOAN are not handled by this overload.
     */
    public void openLock(Runnable runnable) {
        switch (lockData.getVersion()) {
            case BLE_VERSION_OMNI:
                if (getBluetoothLeService() != null) {
                    Timber.d("Open Lock");
                    byte[] msgTypeVal = new byte[]{0x0a};
                    byte[] ctrFlagVal = new byte[]{0x05};
                    byte[] dataLengthVal = new byte[]{0x0a};
                    byte[] requestCmd = new byte[]{0x01};

                    //Cmd Content
                    byte[] currentTime = HexUtils.hexStringToBytes(String.format("%08x", AppUtils.epochInSeconds() + 28800L));
                    byte[] userIdHex = HexUtils.hexStringToBytes(String.format("%08x", Integer.parseInt(UserUtils.getUserId(), 10)));
                    byte[] lockIdHex = new byte[]{0x0};
                    byte[] data = new byte[dataLengthVal[0]];

                    System.arraycopy(requestCmd, 0, data, 0, 1);
                    System.arraycopy(userIdHex, 0, data, 1, userIdHex.length);
                    System.arraycopy(currentTime, 0, data, 5, currentTime.length);
                    System.arraycopy(lockIdHex, 0, data, 9, 1);

                    byte[] openLockCmd = new byte[16];
                    System.arraycopy(BleGattAttributes.Omni.DEFAULT_PREFIX, 0, openLockCmd, 0, BleGattAttributes.Omni.DEFAULT_PREFIX.length);
                    System.arraycopy(msgTypeVal, 0, openLockCmd, BleGattAttributes.Omni.DEFAULT_PREFIX.length, 1);
                    System.arraycopy(ctrFlagVal, 0, openLockCmd, 3 + BleGattAttributes.Omni.DEFAULT_PREFIX.length, 1);
                    System.arraycopy(data, 0, openLockCmd, 4 + BleGattAttributes.Omni.DEFAULT_PREFIX.length, data.length);

                    byte[] outputCmd = OmniEncrypt(openLockCmd);
                    bluetoothLeService.writeCharacteristic(outputCmd);

                    this.openLockRunnable = runnable;
                    openLockHandler.postDelayed(this.openLockRunnable, 60000);

                    LoggingPresenter.bluetoothLogging(LocoUtils.getRequestHeader(),
                            lockData.getLockId(), lockData.getBikeNumber(), "Request Open Lock", Arrays.toString(LockManager.getInstance().OmniDecrypt(outputCmd)), AppUtils.getTimeStamp());
                }
                break;
            case BLE_VERSION_HORSESHOE_LOCK:
                if (getBluetoothLeService() != null) {
                    byte[] pwd = getPassword();
                    byte[] openLockCmd = new byte[16];
                    System.arraycopy(BleGattAttributes.Lock808.REQUEST_LOCK_OPEN, 0, openLockCmd, 0, 16);
                    System.arraycopy(pwd, 0, openLockCmd, 3, 6);
                    System.arraycopy(token, 0, openLockCmd, 9, 4);

                    byte[] random = new byte[3];

                    try {
                        SecureRandom.getInstanceStrong().nextBytes(random);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                        Random r = new Random();
                        r.nextBytes(random);
                    }

                    System.arraycopy(random, 0, openLockCmd, 13, 3);

                    byte[] encryCmd = Lock808Encrypt(openLockCmd, getKey());
                    bluetoothLeService.writeCharacteristic(encryCmd);

                    this.openLockRunnable = runnable;
                    openLockHandler.postDelayed(this.openLockRunnable, 60000);

                    LoggingPresenter.bluetoothLogging(LocoUtils.getRequestHeader(),
                            lockData.getLockId(), lockData.getBikeNumber(), "Request Open Lock", Arrays.toString(openLockCmd), AppUtils.getTimeStamp());
                }
                break;
            case BLE_VERSION_INNOIOT:
                // In this overload the flags are set even when the service is null.
                isInnoiotLocking = false;
                isInnoiotUnlocking = true;

                if (getBluetoothLeService() != null) {
                    if (lockData.getBluetoothExtra() == null || TextUtils.isEmpty(lockData.getBluetoothExtra().getKey())) {
                        Timber.e("No key or BluetoothExtra value");
                        return;
                    }

                    byte[] id = innotToken;

                    // RANDOM BYTE
                    Random random = new Random();
                    byte randomByte = (byte)random.nextInt(256);
                    byte[] cmd = new byte[22];
                    cmd[0] = randomByte;
                    System.arraycopy(id, 0, cmd, 1, 8);// TOKEN
                    byte[] userIdHex = HexUtils.hexStringToBytes(String.format("%08x", Integer.parseInt(UserUtils.getUserId(), 10)));
                    System.arraycopy(userIdHex, 0, cmd, 9, 4);// USER ID
                    byte[] currentTime = BleGattAttributes.getHKTimeStampBytes();
                    System.arraycopy(currentTime, 0, cmd, 13, 4);// Timestamp
                    cmd[17] = 0x00;
                    cmd[18] = 0x00;
                    cmd[19] = 0x00;
                    cmd[20] = 0x00;
                    cmd[21] = 0x17;           // OPEN LOCK command

                    byte[] controlCmd = new byte[24];
                    controlCmd[0] = 0x05;
                    controlCmd[1] = (byte) cmd.length;
                    System.arraycopy(cmd, 0, controlCmd, 2, cmd.length);

                    byte[] outputCmd = InnoiotEncrypt(controlCmd);

                    bluetoothLeService.writeCharacteristic(outputCmd);

                    LoggingPresenter.bluetoothLogging(LocoUtils.getRequestHeader(),
                            lockData.getLockId(), lockData.getBikeNumber(), "Unlock Command", HexUtils.encodeHexStr(outputCmd), AppUtils.getTimeStamp());

                    // The timeout is posted only after the write and the log.
                    this.openLockRunnable = runnable;
                    openLockHandler.postDelayed(this.openLockRunnable, 30000);
                }
                break;
            default:
                break;
        }
    }

    public void scanAndConnect() {
        scanAndConnect(null);
    }

    /**
     * Connects to the lock in lockData using the transport of its version; nothing happens without
     * lockData.
     */
    public void scanAndConnect(OnScanDeviceCallback callback) {
        if (lockData != null) {
            switch (lockData.getVersion()) {
                case BLE_VERSION_TBIT:
                    Timber.d("case7scanAndConnect");
                    // TBIT scans and connects by serial number and key itself. Result code 0 maps
                    // to onDeviceFound and any other code to onDeviceNotFound. The state listener
                    // also reports onDeviceFound on every state update.
                    TbitBle.startScan(callback, 1000);
                    TbitBle.connect(lockData.getBluetoothExtra().getSerialNumber()
                            , lockData.getBluetoothExtra().getKey(), i -> {
                                Timber.d("version7-ScanAndConnected, v7resultCode: %s", i);
                                if (callback != null) {
                                    if (i == 0) callback.onDeviceFound();
                                    else callback.onDeviceNotFound();
                                }
                            }, state -> {
                                isConnected();
                                Timber.d("version7-ScanAndConnecting");
                                Timber.d("v7scanAndConnectBikeState: %s", state);
                                if (callback != null) callback.onDeviceFound();
                            });
                    break;
                case BLE_VERSION_XIAOAN:
                    if (apiClient != null) {
                        Timber.d("xiaoan: scanAndConnect");
                        // An open XIAOAN link is dropped first so connectToIMEI starts fresh; the
                        // outcome arrives through the listeners given to initXiaoanClient.
                        if(isXiaoanDeviceConnected()){
                            apiClient.disConnect();
                        }
                        Timber.d("xiaoan: connectToIMEI");
                        apiClient.connectToIMEI(lockData.getBluetoothExtra().getImei(), false);
                    }
                    break;
                case BLE_VERSION_INNOIOT:
                case BLE_VERSION_OMNI:
                case BLE_VERSION_HORSESHOE_LOCK:
                    // getBluetoothAdapter also fills the field that startScan reads.
                    if (getBluetoothAdapter() != null) {
                        LoggingPresenter.bluetoothLogging(LocoUtils.getRequestHeader(),
                                lockData.getLockId(), lockData.getBikeNumber(), "Start Scan", null, AppUtils.getTimeStamp());
                        Timber.d("inside getBluetoothAdapter() != null, b4 startScan(callback);");
                        startScan(callback);
                    }
                    break;
            }
        }
    }


    /**
     * Starts a low-latency LE scan for the lock's MAC. A match connects through
     * BluetoothLeService, and the timeout reports not found.
     */
    private void startScan(OnScanDeviceCallback callback) {
        // A running scan is stopped and its timeout removed before the callback is replaced, so
        // from here at most one scan and one timeout are active.
        if (isScanning && leScanner != null && scanCallback != null) {
            leScanner.stopScan(scanCallback);
            scanHandler.removeCallbacks(scanRunnable);
        }
        isScanning = true;

        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);

                BluetoothDevice device = result.getDevice();

                // The MAC is compared again because a scan without an address filter reports every
                // device.
                if (lockData.getBluetoothExtra() != null && device.getAddress().equalsIgnoreCase(lockData.getBluetoothExtra().getMac())) {
                    LoggingPresenter.bluetoothLogging(LocoUtils.getRequestHeader(),
                            lockData.getLockId(), lockData.getBikeNumber(), device.getAddress() + " found and try to connect", null, AppUtils.getTimeStamp());
                    // On a match: pass the lock version to the service, connect, stop the scan,
                    // clear isScanning and remove the timeout, then report onDeviceFound. With
                    // isScanning false, a late timeout does not report not found.
                    getBluetoothLeService().setLockVersion(lockData.getVersion());
                    getBluetoothLeService().connect(device.getAddress());
                    leScanner.stopScan(scanCallback);
                    isScanning = false;
                    scanHandler.removeCallbacks(scanRunnable);
                    if (callback != null) callback.onDeviceFound();
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                // Only logged. The SCAN_PERIOD timeout posted below still ends the attempt with
                // onDeviceNotFound and reset.
                super.onScanFailed(errorCode);
                Timber.e("onScanFailed() errorCode :%s", errorCode);
                LoggingPresenter.bluetoothLogging(LocoUtils.getRequestHeader(),
                        lockData.getLockId(), lockData.getBikeNumber(), "Scan Failed. errorCode = " + errorCode, null, AppUtils.getTimeStamp());
            }
        };

        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();

        List<ScanFilter> filters = new ArrayList<>();

        // Filter by address when the MAC is known; otherwise scan for every device.
        if (lockData != null && lockData.getBluetoothExtra() != null &&
                !TextUtils.isEmpty(lockData.getBluetoothExtra().getMac())) {
            String mac = lockData.getBluetoothExtra().getMac();
            ScanFilter filter = new ScanFilter.Builder()
                    .setDeviceAddress(mac)
                    .build();
            filters.add(filter);
        }

        // With no scanner, for example when Bluetooth is off, neither a scan nor a timeout starts,
        // and isScanning stays true.
        leScanner = bluetoothAdapter.getBluetoothLeScanner();
        if (leScanner != null) {
            if (!filters.isEmpty())
                leScanner.startScan(filters, settings, scanCallback);
            else
                leScanner.startScan(null, settings, scanCallback);

            // The lambda is stored in scanRunnable as it is posted, so both the lambda and the
            // match path can remove it. After SCAN_PERIOD with no match it stops the scan, reports
            // not found and calls reset, which also drops the token.
            scanHandler.postDelayed(scanRunnable = () -> {
                if (isScanning) {
                    stopScan();

                    isScanning = false;
                    if (callback != null) {
                        callback.onDeviceNotFound();
                    }
                    scanHandler.removeCallbacks(scanRunnable);
                    reset();
                }
            }, SCAN_PERIOD);
        }
    }

    /**
     * Stops the LE scan and the XIAOAN client scan and removes the timeout. Any exception is
     * printed, not thrown, and isScanning is left unchanged.
     */
    public void stopScan() {
        try {
            if (leScanner != null) {
                leScanner.stopScan(scanCallback);
            }
            scanHandler.removeCallbacks(scanRunnable);
            if(apiClient != null){
                apiClient.stopScan();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes a notification given as a hex string and dispatches on the lock version. Each branch
     * checks the reply length before reading fixed offsets and reports through the listener. Some
     * replies send further commands: OMNI acknowledgements, horseshoe battery queries, and InnoIoT
     * sounds, activation and close.
     */
    public void parseData(String value, OnCharacteristicChangedCallback listener) {
        byte[] dataValueHex = HexUtils.hexStringToBytes(value);
        byte[] dataValueDecrypt;
        String data1;

        int state;
        byte[] msgTypeVal;
        byte[] ctrFlagVal;
        byte[] max;

        switch (lockData.getVersion()) {
            case BLE_VERSION_OMNI:
                Timber.d("values(Hex String): %s", HexUtils.encodeHexStr(dataValueHex).toUpperCase());
                // Indices below refer to the decrypted frame: 5 is the command and 6 onwards is
                // its data.
                dataValueDecrypt = OmniDecrypt(dataValueHex);

                // Null means a bad prefix, CRC or length. A frame shorter than 7 bytes lacks the
                // command and the first data byte.
                if (dataValueDecrypt == null || dataValueDecrypt.length < 7) {
                    listener.onUnknownResponse(lockData.getLockId(), lockData.getBikeNumber(), HexUtils.encodeHexStr(dataValueHex).toUpperCase());
                    return;
                } else {
                    Timber.d("decrypt values(Hex String): %s", HexUtils.encodeHexStr(dataValueDecrypt).toUpperCase());

                    byte commandCode = dataValueDecrypt[5];

                    switch (commandCode) {
                        case 0x01:
                            // Auth reply: data byte 0x01 means accepted, and the next byte becomes
                            // token[0], the only token byte OmniEncrypt uses.
                            if (dataValueDecrypt.length > 7 && dataValueDecrypt[6] == 0x01) {
                                token[0] = dataValueDecrypt[7];
                                Timber.d("token: %s", HexUtils.encodeHexStr(token).toUpperCase());
                                listener.onAuthSuccess();
                            } else {
                                listener.onUnknownResponse(lockData.getLockId(), lockData.getBikeNumber(), HexUtils.encodeHexStr(dataValueDecrypt).toUpperCase());
                            }
                            break;
                        case 0x31:
                            // Status reply: bytes 6 and 7 go out unsigned as vol1 and vol2. The
                            // lock counts as closed when bit 0x02 of byte 8 is set and byte 9 is
                            // zero, so 0x02, 0x00 is closed while 0x03, 0x01 is open.
                            if (dataValueDecrypt.length < 10) {
                                listener.onUnknownResponse(lockData.getLockId(), lockData.getBikeNumber(), HexUtils.encodeHexStr(dataValueDecrypt).toUpperCase());
                                break;
                            }
                            byte voltageH = dataValueDecrypt[6];
                            byte voltageL = dataValueDecrypt[7];
                            byte state0 = dataValueDecrypt[8];
                            byte state1 = dataValueDecrypt[9];

                            Timber.d("voltageH: %s, voltageL: %s", Byte.toUnsignedInt(voltageH), Byte.toUnsignedInt(voltageL));

                            listener.onBatteryVoltageUpdate(lockData.getBikeNumber(), Byte.toUnsignedInt(voltageH), Byte.toUnsignedInt(voltageL));

                            if ((state0 & 0x02) > 0 && state1 == 0x00) {
                                listener.onLockStatusClose(lockData.getBikeNumber(), lockData.getRideStatus(), HexUtils.encodeHexStr(dataValueDecrypt).toUpperCase());
                            } else {
                                listener.onLockStatusOpen(lockData.getBikeNumber(), lockData.getRideStatus(), HexUtils.encodeHexStr(dataValueDecrypt).toUpperCase());
                            }
                            break;
                        case 0x05:
                            // Open report: 0x01 means success and gets an 8-byte acknowledgement
                            // with command 0x05 and 0x02 at index 6.
                            if (dataValueDecrypt[6] == 0x01) {
                                if (getLockData().getVersion() < 0x05) listener.onLockOpenSuccess(lockData.getLockId(), lockData.getBikeNumber(), HexUtils.encodeHexStr(dataValueDecrypt).toUpperCase());
                                byte[] confirmOpenLockCmd = new byte[8];
                                msgTypeVal = new byte[]{0x01};
                                ctrFlagVal = new byte[]{0x05};
                                max = new byte[]{0x02};
                                System.arraycopy(BleGattAttributes.Omni.DEFAULT_PREFIX, 0, confirmOpenLockCmd, 0, BleGattAttributes.Omni.DEFAULT_PREFIX.length);
                                System.arraycopy(msgTypeVal, 0, confirmOpenLockCmd, BleGattAttributes.Omni.DEFAULT_PREFIX.length, 1);
                                System.arraycopy(ctrFlagVal, 0, confirmOpenLockCmd, 3 + BleGattAttributes.Omni.DEFAULT_PREFIX.length, 1);
                                System.arraycopy(max, 0, confirmOpenLockCmd, 4 + BleGattAttributes.Omni.DEFAULT_PREFIX.length, 1);
                                byte[] outputCmd0 = OmniEncrypt(confirmOpenLockCmd);
                                bluetoothLeService.writeCharacteristic(outputCmd0);
                            } else {
                                if (getLockData().getVersion() < 0x05) listener.onLockOpenFail(lockData.getLockId(), lockData.getBikeNumber(), lockData.isBluetoothOnly());
                            }
                            break;
                        // Result reply keyed by byte 6: 0x03 is open and 0x13 is close, with a
                        // zero byte 7 meaning success; 0x23 is status, where 0x11 is open and 0x10
                        // is closed, and other values report nothing.
                        case (byte) 0x81:
                            if (dataValueDecrypt.length < 8) {
                                listener.onUnknownResponse(lockData.getLockId(), lockData.getBikeNumber(), HexUtils.encodeHexStr(dataValueDecrypt).toUpperCase());
                                break;
                            }
                            if (dataValueDecrypt[6] == (byte) 0x03) {
                                if (dataValueDecrypt[7] == 0x00) {
                                    listener.onLockOpenSuccess(lockData.getLockId(), lockData.getBikeNumber(), HexUtils.encodeHexStr(dataValueDecrypt).toUpperCase());
                                } else {
                                    listener.onLockOpenFail(lockData.getLockId(), lockData.getBikeNumber(), lockData.isBluetoothOnly());
                                }
                            } else if (dataValueDecrypt[6] == (byte) 0x13) {
                                if (dataValueDecrypt[7] == 0x00) {
                                    listener.onLockCloseSuccess(lockData.getBikeNumber(), HexUtils.encodeHexStr(dataValueDecrypt).toUpperCase());
                                } else {
                                    listener.onLockCloseFail(lockData.getBikeNumber());
                                }
                            } else if (dataValueDecrypt[6] == (byte) 0x23) {
                                if (dataValueDecrypt[7] == 0x11) {
                                    listener.onLockStatusOpen(lockData.getBikeNumber(), lockData.getRideStatus(), HexUtils.encodeHexStr(dataValueDecrypt).toUpperCase());
                                } else if (dataValueDecrypt[7] == 0x10) {
                                    listener.onLockStatusClose(lockData.getBikeNumber(), lockData.getRideStatus(), HexUtils.encodeHexStr(dataValueDecrypt).toUpperCase());
                                }
                            }
                            break;
                        case 0x15:
                            // Close report: on 0x01 the close is reported and then acknowledged
                            // like the open report, but with command 0x15.
                            if (dataValueDecrypt[6] == 0x01) {
                                listener.onLockCloseSuccess(lockData.getBikeNumber(), HexUtils.encodeHexStr(dataValueDecrypt).toUpperCase());

                                byte[] confirmCloseLockCmd = new byte[8];
                                msgTypeVal = new byte[]{0x01};
                                ctrFlagVal = new byte[]{0x15};
                                max = new byte[]{0x02};
                                System.arraycopy(BleGattAttributes.Omni.DEFAULT_PREFIX, 0, confirmCloseLockCmd, 0, BleGattAttributes.Omni.DEFAULT_PREFIX.length);
                                System.arraycopy(msgTypeVal, 0, confirmCloseLockCmd, BleGattAttributes.Omni.DEFAULT_PREFIX.length, 1);
                                System.arraycopy(ctrFlagVal, 0, confirmCloseLockCmd, 3 + BleGattAttributes.Omni.DEFAULT_PREFIX.length, 1);
                                System.arraycopy(max, 0, confirmCloseLockCmd, 4 + BleGattAttributes.Omni.DEFAULT_PREFIX.length, 1);
                                byte[] outputCmd0 = OmniEncrypt(confirmCloseLockCmd);
                                bluetoothLeService.writeCharacteristic(outputCmd0);
                            } else {
                                listener.onLockCloseFail(lockData.getBikeNumber());
                            }
                            break;
                        case 0x10:
                            // Error reply: byte 6 is logged and the frame goes out as unknown.
                            Timber.d("error msg: %s", dataValueDecrypt[6]);
                            listener.onUnknownResponse(lockData.getLockId(), lockData.getBikeNumber(), HexUtils.encodeHexStr(dataValueDecrypt).toUpperCase());
                            break;
                        default:
                            Timber.d("Invalid Command Code");
                            listener.onUnknownResponse(lockData.getLockId(), lockData.getBikeNumber(), HexUtils.encodeHexStr(dataValueDecrypt).toUpperCase());
                    }
                }

                break;
            case BLE_VERSION_HORSESHOE_LOCK:
                // Horseshoe replies are one 16-byte AES block. Bytes past 16 are dropped, and
                // shorter input is reported as unknown.
                if (dataValueHex == null || dataValueHex.length < 16) {
                    listener.onUnknownResponse(lockData.getLockId(), lockData.getBikeNumber(), value);
                    return;
                }
                byte[] values = new byte[16];
                System.arraycopy(dataValueHex, 0, values, 0, 16);

                byte[] dataValue = Lock808Decrypt(values, getKey());

                if (dataValue == null || dataValue.length != 16) {
                    listener.onUnknownResponse(lockData.getLockId(), lockData.getBikeNumber(), value);
                    return;
                }

                data1 = HexUtils.encodeHexStr(dataValue).toUpperCase();

                // Decrypted layout: bytes 0-2 identify the reply and byte 3 is the status.
                state = dataValue[3];
                byte[] response1 = new byte[3];
                System.arraycopy(dataValue, 0, response1, 0, 3);

                Timber.e("value:" + value + ", cpValues(Hex String):" + HexUtils.encodeHexStr(values).toUpperCase());
                Timber.e("decrypt:" + Arrays.toString(dataValue) + ", decryptString:" + data1);

                LoggingPresenter.bluetoothLogging(LocoUtils.getRequestHeader(),
                        lockData.getLockId(), lockData.getBikeNumber(), "Response cmd", data1, AppUtils.getTimeStamp());

                if (Arrays.equals(response1, BleGattAttributes.Lock808.RESPONSE_LOCK_OPEN)) { // 開鎖回覆
                    // After an open or close result a battery query is sent. Its reply reaches the
                    // battery branch below, which closes the link.
                    getBatteryInfo();
                    if (state == 0x00) {
                        Timber.d("lock open success");
                        listener.onLockOpenSuccess(lockData.getLockId(), lockData.getBikeNumber(), HexUtils.encodeHexStr(values).toUpperCase());
                    } else {
                        Timber.d("lock open failed");
                        listener.onLockOpenFail(lockData.getLockId(), lockData.getBikeNumber(), lockData.isBluetoothOnly());
                    }
                } else if (Arrays.equals(response1, BleGattAttributes.Lock808.RESPONSE_LOCK_CLOSE)) { // 鎖車回覆
                    getBatteryInfo();
                    if (state == 0x00) {
                        Timber.d("lock close success");
                        listener.onLockCloseSuccess(lockData.getBikeNumber(), HexUtils.encodeHexStr(values).toUpperCase());
                    } else {
                        Timber.d("lock close failed");
                        listener.onLockCloseFail(lockData.getBikeNumber());
                    }
                } else if (Arrays.equals(response1, BleGattAttributes.Lock808.RESPONSE_LOCK_STATUS)) { // 取得鎖狀態回覆
                    if (state == 0x00) {
                        Timber.d("lock status: opened");
                        listener.onLockStatusOpen(lockData.getBikeNumber(), lockData.getRideStatus(), HexUtils.encodeHexStr(values).toUpperCase());
                        // close() follows the callback; it resets the token and closes GATT, so
                        // further commands need a new connection and auth.
                        close();
                    } else if (state == 0x01) {
                        Timber.d("lock status: closed");
                        listener.onLockStatusClose(lockData.getBikeNumber(), lockData.getRideStatus(), HexUtils.encodeHexStr(values).toUpperCase());
                    }
                } else if (Arrays.equals(response1, BleGattAttributes.Lock808.RESPONSE_GET_IN_AND_EX_BATTERY)) { // 取得電量回覆
                    byte[] data = new byte[2];
                    // Battery reply: bytes 5-6 are read as a 16-bit voltage and the status byte as
                    // the level, sent as vol1 and vol2; the link is then closed.
                    System.arraycopy(dataValue, 5, data, 0, 2);
                    Timber.d("Get Battery Response - lvl: %02X (%s); vol1: %s (%d mv)", (byte) state, Byte.toUnsignedInt((byte)state), HexUtils.encodeHexStr(data).toUpperCase(), HexUtils.toInt16(data));
                    listener.onBatteryVoltageUpdate(lockData.getBikeNumber(), HexUtils.toInt16(data), Byte.toUnsignedInt((byte)state));
                    close();
                } else {
                    // Auth reply, matched on its first two bytes: bytes 3-6 become the 4-byte
                    // token that later commands embed. Unmatched frames starting with 0xcb are
                    // ignored without a callback.
                    if (dataValue[0] == BleGattAttributes.Lock808.RESPONSE_AUTH_TOKEN[0] && dataValue[1] == BleGattAttributes.Lock808.RESPONSE_AUTH_TOKEN[1]) {
                        token[0] = dataValue[3];
                        token[1] = dataValue[4];
                        token[2] = dataValue[5];
                        token[3] = dataValue[6];
                        listener.onAuthSuccess();
                    } else if (dataValue[0] != (byte)0xcb) {
                        Timber.d("invalid data");
                        listener.onUnknownResponse(lockData.getLockId(), lockData.getBikeNumber(), data1);
                    }
                }
                break;
            case BLE_VERSION_INNOIOT:
                // InnoIoT replies keep their wire positions after decryption. Byte 4 is the reply
                // type, and the offsets below count from the start of the frame, including prefix
                // and marker.
                dataValueDecrypt = InnoiotDecrypt(dataValueHex);

                // Decryption fails on a short frame or a wrong prefix or marker. The link is then
                // closed, which also clears the pending InnoIoT flags.
                if (dataValueDecrypt == null) {
                    Timber.e("parseData - INNOIOT Decryption Failed!");
                    close();
                    return;
                }

                state = dataValueDecrypt[4];
                switch (state) {
                    case 0x11:
                        if (dataValueDecrypt.length < 15) {
                            Timber.e("parseData - INNOIOT - Invalid auth response length: %s", dataValueDecrypt.length);
                            break;
                        }
                        // Auth reply: the 8 bytes at 7-14 become innotToken for all later InnoIoT
                        // commands.
                        innotToken = new byte[8];
                        System.arraycopy(dataValueDecrypt, 7, innotToken, 0, 8);
                        listener.onAuthSuccess();
                        break;
                    case 0x21:
                        if (dataValueDecrypt.length < 24) {
                            Timber.e("parseData - INNOIOT - Invalid status response length: %s", dataValueDecrypt.length);
                            break;
                        }
                        // Status reply: byte 23 is 0x07 for closed or 0x17 for open; any other
                        // code reports nothing.
                        byte resultCode = dataValueDecrypt[23];
                        if (resultCode == 0x07) { // CLOSE LOCK
                            listener.onLockStatusClose(lockData.getBikeNumber(), lockData.getRideStatus(), LOCK_BLE_V6_CLOSE_CMD.toUpperCase());
                        } else if (resultCode == 0x17) { // OPEN LOCK
                            listener.onLockStatusOpen(lockData.getBikeNumber(), lockData.getRideStatus(), LOCK_BLE_V8_OPEN_CMD.toUpperCase());
                        }
                        break;
                    case 0x07:
                        Timber.w("parseData - INNOIOT - Voice Command");
                        break;
                    case 0x10:
                        // Failure reply: reported as an open failure when an unlock or activation
                        // is pending, otherwise as a close failure for a lock, temporary lock or
                        // deactivation. With nothing pending, no callback fires.
                        if (isInnoiotUnlocking || currentBikeActivationAction == EBIKE_CONTROL_ACTIVATE) {
                            isInnoiotUnlocking = false;
                            currentBikeActivationAction = EBIKE_CONTROL_NONE;
                            listener.onLockOpenFail(lockData.getLockId(), lockData.getBikeNumber(), lockData.isBluetoothOnly());
                        } else if (isInnoiotLocking || isInnoiotTempLocking || currentBikeActivationAction == EBIKE_CONTROL_DEACTIVATE) {
                            isInnoiotLocking = false;
                            currentBikeActivationAction = EBIKE_CONTROL_NONE;
                            listener.onLockCloseFail(lockData.getBikeNumber());
                        }
                        break;
                    case 0x05:
                        // Control result. The byte that carries it depends on the pending step:
                        // byte 20 for activate or deactivate, byte 23 for unlock or lock. A short
                        // frame or no pending action returns with the state unchanged.
                        byte statusResponseCode = EBIKE_CONTROL_NONE;

                        if (currentBikeActivationAction == EBIKE_CONTROL_ACTIVATE ||
                            currentBikeActivationAction == EBIKE_CONTROL_DEACTIVATE ) {
                            if (dataValueDecrypt.length < 21) {
                                Timber.e("parseData - INNOIOT - Invalid control response length: %s", dataValueDecrypt.length);
                                return;
                            }
                            statusResponseCode = dataValueDecrypt[20];
                        } else if (isInnoiotUnlocking || isInnoiotLocking || isInnoiotTempLocking) {
                            if (dataValueDecrypt.length < 24) {
                                Timber.e("parseData - INNOIOT - Invalid control response length: %s", dataValueDecrypt.length);
                                return;
                            }
                            statusResponseCode = dataValueDecrypt[23];
                        } else {
                            Timber.e("Unknown control action");
                            return;
                        }

                        // 0x01 means success. Worked path for an e-bike unlock: openLock sets
                        // isInnoiotUnlocking, the 0x05 reply succeeds, the unlock flag is cleared
                        // and activateEbike sends the activation. The next success takes the
                        // activation branch, plays sound 0x01 and only then reports
                        // onLockOpenSuccess.
                        if (statusResponseCode == 0x01) {
                            if (isInnoiotUnlocking && currentBikeActivationAction != EBIKE_CONTROL_ACTIVATE) {
                                // UNLOCK ONLY
                                isInnoiotUnlocking = false;
                                if (lockData.isEbike()) {
                                    Timber.d("EBIKE OPEN LOCK successful START ACTIVATION");
                                    currentBikeActivationAction = EBIKE_CONTROL_ACTIVATE;
                                    activateEbike();
                                } else {
                                    playVoice((byte) 0x01);
                                    Timber.d("OPEN LOCK successful with Voice");
                                    listener.onLockOpenSuccess(lockData.getLockId(), lockData.getBikeNumber(), LOCK_BLE_V8_OPEN_CMD.toUpperCase());
                                }
                            } else if (isInnoiotLocking && currentBikeActivationAction != EBIKE_CONTROL_DEACTIVATE) {
                                Timber.d("CLOSE LOCK successful");
                                playVoice((byte) 0x07);
                                isInnoiotLocking = false;
                                innoiotAfterDeactivated = false;
                                listener.onLockCloseSuccess(lockData.getBikeNumber(), LOCK_BLE_V6_CLOSE_CMD.toUpperCase());
                            } else if (isInnoiotTempLocking && currentBikeActivationAction != EBIKE_CONTROL_DEACTIVATE) {
                                Timber.d("TEMPCLOSE LOCK successful");
                                playVoice((byte) 0x02);
                                isInnoiotTempLocking = false;
                                innoiotAfterDeactivated = false;
                                listener.onLockCloseSuccess(lockData.getBikeNumber(), LOCK_BLE_V6_CLOSE_CMD.toUpperCase());
                            } else if (currentBikeActivationAction == EBIKE_CONTROL_ACTIVATE) {
                                // ACTIVATE EBIKE
                                Timber.d("EBIKE activation successful");
                                playVoice((byte) 0x01);
                                currentBikeActivationAction = EBIKE_CONTROL_NONE;
                                listener.onLockOpenSuccess(lockData.getLockId(), lockData.getBikeNumber(), LOCK_BLE_V8_OPEN_CMD.toUpperCase());
                            } else if (currentBikeActivationAction == EBIKE_CONTROL_DEACTIVATE) {
                                currentBikeActivationAction = EBIKE_CONTROL_NONE;
                                innoiotAfterDeactivated = true;
                                closeLock();
                            }
                        } else {
                            // Any other status is handled like the 0x10 failure reply: an
                            // open-side or a close-side failure, with the matching flags cleared.
                            if (isInnoiotUnlocking || currentBikeActivationAction == EBIKE_CONTROL_ACTIVATE) {
                                isInnoiotUnlocking = false;
                                currentBikeActivationAction = EBIKE_CONTROL_NONE;
                                listener.onLockOpenFail(lockData.getLockId(), lockData.getBikeNumber(), lockData.isBluetoothOnly());
                            } else if (isInnoiotLocking || currentBikeActivationAction == EBIKE_CONTROL_DEACTIVATE) {
                                isInnoiotLocking = false;
                                currentBikeActivationAction = EBIKE_CONTROL_NONE;
                                listener.onLockCloseFail(lockData.getBikeNumber());
                            }
                        }
                        break;
                    case 0x06:
                        Timber.d("CMD_CONTROL_PERIPHERALS inside");
                        // A light reply succeeds when bytes 19 and 20 are both 0x01. The reported
                        // value is the opposite of the light in bikingStateBean: 1 becomes 2 and 2
                        // becomes 1. With no bean or another light value, nothing is reported.
                        if (dataValueDecrypt.length > 20 && (dataValueDecrypt[19] == 0x01) && (dataValueDecrypt[20] == 0x01)){
                            Timber.d("CMD_CONTROL_PERIPHERALS inside decryptedInnoiotData[19] == 0x01 && decryptedInnoiotData[20] == 0x01");
                            if(bikingStateBean != null && (bikingStateBean.getBikingStateDetail().getLight() == 1)){
                                listener.onLightControlSuccess(lockData.getBikeNumber(), 2);
                            } else if (bikingStateBean != null && (bikingStateBean.getBikingStateDetail().getLight() == 2)){
                                listener.onLightControlSuccess(lockData.getBikeNumber(), 1);
                            }
                        }
                        break;
                    default:
                        Timber.w("parseData - INNOIOT - Unknown Command Code: %s", state);

                        // An unrecognised type clears every pending flag, so later replies are not
                        // matched to a stale action.
                        isInnoiotUnlocking = false;
                        isInnoiotLocking = false;
                        isInnoiotTempLocking = false;
                        currentBikeActivationAction = EBIKE_CONTROL_NONE;
                        listener.onUnknownResponse(lockData.getLockId(), lockData.getBikeNumber(), HexUtils.encodeHexStr(dataValueHex).toUpperCase());
                }
                break;
            default:
                break;

        }
    }


    /**
     * One-shot AES in ECB mode without padding. The content must be a multiple of 16 bytes and the
     * key 16, 24 or 32 bytes. Any failure returns null instead of throwing, so whatever writes the
     * result gets null in that case.
     */
    public byte[] Lock808Encrypt(byte[] content, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] encrytedContent = cipher.doFinal(content);
            return encrytedContent;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Inverse of Lock808Encrypt under the same rules. It returns null on any failure, which
     * parseData reports as an unknown response.
     */
    public byte[] Lock808Decrypt(byte[] encrytedContent, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] originContent = cipher.doFinal(encrytedContent);
            return originContent;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Obscures an OMNI frame. It picks r in 0-204, writes r + 50 to byte 3 and token[0] XOR r to
     * byte 4, XORs the bytes from 5 on with r, keeps bytes 0-2 clear, and appends a CRC-8
     * (Crc8.maxim) of the result. With r = 10, byte 3 is 60, command 0x31 becomes 0x3B and
     * token[0] = 0x3C becomes 0x36. It also stores r in byte 3 of the caller's array.
     */
    public byte[] OmniEncrypt(byte[] cmd) {
        Timber.d("=== OmniEncrypt ===");
        Timber.d("input cmd: %s", HexUtils.encodeHexStr(cmd));
        try {
            Random random = new Random();
            int randomNum = random.nextInt(205);
            int randomNumCopy = randomNum + 50;
            byte[] outputCmd = new byte[cmd.length + 1];

            int s = cmd.length;
            byte[] encryptedCmd = new byte[cmd.length];
            for (int i = 0; i < cmd.length; i++) {
                if (i < 3) encryptedCmd[i] = cmd[i];
                else if (i == 3) {
                    cmd[i] = (byte)randomNum;
                    encryptedCmd[i] = (byte)randomNumCopy;
                } else if (i == 4) encryptedCmd[i] = (byte)(token[0] ^ randomNum);
                else encryptedCmd[i] = (byte)(cmd[i] ^ randomNum);
            }

            // The CRC is taken over the obscured bytes, which is what OmniDecrypt checks.
            int crc = Crc8.maxim(encryptedCmd);        // crc8

            System.arraycopy(encryptedCmd, 0, outputCmd, 0, s);
            outputCmd[s] = (byte)crc;

            Timber.d("rawCmd with rand: %s\nencryptedCmd: %s\noutputCmd: %s",
                    HexUtils.encodeHexStr(cmd),
                    HexUtils.encodeHexStr(encryptedCmd),
                    HexUtils.encodeHexStr(outputCmd));

            return outputCmd;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reverses OmniEncrypt for a received frame. It checks the 2-byte prefix, the trailing CRC-8
     * and that byte 2 equals the length minus 7, then recovers r and XORs from byte 4 on. The
     * result drops the CRC, so byte 4 becomes the sender's token byte and bytes 5 onward the
     * command and data. It returns null on any failed check or exception.
     */
    public byte[] OmniDecrypt(byte[] cmd) {
        Timber.d("=== OmniDecrypt ===");
        try {
            byte[] cmdPrefix = new byte[2];
            System.arraycopy(cmd, 0, cmdPrefix, 0, 2);

            if (Arrays.equals(cmdPrefix, BleGattAttributes.Omni.DEFAULT_PREFIX)) {
                int crc = Byte.toUnsignedInt(cmd[cmd.length - 1]);
                byte[] cmdForCrc = new byte[cmd.length - 1];
                byte[] decryptedCmd = new byte[cmd.length - 1];
                System.arraycopy(cmd, 0, cmdForCrc, 0, cmd.length - 1);

                int calculatedCrc = Crc8.maxim(cmdForCrc);

                if (calculatedCrc == crc) {
                    int l = Byte.toUnsignedInt(cmdForCrc[2]); // length
                    if (l == cmd.length - 7) {
                        byte n = cmdForCrc[3];  // random num
                        // Byte 3 arrives signed. For 0xC8 (200), n is -56, n - 50 is negative, and
                        // n + 206 gives 150, which is 200 - 50. Values from 50 to 127 take the
                        // first path directly.
                        int ln = n - 50;
                        if (ln < 0) ln = n + 206;

                        for (int i = 0; i < cmdForCrc.length; i++) {
                            if (i < 3) decryptedCmd[i] = cmdForCrc[i];
                            else if (i == 3) decryptedCmd[i] = (byte)(ln);
                            else decryptedCmd[i] = (byte)(cmdForCrc[i] ^ ln);
                        }
                        return decryptedCmd;
                    } else {
                        Timber.d("invalid len: len = %s, cmd.length = %s", l, cmd.length - 7);
                    }
                } else {
                    Timber.d("invalid crc: %s, %s", crc, Crc8.maxim(cmdForCrc));
                }
            } else {
                Timber.d("invalid prefix: %s", HexUtils.encodeHexStr(cmdPrefix));
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Wraps an InnoIoT command in a 3-byte prefix, the marker 0xB5, the data, a 2-byte CRC and the
     * trailer 0x46. A 24-byte control frame becomes 31 bytes: prefix 0-2, marker 3, data 4-27, CRC
     * 28-29 and trailer 30.
     */
    private byte[] InnoiotEncrypt(byte[] data) {
        Timber.d("=== InnoiotEncrypt ===");
        //Add full cmd.
        byte[] fullCmd = new byte[data.length + 7];
        System.arraycopy(BleGattAttributes.InnoIot.DEFAULT_PREFIX, 0, fullCmd, 0, BleGattAttributes.InnoIot.DEFAULT_PREFIX.length);
        fullCmd[3] = (byte) 0xB5;
        System.arraycopy(data, 0, fullCmd, 4, data.length);

        // RANDOM BYTE
        Random random = new Random();
        byte randomByte = (byte)random.nextInt(185);
        fullCmd[6] = (byte)randomByte;
        // A key k in 0-184 is stored at index 6 as k + 73, wrapping past 255, so k = 184 is sent
        // as 1. This replaces the data byte that lands at index 6, the third byte of the data.
        fullCmd[6] = (byte) (randomByte + 73);

        // bitwise encryption
        for (int i = 7; i < fullCmd.length - 3; ++i) {
            // Bytes from index 7 up to the CRC are XORed with k.
            fullCmd[i] ^= randomByte;
        }

        // CRC
        byte[] payLoad = Arrays.copyOfRange(fullCmd, 4, fullCmd.length - 3);
        // The CRC covers the data region 4-27 after the XOR, starting at offset 4 for the data
        // length; the copied array only supplies that length. The high byte goes first.
        int crcCheckInt = CRC16Utils.calculateCRC16(fullCmd, 4, payLoad.length);

        fullCmd[fullCmd.length - 3] = (byte) ((crcCheckInt >> 8) & 0xFF);
        fullCmd[fullCmd.length - 2] = (byte) (crcCheckInt & 0xFF);
        fullCmd[fullCmd.length - 1] = 0x46;

        return fullCmd;
    }

    /**
     * Undoes InnoiotEncrypt. It rejects frames of 6 bytes or fewer and frames with a wrong prefix
     * or marker, recovers k from index 6 and XORs bytes 7 up to the last three. The CRC and
     * trailer are not checked and stay in the output, so offsets match the wire frame.
     */
    private byte[] InnoiotDecrypt(byte[] byteArray) {
        Timber.d("=== InnoiotDecrypt ===");
        if (byteArray.length <= 6) return null;

        byte[] headCmd = Arrays.copyOf(byteArray, 3);
        if (!Arrays.equals(headCmd, BleGattAttributes.InnoIot.DEFAULT_PREFIX)) return null;

        if (byteArray[3] != (byte)0xB5) return null;

        byte[] payLoad = Arrays.copyOf(byteArray, byteArray.length);
        // The stored value minus 73, wrapped: a stored 1 gives -72, and 256 - 72 = 184, the k that
        // was sent.
        int n = (int) (payLoad[6] & 0xFF) - 73;
        if (n < 0)
            n = 256 - Math.abs(n);
        byte keyByte = (byte) n;
        payLoad[6] = keyByte;

        for (int i = 7; i < payLoad.length - 3; i++) {
            payLoad[i] = (byte)(payLoad[i] ^ keyByte);
        }

        return payLoad;
    }

    /**
     * Decrypts the encrypted extra data with CryptoUtil.RSA256 and parses the JSON into ExtraData
     * with Gson. A decryption failure is logged and leaves the string empty, which gives null;
     * malformed JSON makes Gson throw.
     */
    private BluetoothBean.ExtraData bleExtraDecrypt(String encrytedData) {
        Type type = new TypeToken<BluetoothBean.ExtraData>(){}.getType();
        String decrypted = "";
        try {
            decrypted = CryptoUtil.RSA256.INSTANCE.decrypt(encrytedData, StandardCharsets.UTF_8);
            Timber.d("bleExtraDecrypt(encryptData: %s)", encrytedData);
        } catch (Exception e) {
            Timber.e(e);
        }
        return !decrypted.isEmpty() ? new Gson().fromJson(decrypted, type) : null;
    }
}
