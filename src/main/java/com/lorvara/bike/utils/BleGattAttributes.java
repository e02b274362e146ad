/*
 * Collects the app's shared BLE protocol constants. It has broadcast action strings and an
 * IntentFilter built from them, three nested groups (Omni, Lock808, InnoIot) of GATT service and
 * characteristic UUIDs with command and response bytes, and a helper that builds timestamp bytes.
 * Every field is public static final, and no method keeps state. Status byte meanings differ
 * between groups and even inside one group, so a response byte must be read with the constants of
 * the group and the command it belongs to.
 */
package com.lorvara.bike.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;

import com.lorvara.bike.utils.AppUtils;
import com.lorvara.utils.HexUtils;

import java.util.UUID;

public class BleGattAttributes {

    public static final String ACTION_GATT_CONNECTED = "com.lorvara.bike.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.lorvara.bike.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_RECONNECTING = "com.lorvara.bike.ACTION_GATT_RECONNECTING";
    public static final String ACTION_GATT_SERVICES_DESCRIPTOR_WROTE = "com.lorvara.bike.ACTION_GATT_SERVICES_DESCRIPTOR_WROTE";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.lorvara.bike.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_SCAN_DEVICE = "com.lorvara.bike.ACTION_SCAN_DEVICE";
    public static final String ACTION_NOTIFY_DATA_CHANGED = "com.lorvara.bike.ACTION_NOTIFY_DATA_CHANGED";
    public static final String ACTION_COMMAND_FAILED_MAX_RETRY = "com.lorvara.bike.ACTION_COMMAND_FAILED_MAX_RETRY";
    public static final String ACTION_PERMISSION_REQUIRED = "com.lorvara.bike.ACTION_PERMISSION_REQUIRED";
    
    /**
     * Returns a new filter on each call. It holds eight of the nine actions above
     * (ACTION_PERMISSION_REQUIRED is not added) plus one system action, so a receiver registered
     * with it gets only these.
     */
    public static IntentFilter getGattIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BleGattAttributes.ACTION_GATT_CONNECTED);
        intentFilter.addAction(BleGattAttributes.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(BleGattAttributes.ACTION_GATT_RECONNECTING);
        intentFilter.addAction(BleGattAttributes.ACTION_GATT_SERVICES_DESCRIPTOR_WROTE);
        intentFilter.addAction(BleGattAttributes.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(BleGattAttributes.ACTION_SCAN_DEVICE);
        intentFilter.addAction(BleGattAttributes.ACTION_NOTIFY_DATA_CHANGED);
        intentFilter.addAction(BleGattAttributes.ACTION_COMMAND_FAILED_MAX_RETRY);
        // A platform broadcast, so the same receiver also hears the Bluetooth adapter turning on
        // or off.
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        return intentFilter;
    }

    public static class Omni {
        /**
         * The same descriptor UUID appears in all three groups.
         */
        public static final UUID NOTIFY_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
        public static final UUID NOTIFY_DATA_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
        public static final UUID SERVER_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
        public static final UUID WRITE_DATA_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");

        //全部数据必须以A3A4开头
        public static final byte[] DEFAULT_PREFIX = new byte[]{(byte) 0xa3, (byte) 0xa4};

        //内部函数使用，不传递给APP，获取KEY  数据: 用户ID 4个字节
        public static final byte CMD_CODE_GET_KEY = 0x01;
        /**
         * Goes with the three CMD_CODE_EXTERNAL_CONTROL_* sub-codes below, and its replies use the
         * RESPONSE_EXTERNAL_CONTROL_* set.
         */
        public static final byte CMD_CODE_EXTERNAL_CONTROL = (byte) 0x81;
        public static final byte CMD_CODE_UNLOCK = 0x05;
        public static final byte CMD_CODE_LOCK = 0x15;
        public static final byte CMD_CODE_LOCK_STATUS = 0x31;
        public static final byte CMD_CODE_CMD_ERROR_MSG = 0x10;

        public static final byte RESPONSE_STATUS_SUCCESS = 0x01;
        public static final byte RESPONSE_STATUS_FAILED = 0x00;

        public static final byte CMD_CODE_EXTERNAL_CONTROL_WIRE_UNLOCK = 0x03;
        public static final byte CMD_CODE_EXTERNAL_CONTROL_WIRE_LOCK = 0x13;
        public static final byte CMD_CODE_EXTERNAL_CONTROL_WIRE_LOCK_STATUS = 0x23;

        /**
         * In this set success is 0x00, the reverse of RESPONSE_STATUS_SUCCESS (0x01) in the same
         * group.
         */
        public static final byte RESPONSE_EXTERNAL_CONTROL_STATUS_SUCCESS = 0x00;
        public static final byte RESPONSE_EXTERNAL_CONTROL_STATUS_FAILED = 0x01;
        public static final byte RESPONSE_EXTERNAL_CONTROL_STATUS_TIMEOUT = 0x02;
        public static final byte RESPONSE_EXTERNAL_CONTROL_STATUS_IS_LOCKING = 0x10;
        public static final byte RESPONSE_EXTERNAL_CONTROL_STATUS_IS_OPENING = 0x11;
        
    }

    /**
     * Holds two UUID sets. Its own service and characteristics come first, and the *_OMNI fields
     * have exactly the same values as the Omni group's server, notify and write UUIDs.
     */
    public static class Lock808 {
        public static final UUID NOTIFY_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
        public static final UUID NOTIFY_DATA_UUID = UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb");
        public static final UUID SERVER_UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
        public static final UUID WRITE_DATA_UUID = UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb");

        public static final UUID NOTIFY_DATA_UUID_OMNI = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
        public static final UUID SERVER_UUID_OMNI = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
        public static final UUID WRITE_DATA_UUID_OMNI = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");

        /**
         * In each shown pair the response's second byte is the request's second byte plus one: 06
         * 01 to 06 02, 05 01 to 05 02, 05 0E to 05 0F, and 02 01 to 02 02.
         */
        public static final byte[] RESPONSE_AUTH_TOKEN = new byte[]{0x06, 0x02};
        public static final byte[] RESPONSE_LOCK_CLOSE = new byte[]{0x05, 0x08, 0x01};
        public static final byte[] RESPONSE_LOCK_OPEN = new byte[]{0x05, 0x02, 0x01};
        public static final byte[] RESPONSE_LOCK_BATCH_OPEN = new byte[]{0x05, 0x0D, 0x01};
        public static final byte[] RESPONSE_LOCK_STATUS = new byte[]{0x05, 0x0f, 0x01};
        public static final byte[] RESPONSE_GET_BATTERY = new byte[]{0x02, 0x02, 0x01};
        /**
         * Differs from RESPONSE_GET_BATTERY only in the third byte (02 against 01), just as the
         * two battery requests differ only in their fourth byte.
         */
        public static final byte[] RESPONSE_GET_IN_AND_EX_BATTERY = new byte[]{0x02, 0x02, 0x02};

        /**
         * Each request array is exactly 16 bytes: a few leading command bytes, then zero padding.
         */
        public static final byte[] REQUEST_AUTH_TOKEN = new byte[]{0x06, 0x01, 0x01, 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        public static final byte[] REQUEST_LOCK_OPEN = new byte[]{0x05, 0x01, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        public static final byte[] REQUEST_LOCK_STATUS = new byte[]{0x05, 0x0E, 0x01, 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        public static final byte[] REQUEST_GET_BATTERY = new byte[]{0x02, 0x01, 0x01, 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        public static final byte[] REQUEST_GET_IN_AND_EX_BATTERY = new byte[]{0x02, 0x01, 0x01, 0x02, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        // START from Request data's third byte.
        public static final byte REQUEST_CMD_PREFIX = (byte) 0xcb;
        /**
         * Here 0x00 means success and 0x01 failure, the reverse of Omni's RESPONSE_STATUS_*
         * values.
         */
        public static final byte RESPONSE_STATUS_SUCCESS = 0x00;
        public static final byte RESPONSE_STATUS_FAILED = 0x01;
        /**
         * Lock state uses the same byte values: 0x00 for opened and 0x01 for closed.
         */
        public static final byte RESPONSE_LOCK_STATUS_OPENED = 0x00;
        public static final byte RESPONSE_LOCK_STATUS_CLOSEED = 0x01;
    }

    /**
     * Frames for this group begin with DEFAULT_PREFIX, carry DEFAULT_ADDRESS and end with
     * DEFAULT_END_FRAME.
     */
    public static class InnoIot {

        public static final UUID SERVICE_UUID = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
        public static final UUID NOTIFY_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
        public static final UUID WRITE_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
        public static final UUID NOTIFY_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

        public static final byte[] DEFAULT_PREFIX = new byte[]{0x49, 0x4E, 0x4C};

        public static final byte DEFAULT_ADDRESS = (byte) 0xB5;                 //Phone        (*) default set 0xB5
        public static final byte DEFAULT_END_FRAME = (byte) 0x46;               //结束帧        (*) default set 0x46
        /**
         * Built from the constants above, 9 bytes in all: the three DEFAULT_PREFIX bytes,
         * DEFAULT_ADDRESS, two 0x00 bytes, two 0xFF bytes, then DEFAULT_END_FRAME.
         */
        public static final byte[] WAKE_UP_CMD = new byte[]{(byte) 0x49, (byte) 0x4E, (byte) 0x4C,(byte) 0xB5, 0x00, 0x00,(byte) 0xFF, (byte) 0xFF,(byte) 0x46};   //唤醒前的字符串数组   (*) default set value above

        public static final byte CMD_GET_KEY = 0x11;              //获取随机数
        public static final byte CMD_LOCK_CONTROL = 0x05;              //开锁或者锁车
        public static final byte CMD_GET_LOCK_STATUS = 0x21;              //读取锁的状态
        public static final byte CMD_GET_BIKE_INFO = 0x24;              //车头部分系统信息读取
        public static final byte CMD_CONTROL_PERIPHERALS = 0x06;              //控制中置电机系统
        public static final byte CMD_LOCK_VOICE_CONTROL = 0x07;              //控制语音播报的内容

        /**
         * Values overlap across these three sets. 0x01 is device success, lock success and
         * key-not-got, and 0x02 is device failed, lock failed and key error, so the byte's meaning
         * depends on which reply it came from.
         */
        public static final byte RESPONSE_DEVICE_INVALID = 0x00;              // 无效
        public static final byte RESPONSE_DEVICE_SUCCESS = 0x01;              // 连接成功
        public static final byte RESPONSE_DEVICE_FAILED = 0x02;              // 连接失败
        public static final byte RESPONSE_CRC_ERROR = 0x03;              // CRC 错误
        public static final byte RESPONSE_DEVICE_OFFLINE = 0x04;              // 下线离线

        public static final byte RESPONSE_LOCK_INVALID = 0x00;              // 无效
        public static final byte RESPONSE_LOCK_SUCCESS = 0x01;              // 成功
        public static final byte RESPONSE_LOCK_FAILED = 0x02;              // 失败

        public static final byte RESPONSE_FAILED = 0x10;              // 失败
        public static final byte RESPONSE_KEY_NOT_GET = 0x01;              //未获取KEY
        public static final byte RESPONSE_KEY_ERROR = 0x02;              //KEY校验失败
        public static final byte RESPONSE_KEY_SUCCESS = 0x11;              //KEY校验成功

        public static final byte EBIKE_ACTIVATE = 0x14;              //20 启动骑行
        public static final byte EBIKE_DEACTIVATE = 0x04;              //04 停止骑行

        public static final byte LOCK_STATUS_UNLOCKED = 0x13;              //19    未上锁
        public static final byte LOCK_STATUS_BRAKELOCK_CLOSE = 0x07;              //07    刹车不可解锁
        public static final byte LOCK_STATUS_LOCKED = 0x03;              //03    车体上锁成功
        public static final byte LOCK_STATUS_BRAKELOCK_OPEN = 0x17;              //23    已上锁，可以骑行

        public static final byte LIGHT_TURNON = 0x08;              //08 点亮前灯
        public static final byte LIGHT_TURNOFF = 0x18;              //18 关闭前灯
        public static final byte TAILLIGHT_TURNON = 0x09;              //09 点亮尾灯
        public static final byte TAILLIGHT_TURNOFF = 0x19;              //19 关闭尾灯

        public static final byte VOICE_OPENLOCK = 0x01;              //0x01 开锁提示语
        public static final byte VOICE_CLOSELOCK = 0x02;              //0x02 关锁提示语
        public static final byte VOICE_RETURN = 0x07;              //0x07 请归还车辆提示语
    }

    /**
     * The raw epoch value gets 28800 s added, which is 8 × 3600. For example, a raw value of 1
     * becomes 28801, formatted as "00007081" before HexUtils converts it.
     */
    public static byte[] getHKTimeStampBytes() {
        long timeStamp = AppUtils.epochInSeconds();
        // UTC+8
        timeStamp = timeStamp + 28800;
        // %08x pads with zeros to at least 8 lowercase hex digits; it does not truncate, so a
        // value above 0xFFFFFFFF would give more digits.
        String timeStampHex = String.format("%08x", timeStamp);
        return HexUtils.hexStringToBytes(timeStampHex);
    }
}
