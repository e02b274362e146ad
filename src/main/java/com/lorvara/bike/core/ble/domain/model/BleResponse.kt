/*
 * Holds bytes received from a BLE device with their receipt time in milliseconds, source address,
 * service and characteristic UUIDs, and optional fragment numbering. The fragment helpers read
 * only sequenceNumber and totalFragments, never isComplete. Equality and hashing are overridden so
 * the byte array counts by content, and toString prints it as hex.
 */
package com.lorvara.bike.core.ble.domain.model

/**
 * BLE响应数据模型
 * 表示从BLE设备接收到的响应数据
 */
data class BleResponse(
    /** 响应数据 */
    val data: ByteArray,

    /** 接收时间戳 */
    val timestamp: Long = System.currentTimeMillis(),

    /** 来源设备地址 */
    val deviceAddress: String? = null,

    /** 对应的特征UUID */
    val characteristicUuid: String? = null,

    /** 对应的服务UUID */
    val serviceUuid: String? = null,

    /** 是否为完整数据包（用于处理分片数据） */
    val isComplete: Boolean = true,

    /** 数据包序号（用于处理分片数据） */
    val sequenceNumber: Int? = null,

    /** 总分片数（用于处理分片数据） */
    val totalFragments: Int? = null
) {
    /**
     * 获取十六进制字符串表示
     */
    fun toHexString(): String {
        // Each byte becomes two lowercase hex digits with no separator, so the bytes 0x0A and 0xFF
        // give "0aff".
        return data.joinToString("") { "%02x".format(it) }
    }

    /**
     * 检查数据是否为空
     */
    fun isEmpty(): Boolean = data.isEmpty()

    /**
     * 获取数据长度
     */
    fun size(): Int = data.size

    /**
     * 检查是否为分片数据
     */
    fun isFragmented(): Boolean = sequenceNumber != null && totalFragments != null

    /**
     * 检查是否为第一个分片
     */
    fun isFirstFragment(): Boolean = sequenceNumber == 0

    /**
     * 检查是否为最后一个分片
     */
    fun isLastFragment(): Boolean {
        // Fragment numbers are zero-based, so with totalFragments = 3 only sequenceNumber 2
        // matches; a null in either field gives false.
        return sequenceNumber != null && totalFragments != null &&
               sequenceNumber == totalFragments - 1
    }

    /**
     * 按内容比较字节数组
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BleResponse

        // Data-class equality would compare array references, so two responses with identical
        // bytes would differ; contentEquals compares them byte by byte.
        if (!data.contentEquals(other.data)) return false
        if (timestamp != other.timestamp) return false
        if (deviceAddress != other.deviceAddress) return false
        if (characteristicUuid != other.characteristicUuid) return false
        if (serviceUuid != other.serviceUuid) return false
        if (isComplete != other.isComplete) return false
        if (sequenceNumber != other.sequenceNumber) return false
        if (totalFragments != other.totalFragments) return false

        return true
    }

    override fun hashCode(): Int {
        // contentHashCode keeps the hash consistent with the content-based equals, so equal
        // responses hash alike.
        var result = data.contentHashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (deviceAddress?.hashCode() ?: 0)
        result = 31 * result + (characteristicUuid?.hashCode() ?: 0)
        result = 31 * result + (serviceUuid?.hashCode() ?: 0)
        result = 31 * result + isComplete.hashCode()
        result = 31 * result + (sequenceNumber ?: 0)
        result = 31 * result + (totalFragments ?: 0)
        return result
    }

    override fun toString(): String {
        // The data field goes through toHexString because an array would otherwise print as its
        // type and identity, not its bytes.
        return "BleResponse(data=${toHexString()}, timestamp=$timestamp, deviceAddress=$deviceAddress, characteristicUuid=$characteristicUuid, serviceUuid=$serviceUuid, isComplete=$isComplete, sequenceNumber=$sequenceNumber, totalFragments=$totalFragments)"
    }
}
