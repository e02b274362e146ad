/*
 * Collects the broadcast action names, plus the BLE identifiers and byte codes for three device
 * families. getGattIntentFilter turns the Action strings and the system adapter state change into
 * one IntentFilter for a receiver such as BleBroadcastReceiver. Omni, Lock808 and Xiaoan each hold
 * a descriptor, notify, service and write UUID. Omni and Lock808 also hold command and response
 * bytes whose meanings differ between the two, so read a byte using the constants of the device
 * that sent it.
 */
package hk.lorvara.iot

import android.bluetooth.BluetoothAdapter
import android.content.IntentFilter
import java.util.UUID

class BleGattAttributes {
    /**
     * Builds a new filter on every call with eight actions: all seven Action constants plus
     * BluetoothAdapter.ACTION_STATE_CHANGED. A new action must be added here as well as in Action,
     * or receivers registered with this filter never get it.
     */
    fun getGattIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Action.GATT_CONNECTED)
        intentFilter.addAction(Action.GATT_DISCONNECTED)
        intentFilter.addAction(Action.GATT_RECONNECTING)
        intentFilter.addAction(Action.GATT_SERVICES_DESCRIPTOR_WROTE)
        intentFilter.addAction(Action.GATT_SERVICES_DISCOVERED)
        intentFilter.addAction(Action.SCAN_DEVICE)
        intentFilter.addAction(Action.NOTIFY_DATA_CHANGED)
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        return intentFilter
    }
    
    /**
     * IntentFilter matches action strings exactly, so senders and receivers must use these
     * constants rather than retyped literals.
     */
    object Action {
        const val GATT_CONNECTED = "hk.lorvara.iot.ACTION_GATT_CONNECTED"
        const val GATT_DISCONNECTED = "hk.lorvara.iot.ACTION_GATT_DISCONNECTED"
        const val GATT_RECONNECTING = "hk.lorvara.iot.ACTION_GATT_RECONNECTING"
        const val GATT_SERVICES_DESCRIPTOR_WROTE = "hk.lorvara.iot.ACTION_GATT_SERVICES_DESCRIPTOR_WROTE"
        const val GATT_SERVICES_DISCOVERED = "hk.lorvara.iot.ACTION_GATT_SERVICES_DISCOVERED"
        const val NOTIFY_DATA_CHANGED = "hk.lorvara.iot.ACTION_NOTIFY_DATA_CHANGED"
        const val SCAN_DEVICE = "hk.lorvara.iot.ACTION_SCAN_DEVICE"
    }
    
    object Omni {
        /**
         * All three families use this same descriptor UUID string. Each UUID is parsed once, when
         * its object is first used.
         */
        val NOTIFY_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        val NOTIFY_DATA_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")
        val SERVER_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
        val WRITE_DATA_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
        /**
         * toByte keeps the low eight bits as a signed value, so 0xA3 becomes -93 and 0xA4 becomes
         * -92. Every caller shares this one mutable array, so copy it before changing any byte.
         */
        val DEFAULT_PREFIX = byteArrayOf(0xA3.toByte(), 0xA4.toByte())
        
        // CMD Code
        const val CMD_CODE_GET_KEY = 0x01.toByte()
        
        // CMD Code about the unlock
        const val CMD_CODE_UNLOCK = 0x05.toByte()
        const val CMD_CODE_LOCK = 0x15.toByte()
        
        // CMD Code about the external control
        const val CMD_CODE_EXTERNAL_CONTROL = 0x81.toByte()
        const val CMD_CODE_EXTERNAL_CONTROL_WIRE_LOCK = 0x13.toByte()
        const val CMD_CODE_EXTERNAL_CONTROL_WIRE_LOCK_STATUS = 0x23.toByte()
        const val CMD_CODE_EXTERNAL_CONTROL_WIRE_UNLOCK = 0x03.toByte()
        
        // CMD Code about the lock status
        const val CMD_CODE_LOCK_STATUS = 0x31.toByte()
        
        // CMD Error Message
        const val CMD_CODE_CMD_ERROR_MSG = 0x10.toByte()
        
        // Response
        const val RESPONSE_STATUS_FAILED = 0.toByte()
        /**
         * Omni uses 1 for success and 0 for failure, the reverse of Lock808 and of the
         * external-control statuses below.
         */
        const val RESPONSE_STATUS_SUCCESS = 1.toByte()
        
        // using to external control
        
        const val RESPONSE_EXTERNAL_CONTROL_STATUS_SUCCESS = 0.toByte()
        const val RESPONSE_EXTERNAL_CONTROL_STATUS_FAILED = 1.toByte()
        const val RESPONSE_EXTERNAL_CONTROL_STATUS_TIMEOUT = 2.toByte()
        
        /**
         * 0x10 has the same value as CMD_CODE_CMD_ERROR_MSG, so which meaning applies depends on
         * the context in which the byte is read.
         */
        const val RESPONSE_EXTERNAL_CONTROL_STATUS_IS_LOCKING = 0x10.toByte()
        const val RESPONSE_EXTERNAL_CONTROL_STATUS_IS_OPENING = 0x11.toByte()
    }
    
    object Lock808 {
        val NOTIFY_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        val NOTIFY_DATA_UUID = UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb")
        val SERVER_UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb")
        val WRITE_DATA_UUID = UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb")
        
        // Response
        const val RESPONSE_STATUS_FAILED = 1.toByte()
        const val RESPONSE_STATUS_SUCCESS = 0.toByte()
        /**
         * The request arrays below each hold 16 bytes. This two-byte pattern shares
         * REQUEST_AUTH_TOKEN's first byte, 0x06, but has 0x02 as its second byte where the request
         * has 0x01.
         */
        val RESPONSE_AUTH_TOKEN = byteArrayOf(0x06.toByte(), 0x02.toByte())
        const val REQUEST_CMD_PREFIX = 0xCB.toByte()
        /**
         * All four three-byte response patterns start with 0x05 and end with 0x01. Only the middle
         * byte differs: 0x08, 0x02, 0x0D or 0x0F.
         */
        val RESPONSE_LOCK_CLOSE = byteArrayOf(0x05.toByte(), 0x08.toByte(), 0x01.toByte())
        val RESPONSE_LOCK_OPEN = byteArrayOf(0x05.toByte(), 0x02.toByte(), 0x01.toByte())
        val RESPONSE_LOCK_BATCH_OPEN = byteArrayOf(0x05.toByte(), 0x0D.toByte(), 0x01.toByte())
        val RESPONSE_LOCK_STATUS = byteArrayOf(0x05.toByte(), 0x0F.toByte(), 0x01.toByte())
        
        // Lock status
        const val RESPONSE_LOCK_STATUS_CLOSEED = 0x01.toByte()
        /**
         * Closed is 0x01 and opened is 0x00, the same values as RESPONSE_STATUS_FAILED and
         * RESPONSE_STATUS_SUCCESS, so the two pairs are told apart by context, not by value.
         */
        const val RESPONSE_LOCK_STATUS_OPENED = 0x00.toByte()
        
        // Request Command
        val REQUEST_AUTH_TOKEN = byteArrayOf(
            0x06.toByte(), 0x01.toByte(),
            0x01.toByte(), 0x01.toByte(),
            0x00.toByte(), 0x00.toByte(),
            0x00.toByte(), 0x00.toByte(),
            0x00.toByte(), 0x00.toByte(),
            0x00.toByte(), 0x00.toByte(),
            0x00.toByte(), 0x00.toByte(),
            0x00.toByte(), 0x00.toByte()
        )
        
        // Request Command
        val REQUEST_LOCK_OPEN = byteArrayOf(
            0x05.toByte(), 0x01.toByte(),
            0x06.toByte(), 0x00.toByte(),
            0x00.toByte(), 0x00.toByte(),
            0x00.toByte(), 0x00.toByte(),
            0x00.toByte(), 0x00.toByte(),
            0x00.toByte(), 0x00.toByte(),
            0x00.toByte(), 0x00.toByte(),
            0x00.toByte(), 0x00.toByte()
        )
        
        // Request Command
        val REQUEST_LOCK_STATUS = byteArrayOf(
            0x05.toByte(), 0x0E.toByte(),
            0x01.toByte(), 0x01.toByte(),
            0x00.toByte(), 0x00.toByte(),
            0x00.toByte(), 0x00.toByte(),
            0x00.toByte(), 0x00.toByte(),
            0x00.toByte(), 0x00.toByte(),
            0x00.toByte(), 0x00.toByte(),
            0x00.toByte(), 0x00.toByte()
        )
    }
    
    /**
     * These UUIDs are in upper case. UUID.fromString accepts either case and equality compares the
     * numeric value, so they still match lower-case forms. The three differ only in their last hex
     * digit.
     */
    object Xiaoan {
        val NOTIFY_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        val NOTIFY_DATA_UUID = UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CBA")
        val SERVER_UUID = UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CB7")
        val WRITE_DATA_UUID = UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CB8")
    }
}
