/*
 * Gives the core BLE layer one naming scheme for each lock family's GATT service, write and notify
 * characteristics and notify descriptor by taking values from two attribute tables: the IoT
 * library's for Omni and Xiaoan, and the app's legacy table for Lock808 and InnoIot. Only Xiaoan
 * defines its frames here, as literal byte arrays.
 */
package com.lorvara.bike.core.ble.utils

import java.util.UUID
import hk.lorvara.iot.BleGattAttributes as IotGatt
import com.lorvara.bike.utils.BleGattAttributes as LegacyGatt

/**
 * GATT services, characteristics and fixed frames of the lock families, under the names the core
 * BLE layer uses. The values are the ones the existing attribute tables hold.
 */
object BleGattAttributes {

    object Omni {
        val SERVER_UUID: UUID = IotGatt.Omni.SERVER_UUID
        /**
         * The source names end in _DATA_UUID; here they become _CHARACTERISTICS_UUID, so callers
         * use one scheme across families.
         */
        val WRITE_CHARACTERISTICS_UUID: UUID = IotGatt.Omni.WRITE_DATA_UUID
        val NOTIFY_CHARACTERISTICS_UUID: UUID = IotGatt.Omni.NOTIFY_DATA_UUID
        val NOTIFY_DESCRIPTORS_UUID: UUID = IotGatt.Omni.NOTIFY_DESCRIPTOR_UUID
        val DEFAULT_PREFIX: ByteArray = IotGatt.Omni.DEFAULT_PREFIX
    }

    object Lock808 {
        val SERVER_UUID: UUID = LegacyGatt.Lock808.SERVER_UUID
        val WRITE_CHARACTERISTICS_UUID: UUID = LegacyGatt.Lock808.WRITE_DATA_UUID
        val NOTIFY_CHARACTERISTICS_UUID: UUID = LegacyGatt.Lock808.NOTIFY_DATA_UUID
        val NOTIFY_DESCRIPTORS_UUID: UUID = LegacyGatt.Lock808.NOTIFY_DESCRIPTOR_UUID
        /**
         * Lock808 has no prefix; it gives fixed request frames and the response frames expected
         * back.
         */
        val REQUEST_AUTH_TOKEN: ByteArray = LegacyGatt.Lock808.REQUEST_AUTH_TOKEN
        val REQUEST_LOCK_OPEN: ByteArray = LegacyGatt.Lock808.REQUEST_LOCK_OPEN
        val REQUEST_LOCK_STATUS: ByteArray = LegacyGatt.Lock808.REQUEST_LOCK_STATUS
        val RESPONSE_AUTH_TOKEN: ByteArray = LegacyGatt.Lock808.RESPONSE_AUTH_TOKEN
        val RESPONSE_LOCK_OPEN: ByteArray = LegacyGatt.Lock808.RESPONSE_LOCK_OPEN
        val RESPONSE_LOCK_STATUS: ByteArray = LegacyGatt.Lock808.RESPONSE_LOCK_STATUS
    }

    object InnoIot {
        /**
         * The legacy InnoIot names differ again (SERVICE_UUID, WRITE_UUID, NOTIFY_UUID) and are
         * mapped onto the same four names as the other families.
         */
        val SERVER_UUID: UUID = LegacyGatt.InnoIot.SERVICE_UUID
        val WRITE_CHARACTERISTICS_UUID: UUID = LegacyGatt.InnoIot.WRITE_UUID
        val NOTIFY_CHARACTERISTICS_UUID: UUID = LegacyGatt.InnoIot.NOTIFY_UUID
        val NOTIFY_DESCRIPTORS_UUID: UUID = LegacyGatt.InnoIot.NOTIFY_DESCRIPTOR_UUID
        val DEFAULT_PREFIX: ByteArray = LegacyGatt.InnoIot.DEFAULT_PREFIX
    }

    object Xiaoan {
        val SERVER_UUID: UUID = IotGatt.Xiaoan.SERVER_UUID
        val WRITE_CHARACTERISTICS_UUID: UUID = IotGatt.Xiaoan.WRITE_DATA_UUID
        val NOTIFY_CHARACTERISTICS_UUID: UUID = IotGatt.Xiaoan.NOTIFY_DATA_UUID
        val NOTIFY_DESCRIPTORS_UUID: UUID = IotGatt.Xiaoan.NOTIFY_DESCRIPTOR_UUID
        /**
         * A ByteArray val can still be changed element by element, so callers must not write into
         * these frames, or later sends carry the altered bytes.
         */
        val CMD_UNLOCK: ByteArray = byteArrayOf(0x25, 0x07, 0x0A, 0x0A, 0x05, 0x05, 0x00, 0x02, 0x19, 0x65)
        val CMD_LOCK: ByteArray = byteArrayOf(0x25, 0x07, 0x0A, 0x0A, 0x05, 0x05, 0x01, 0x01, 0x19, 0x65)
    }
}
