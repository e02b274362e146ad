/*
 * Holds one received BLE payload along with its receive time, source device and UUIDs, fragment
 * position, status code and RSSI. Every field is a val, so each helper simply reads those fields
 * on demand: hex output, fragment queries, status and signal labels, and a trailing-byte checksum.
 * getDetailedDescription combines several of these helpers into one report. Because data is a
 * ByteArray, equals and hashCode are written by hand so that two responses compare by byte content
 * rather than by array identity.
 */
package com.lorvara.bike.core.model.ble

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * BLE 回應數據類別
 *
 * 表示接收到的 BLE 響應數據
 */
data class BleResponse(
    /**
     * 原始回應數據
     */
    @Expose
    @SerializedName("data")
    val data: ByteArray,

    /**
     * 接收時間戳（毫秒）
     */
    @Expose
    @SerializedName("timestamp")
    val timestamp: Long = System.currentTimeMillis(),

    /**
     * 設備 MAC 地址
     */
    @Expose
    @SerializedName("device_address")
    val deviceAddress: String? = null,

    /**
     * 特徵值 UUID
     */
    @Expose
    @SerializedName("characteristic_uuid")
    val characteristicUuid: String? = null,

    /**
     * 來源服務 UUID
     */
    @Expose
    @SerializedName("service_uuid")
    val serviceUuid: String? = null,

    /**
     * 是否為完整回應（非分片）
     */
    @Expose
    @SerializedName("is_complete")
    val isComplete: Boolean = true,

    /**
     * 分片序號（如果適用）
     */
    @Expose
    @SerializedName("sequence_number")
    val sequenceNumber: Int? = null,

    /**
     * 總分片數（如果適用）
     */
    @Expose
    @SerializedName("total_fragments")
    val totalFragments: Int? = null,

    /**
     * 狀態碼（如果有）
     */
    @Expose
    @SerializedName("status_code")
    val statusCode: Int = 0,

    /**
     * 信號強度（RSSI）
     */
    @Expose
    @SerializedName("rssi")
    val rssi: Int? = null
) : Serializable {

    /**
     * 獲取十六進制字符串
     */
    fun toHexString(): String {
        // Each byte becomes two lowercase hex digits with no separator, and a negative byte such
        // as -1 prints as ff rather than with a sign. An empty array yields an empty string.
        return data.joinToString("") { "%02x".format(it) }
    }

    /**
     * 獲取格式化的十六進制字符串（帶空格分隔）
     */
    fun toFormattedHexString(): String {
        // Uses uppercase digits separated by single spaces, so bytes 0x0A and 0xFF give "0A FF".
        return data.joinToString(" ") { "%02X".format(it) }
    }

    /**
     * 獲取數據大小（字節數）
     */
    fun size(): Int = data.size

    /**
     * 是否為空數據
     */
    fun isEmpty(): Boolean = data.isEmpty()

    /**
     * 是否為分片數據
     */
    fun isFragmented(): Boolean = sequenceNumber != null && totalFragments != null

    /**
     * 是否為第一個分片
     */
    fun isFirstFragment(): Boolean = sequenceNumber == 0

    /**
     * 是否為最後一個分片
     */
    fun isLastFragment(): Boolean =
        sequenceNumber != null && totalFragments != null && sequenceNumber == totalFragments - 1

    /**
     * 獲取格式化的時間戳
     */
    fun getFormattedTimestamp(): String {
        // A new formatter is built on every call, using the device's default locale and time zone,
        // so the same timestamp can print differently on different devices.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        return sdf.format(Date(timestamp))
    }

    /**
     * 獲取信號強度的描述
     */
    fun getSignalStrengthDescription(): String {
        // The checks run from strongest to weakest and the first match wins. For example, -55
        // fails the -50 test and lands in the -60 band, while -81 falls through to the weakest
        // label.
        return when {
            rssi == null -> "未知"
            rssi >= -50 -> "極強"
            rssi >= -60 -> "強"
            rssi >= -70 -> "中等"
            rssi >= -80 -> "弱"
            else -> "極弱"
        }
    }

    /**
     * 是否為成功回應（狀態碼為 0 表示成功）
     */
    fun isSuccess(): Boolean = statusCode == 0

    /**
     * 獲取狀態碼描述
     */
    fun getStatusDescription(): String {
        // Codes 0 to 5 have fixed labels; any other value, including a negative one, falls through
        // to a message that embeds the raw code.
        return when (statusCode) {
            0 -> "成功"
            1 -> "無效參數"
            2 -> "操作失敗"
            3 -> "設備忙碌"
            4 -> "超時"
            5 -> "不支持的操作"
            else -> "未知狀態碼: $statusCode"
        }
    }

    /**
     * 獲取分片信息描述
     */
    fun getFragmentInfo(): String {
        // sequenceNumber is zero-based, so one is added for display: sequence 2 of 5 prints as
        // 3/5. The !! cannot fail because isFragmented has already checked both fields for null.
        return if (isFragmented()) {
            "分片 ${sequenceNumber!! + 1}/$totalFragments"
        } else {
            "完整響應"
        }
    }

    /**
     * 驗證數據完整性（簡單的校驗和檢查）
     */
    fun validateChecksum(): Boolean {
        // At least one payload byte plus the checksum byte are needed, so any array shorter than
        // two bytes fails.
        if (data.size < 2) return false

        // 簡單的校驗和比較（最後一個字節為校驗和）
        val calculatedChecksum = data.dropLast(1)
            .fold(0) { acc, byte -> acc + (byte.toInt() and 0xFF) } and 0xFF

        // Payload bytes are summed as unsigned values and kept modulo 256, then compared with the
        // last byte read as unsigned. For data 01 02 03 06 the sum is 6 and matches; for FF 02 01
        // the sum 257 masks to 01 and also matches.
        return calculatedChecksum == (data.last().toInt() and 0xFF)
    }

    /**
     * 獲取詳細的描述信息
     */
    fun getDetailedDescription(): String {
        // Data, size, status and time always appear. Device, characteristic, service and RSSI
        // lines are added only when non-null, and the fragment line only when both fragment fields
        // are set. trim drops the trailing newline left by the last appendLine.
        return buildString {
            appendLine("藍牙響應:")
            appendLine("  數據: ${toFormattedHexString()}")
            appendLine("  大小: ${size()} 字節")
            appendLine("  狀態: ${getStatusDescription()}")
            appendLine("  時間: ${getFormattedTimestamp()}")
            deviceAddress?.let { appendLine("  設備: $it") }
            characteristicUuid?.let { appendLine("  特徵值: $it") }
            serviceUuid?.let { appendLine("  服務: $it") }
            rssi?.let { appendLine("  信號強度: $it dBm (${getSignalStrengthDescription()})") }
            if (isFragmented()) {
                appendLine("  分片信息: ${getFragmentInfo()}")
            }
        }.trim()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BleResponse

        // contentEquals lets separate arrays holding equal bytes match; every other field,
        // including timestamp, must match as well.
        if (!data.contentEquals(other.data)) return false
        if (timestamp != other.timestamp) return false
        if (deviceAddress != other.deviceAddress) return false
        if (characteristicUuid != other.characteristicUuid) return false
        if (serviceUuid != other.serviceUuid) return false
        if (isComplete != other.isComplete) return false
        if (sequenceNumber != other.sequenceNumber) return false
        if (totalFragments != other.totalFragments) return false
        if (statusCode != other.statusCode) return false
        if (rssi != other.rssi) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from contentHashCode so the hash stays consistent with how equals compares data;
        // null optional fields contribute 0.
        var result = data.contentHashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (deviceAddress?.hashCode() ?: 0)
        result = 31 * result + (characteristicUuid?.hashCode() ?: 0)
        result = 31 * result + (serviceUuid?.hashCode() ?: 0)
        result = 31 * result + isComplete.hashCode()
        result = 31 * result + (sequenceNumber ?: 0)
        result = 31 * result + (totalFragments ?: 0)
        result = 31 * result + statusCode
        result = 31 * result + (rssi ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints data in the compact hex form rather than the array's default identity text.
        return "BleResponse(data=${toHexString()}, timestamp=$timestamp, deviceAddress=$deviceAddress, " +
                "characteristicUuid=$characteristicUuid, serviceUuid=$serviceUuid, isComplete=$isComplete, " +
                "sequenceNumber=$sequenceNumber, totalFragments=$totalFragments, statusCode=$statusCode, rssi=$rssi)"
    }
}
