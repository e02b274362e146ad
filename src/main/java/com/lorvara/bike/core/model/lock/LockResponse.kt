/*
 * Models every reply a bike lock can produce as one sealed hierarchy of twelve data classes. Each
 * carries the shared lockId, bikeNumber, timestamp and rawData plus its own payload, and Gson's
 * Expose and SerializedName map each property to a snake_case JSON key. Subclasses turn their
 * fields into flags and display text through computed getters. The base-class getters dispatch on
 * the concrete subclass with when: isSuccess, isFailure and isInformational end in an else branch,
 * so UnknownResponse, or any subclass left out, reads false in all three. responseTypeDescription
 * and summary list every subclass with no else. summary builds on responseTypeDescription and on
 * the subclasses' own summary getters, and toDebugString embeds summary. The companion factories
 * build four of the subclasses and leave timestamp at its default, which is the current clock time
 * in milliseconds.
 */
package com.lorvara.bike.core.model.lock

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 密封類別設計 - 只允許特定的回應子類型
 * 使用 Data Class 確保數據不可變性和自動生成 equals/hashCode
 */
sealed class LockResponse : Serializable {

    /**
     * 鎖定元件的唯一識別碼
     */
    abstract val lockId: String

    /**
     * 關聯的腳踏車號碼
     */
    abstract val bikeNumber: String

    /**
     * 回應時間戳（毫秒）
     */
    abstract val timestamp: Long

    /**
     * 原始回應數據（用於調試）
     */
    abstract val rawData: String

    /**
     * 解鎖成功回應
     */
    data class UnlockSuccess(
        @Expose
        @SerializedName("lock_id")
        override val lockId: String,
        @Expose
        @SerializedName("bike_number")
        override val bikeNumber: String,
        @Expose
        @SerializedName("timestamp")
        override val timestamp: Long = System.currentTimeMillis(),
        @Expose
        @SerializedName("raw_data")
        override val rawData: String,
        @Expose
        @SerializedName("lock_cmd")
        val lockCmd: String
    ) : LockResponse(), Serializable {

        /**
         * 是否為有效的解鎖指令
         */
        val isValidLockCmd: Boolean
            get() = lockCmd.isNotBlank() && lockCmd.length >= 2

        /**
         * 格式化的成功訊息
         */
        val successMessage: String
            get() = "單車 $bikeNumber 解鎖成功"

        /**
         * 解鎖時間戳（與 timestamp 相同，但語義更明確）
         */
        val unlockTime: Long get() = timestamp
    }

    /**
     * 解鎖失敗回應
     */
    data class UnlockFailed(
        @Expose
        @SerializedName("lock_id")
        override val lockId: String,
        @Expose
        @SerializedName("bike_number")
        override val bikeNumber: String,
        @Expose
        @SerializedName("timestamp")
        override val timestamp: Long = System.currentTimeMillis(),
        @Expose
        @SerializedName("raw_data")
        override val rawData: String,
        @Expose
        @SerializedName("reason")
        val reason: String,
        @Expose
        @SerializedName("error_code")
        val errorCode: Int? = null,
        @Expose
        @SerializedName("is_bluetooth_only")
        val isBluetoothOnly: Boolean = false
    ) : LockResponse(), Serializable {

        /**
         * 是否為藍牙相關錯誤
         */
        val isBluetoothRelated: Boolean
            get() = isBluetoothOnly || reason.contains("bluetooth", ignoreCase = true) ||
                    reason.contains("藍牙", ignoreCase = true)

        /**
         * 是否可重試
         */
        val isRetryable: Boolean
            get() = when (errorCode) {
                in 1000..1999 -> true
                in 2000..2999 -> false
                in 3000..3999 -> true
                else -> !reason.contains("認證", ignoreCase = true)
            }

        /**
         * 格式化的錯誤訊息
         */
        val userFriendlyMessage: String
            get() = when {
                // The Bluetooth check comes first, so a Bluetooth failure shows the Bluetooth text
                // even when errorCode is in the 2000..2999 band. For example, isBluetoothOnly =
                // false, reason "Bluetooth timeout" and errorCode 2001 still give the Bluetooth
                // message, because the reason matches "bluetooth" case-insensitively.
                isBluetoothRelated -> "藍牙連接問題，請檢查藍牙設置後重試"
                // Kotlin's nullable range check returns false for a null errorCode, so a null code
                // falls through to the reason text. For example, errorCode 2500 with reason
                // "timeout" gives the authentication message, while null gives "解鎖失敗：timeout". The
                // same 2000..2999 band is the one isRetryable reports as not retryable.
                errorCode in 2000..2999 -> "身份認證失敗，請重新掃描單車"
                else -> "解鎖失敗：$reason"
            }
    }

    /**
     * 鎖車成功回應
     */
    data class LockSuccess(
        @Expose
        @SerializedName("lock_id")
        override val lockId: String,
        @Expose
        @SerializedName("bike_number")
        override val bikeNumber: String,
        @Expose
        @SerializedName("timestamp")
        override val timestamp: Long = System.currentTimeMillis(),
        @Expose
        @SerializedName("raw_data")
        override val rawData: String,
        @Expose
        @SerializedName("lock_cmd")
        val lockCmd: String
    ) : LockResponse(), Serializable {

        /**
         * 是否為有效的鎖車指令
         */
        val isValidLockCmd: Boolean
            get() = lockCmd.isNotBlank() && lockCmd.length >= 2

        /**
         * 格式化的成功訊息
         */
        val successMessage: String
            get() = "單車 $bikeNumber 鎖定成功"

        /**
         * 鎖車時間戳
         */
        val lockTime: Long get() = timestamp
    }

    /**
     * 鎖車失敗回應
     */
    data class LockFailed(
        @Expose
        @SerializedName("lock_id")
        override val lockId: String,
        @Expose
        @SerializedName("bike_number")
        override val bikeNumber: String,
        @Expose
        @SerializedName("timestamp")
        override val timestamp: Long = System.currentTimeMillis(),
        @Expose
        @SerializedName("raw_data")
        override val rawData: String,
        @Expose
        @SerializedName("reason")
        val reason: String,
        @Expose
        @SerializedName("error_code")
        val errorCode: Int? = null
    ) : LockResponse(), Serializable {

        /**
         * 是否可重試（所有情況皆為 true）
         */
        val isRetryable: Boolean
            get() = when (errorCode) {
                in 1000..1999 -> true
                in 3000..3999 -> true
                else -> true
            }

        /**
         * 格式化的錯誤訊息
         */
        val userFriendlyMessage: String
            get() = "鎖車失敗：$reason，請重試"
    }

    /**
     * 狀態回報回應
     */
    data class StatusUpdate(
        @Expose
        @SerializedName("lock_id")
        override val lockId: String,
        @Expose
        @SerializedName("bike_number")
        override val bikeNumber: String,
        @Expose
        @SerializedName("timestamp")
        override val timestamp: Long = System.currentTimeMillis(),
        @Expose
        @SerializedName("raw_data")
        override val rawData: String,

        /**
         * 鎖定狀態（true=開啟, false=鎖定）
         */
        @Expose
        @SerializedName("is_open")
        val isOpen: Boolean,

        /**
         * 電池電量（百分比）
         */
        @Expose
        @SerializedName("battery_level")
        val batteryLevel: Int? = null,

        /**
         * 電池電壓（伏特）
         */
        @Expose
        @SerializedName("battery_voltage")
        val batteryVoltage: Float? = null,

        /**
         * 騎行狀態值
         */
        @Expose
        @SerializedName("ride_status")
        val rideStatus: Int,

        /**
         * 其他狀態資訊
         */
        @Expose
        @SerializedName("additional_info")
        val additionalInfo: Map<String, Any> = emptyMap()
    ) : LockResponse(), Serializable {

        /**
         * 是否解鎖狀態
         */
        val isUnlocked: Boolean
            get() = isOpen

        /**
         * 是否鎖定狀態
         */
        val isLocked: Boolean
            get() = !isOpen

        /**
         * 電池電量是否需要注意（低於 20%）
         */
        fun needsBatteryAttention(): Boolean = batteryLevel != null && batteryLevel < 20

        /**
         * 電池電量是否危險（低於 10%）
         */
        val isBatteryDangerous: Boolean
            get() = batteryLevel != null && batteryLevel < 10

        /**
         * 電池狀態描述
         */
        val batteryStatusDescription: String
            get() {
                // Reads batteryLevel once into a local, so after the null branch below, level is
                // smart-cast to Int for the comparisons and string templates.
                val level = batteryLevel
                // The branches are tested in ascending order and the first match wins. That makes
                // the bands: below 10 is dangerous, 10–19 is low, 20–49 is lower, and 50 or more
                // is normal. For example, 15 gives "電量不足 (15%)". Nothing limits the input, so a
                // negative level lands in the danger band and a level above 100 reads as normal.
                // The 10 and 20 cut-offs match isBatteryDangerous and needsBatteryAttention.
                return when {
                    level == null -> "電量信息不可用"
                    level < 10 -> "電量危險 (${level}%)"
                    level < 20 -> "電量不足 (${level}%)"
                    level < 50 -> "電量較低 (${level}%)"
                    else -> "電量正常 (${level}%)"
                }
            }

        /**
         * 騎行狀態描述
         */
        val rideStatusDescription: String
            get() = when (rideStatus) {
                // Only codes 0 to 3 have names. Any other value, negatives included, gives the
                // unknown label with the raw number embedded: rideStatus 7 yields "未知狀態(7)".
                // statusSummary and the base summary reuse this text.
                0 -> "待機"
                1 -> "騎行中"
                2 -> "暫停"
                3 -> "歸還中"
                else -> "未知狀態($rideStatus)"
            }

        /**
         * 獲取額外資訊
         */
        fun getAdditionalInfo(key: String): Any? = additionalInfo[key]

        /**
         * 格式化的狀態摘要
         */
        val statusSummary: String
            get() = buildString {
                // The lock label comes straight from isOpen, where true means open. This is the
                // same mapping isUnlocked and isLocked expose.
                append("鎖狀態: ${if (isOpen) "開啟" else "鎖定"}")
                // The battery segment is left out entirely when batteryLevel is null. For a locked
                // bike with no battery reading and rideStatus 1, the summary is "鎖狀態: 鎖定, 騎行:
                // 騎行中".
                batteryLevel?.let { append(", 電量: ${it}%") }
                // Uses rideStatusDescription, so unknown ride codes appear here as the unknown
                // label with their number.
                append(", 騎行: $rideStatusDescription")
            }
    }

    /**
     * 電池信息回應
     */
    data class BatteryInfo(
        @Expose
        @SerializedName("lock_id")
        override val lockId: String,
        @Expose
        @SerializedName("bike_number")
        override val bikeNumber: String,
        @Expose
        @SerializedName("timestamp")
        override val timestamp: Long = System.currentTimeMillis(),
        @Expose
        @SerializedName("raw_data")
        override val rawData: String,

        /**
         * 內部電池電量（百分比）
         */
        @Expose
        @SerializedName("internal_battery")
        val internalBattery: Int,

        /**
         * 外部電池電量（百分比）
         */
        @Expose
        @SerializedName("external_battery")
        val externalBattery: Int,

        /**
         * 電池電壓（伏特）
         */
        @Expose
        @SerializedName("voltage")
        val voltage: Float
    ) : LockResponse(), Serializable {

        /**
         * 主要電池電量（取內部和外部較低值）
         */
        val primaryBatteryLevel: Int
            get() = minOf(internalBattery, externalBattery)

        /**
         * 是否有外部電池
         */
        fun hasExternalBattery(): Boolean = externalBattery > 0

        /**
         * 電池狀態是否正常
         */
        val isBatteryHealthy: Boolean
            get() = internalBattery >= 20 && externalBattery >= 20

        /**
         * 電池電壓是否正常（11.5V - 14.4V）
         */
        val isVoltageNormal: Boolean
            get() = voltage in 11.5f..14.4f

        /**
         * 格式化的電池摘要
         */
        val batterySummary: String
            get() = buildString {
                // The internal battery percentage is always printed, whatever its value.
                append("內部電池: ${internalBattery}%")
                // The external battery is printed only when hasExternalBattery is true, that is
                // when externalBattery > 0, so zero or a negative value is treated as absent here.
                // primaryBatteryLevel and isBatteryHealthy still include externalBattery in their
                // checks.
                if (hasExternalBattery()) {
                    append(", 外部電池: ${externalBattery}%")
                }
                // Formats the voltage with one decimal place through String.format with no
                // explicit locale. The default locale therefore decides the decimal separator;
                // 12.34f prints as "12.3" under a locale that uses a dot.
                append(", 電壓: ${String.format("%.1f", voltage)}V")
            }

        /**
         * 電池健康狀態描述
         */
        val batteryHealthDescription: String
            get() = when {
                // The voltage check comes before any level check, so a voltage outside the
                // inclusive 11.5..14.4 range hides the battery level. For example, voltage 10.0
                // with both batteries at 90 gives "電壓異常".
                !isVoltageNormal -> "電壓異常"
                // primaryBatteryLevel is the lower of the internal and external levels. With a
                // normal voltage, internal 80 and external 15 give 15, which falls in the below-20
                // band as "電量不足".
                primaryBatteryLevel < 10 -> "電量危險"
                primaryBatteryLevel < 20 -> "電量不足"
                // Uses the same 10/20/50 cut-offs as StatusUpdate's batteryStatusDescription, but
                // applies them to primaryBatteryLevel instead of a single reported level.
                primaryBatteryLevel < 50 -> "電量較低"
                else -> "電量正常"
            }
    }

    /**
     * 語音控制成功回應
     */
    data class VoiceControlSuccess(
        @Expose
        @SerializedName("lock_id")
        override val lockId: String,
        @Expose
        @SerializedName("bike_number")
        override val bikeNumber: String,
        @Expose
        @SerializedName("timestamp")
        override val timestamp: Long = System.currentTimeMillis(),
        @Expose
        @SerializedName("raw_data")
        override val rawData: String,

        @Expose
        @SerializedName("voice_type")
        val voiceType: VoiceType
    ) : LockResponse(), Serializable {

        /**
         * 格式化的成功訊息
         */
        val successMessage: String
            get() = "語音控制成功：${voiceType.displayName}"

        /**
         * 是否為警報類型
         */
        val isAlarmType: Boolean
            get() = voiceType in listOf(VoiceType.WARNING, VoiceType.RETURN)
    }

    /**
     * 燈光控制成功回應
     */
    data class LightControlSuccess(
        @Expose
        @SerializedName("lock_id")
        override val lockId: String,
        @Expose
        @SerializedName("bike_number")
        override val bikeNumber: String,
        @Expose
        @SerializedName("timestamp")
        override val timestamp: Long = System.currentTimeMillis(),
        @Expose
        @SerializedName("raw_data")
        override val rawData: String,

        @Expose
        @SerializedName("light_state")
        val lightState: LightState
    ) : LockResponse(), Serializable {

        /**
         * 格式化的成功訊息
         */
        val successMessage: String
            get() = "燈光控制成功：${lightState.displayName}"

        /**
         * 是否為開燈狀態
         */
        val isLightOn: Boolean
            get() = lightState == LightState.ON

        /**
         * 是否為關燈狀態
         */
        val isLightOff: Boolean
            get() = lightState == LightState.OFF
    }

    /**
     * 電動車控制成功回應
     */
    data class EBikeControlSuccess(
        @Expose
        @SerializedName("lock_id")
        override val lockId: String,
        @Expose
        @SerializedName("bike_number")
        override val bikeNumber: String,
        @Expose
        @SerializedName("timestamp")
        override val timestamp: Long = System.currentTimeMillis(),
        @Expose
        @SerializedName("raw_data")
        override val rawData: String,

        @Expose
        @SerializedName("action")
        val action: EBikeAction
    ) : LockResponse(), Serializable {

        /**
         * 格式化的成功訊息
         */
        val successMessage: String
            get() = "電動車控制成功：${action.displayName}"

        /**
         * 是否為電源控制動作
         */
        val isPowerAction: Boolean
            get() = action in listOf(EBikeAction.ACTIVATE, EBikeAction.DEACTIVATE)

        /**
         * 是否為助推模式控制（固定為 false）
         */
        val isAssistAction: Boolean
            get() = false
    }

    /**
     * 身份認證成功回應
     */
    data class AuthSuccess(
        @Expose
        @SerializedName("lock_id")
        override val lockId: String,
        @Expose
        @SerializedName("bike_number")
        override val bikeNumber: String,
        @Expose
        @SerializedName("timestamp")
        override val timestamp: Long = System.currentTimeMillis(),
        @Expose
        @SerializedName("raw_data")
        override val rawData: String,

        /**
         * 身份標識符（可選）
         */
        @Expose
        @SerializedName("token")
        val token: ByteArray? = null
    ) : LockResponse(), Serializable {

        /**
         * 是否攜帶 Token 資料
         */
        fun hasToken(): Boolean = token != null && token.isNotEmpty()

        /**
         * 格式化的成功訊息
         */
        val successMessage: String
            get() = "身份認證成功"

        /**
         * Token 的十六進制表示
         */
        val tokenHex: String?
            get() = token?.joinToString("") { "%02x".format(it) }?.uppercase()

        /**
         * Overrides the generated data-class equality because the generated version compares the
         * ByteArray token by reference. This version compares the token by content. timestamp is
         * deliberately not compared, so two AuthSuccess values that differ only in timestamp are
         * equal. The javaClass check rejects null and every other type before the cast.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            // The cast cannot fail here because the javaClass comparison above already returned
            // false for any other class or for null.
            other as AuthSuccess

            if (lockId != other.lockId) return false
            if (bikeNumber != other.bikeNumber) return false
            if (rawData != other.rawData) return false
            // Both tokens null counts as equal and exactly one null counts as unequal. When both
            // are present, contentEquals compares length and every byte, so two separate arrays
            // holding the same bytes are equal.
            if (token != null) {
                if (other.token == null) return false
                if (!token.contentEquals(other.token)) return false
            } else if (other.token != null) return false

            return true
        }

        /**
         * Hashes exactly the fields equals compares, leaving out timestamp, so objects that
         * compare equal always produce the same hash. The usual multiply-by-31 accumulation mixes
         * lockId, bikeNumber, rawData and the token's content hash in that order.
         */
        override fun hashCode(): Int {
            var result = lockId.hashCode()
            result = 31 * result + bikeNumber.hashCode()
            result = 31 * result + rawData.hashCode()
            // contentHashCode hashes the token bytes rather than the array identity, and a null
            // token adds 0. This keeps the result consistent with the content-based comparison in
            // equals.
            result = 31 * result + (token?.contentHashCode() ?: 0)
            return result
        }
    }

    /**
     * 未知回應類型
     */
    data class UnknownResponse(
        @Expose
        @SerializedName("lock_id")
        override val lockId: String,
        @Expose
        @SerializedName("bike_number")
        override val bikeNumber: String,
        @Expose
        @SerializedName("timestamp")
        override val timestamp: Long = System.currentTimeMillis(),
        @Expose
        @SerializedName("raw_data")
        override val rawData: String,

        /**
         * 命令字節（如果知道的話）
         */
        @Expose
        @SerializedName("command_byte")
        val commandByte: Byte? = null
    ) : LockResponse(), Serializable {

        /**
         * 命令字節的十六進制表示
         */
        val commandHex: String
            get() = commandByte?.let { byte ->
                "0x%02X".format(byte.toInt() and 0xFF)
            } ?: "未知"

        /**
         * 是否為有效的回應數據（非空白且長度至少為 4）
         */
        fun looksValid(): Boolean = rawData.isNotBlank() && rawData.length >= 4

        /**
         * 格式化的調試訊息
         */
        val debugInfo: String
            get() = "未知響應 - 命令: $commandHex, 數據長度: ${rawData.length}"
    }

    /**
     * 錯誤回應
     */
    data class Error(
        @Expose
        @SerializedName("lock_id")
        override val lockId: String,
        @Expose
        @SerializedName("bike_number")
        override val bikeNumber: String,
        @Expose
        @SerializedName("timestamp")
        override val timestamp: Long = System.currentTimeMillis(),
        @Expose
        @SerializedName("raw_data")
        override val rawData: String,

        /**
         * 錯誤詳情
         */
        @Expose
        @SerializedName("error")
        val error: LockError
    ) : LockResponse(), Serializable {

        /**
         * 是否可重試
         */
        val isRetryable: Boolean
            get() = error.isRetryable

        /**
         * 是否為嚴重錯誤
         */
        val isSevere: Boolean
            get() = error.severity.level >= ErrorSeverity.HIGH.level

        /**
         * 用戶友好的錯誤訊息
         */
        val userFriendlyMessage: String
            get() = error.userMessage

        /**
         * 技術錯誤訊息（用於調試）
         */
        val technicalMessage: String
            get() = error.technicalMessage
    }

    /**
     * 檢查回應是否成功
     */
    val isSuccess: Boolean
        get() = when (this) {
            is UnlockSuccess -> true
            is LockSuccess -> true
            is VoiceControlSuccess -> true
            is LightControlSuccess -> true
            is EBikeControlSuccess -> true
            is AuthSuccess -> true
            else -> false
        }

    /**
     * 檢查回應是否為失敗
     */
    val isFailure: Boolean
        get() = when (this) {
            is UnlockFailed -> true
            is LockFailed -> true
            is Error -> true
            else -> false
        }

    /**
     * 檢查回應是否為信息性回應
     */
    val isInformational: Boolean
        get() = when (this) {
            is StatusUpdate -> true
            is BatteryInfo -> true
            else -> false
        }

    /**
     * 獲取回應類型描述
     */
    val responseTypeDescription: String
        get() = when (this) {
            is UnlockSuccess -> "解鎖成功"
            is UnlockFailed -> "解鎖失敗"
            is LockSuccess -> "鎖車成功"
            is LockFailed -> "鎖車失敗"
            is StatusUpdate -> "狀態更新"
            is BatteryInfo -> "電池信息"
            is VoiceControlSuccess -> "語音控制成功"
            is LightControlSuccess -> "燈光控制成功"
            is EBikeControlSuccess -> "電動車控制成功"
            is AuthSuccess -> "認證成功"
            is UnknownResponse -> "未知響應"
            is Error -> "錯誤響應"
        }

    /**
     * 獲取格式化的摘要資訊
     */
    val summary: String
        get() = buildString {
            // Every summary starts with the bracketed type label from responseTypeDescription,
            // followed by the bike number and a separator. The subclass-specific detail is
            // appended after them.
            append("[${responseTypeDescription}] ")
            append("單車: $bikeNumber, ")

            // The receiver is qualified with this@LockResponse because inside buildString the
            // plain receiver is the StringBuilder. Each branch smart-casts the response, which
            // gives access to subclass fields such as lockCmd. For example, an UnlockSuccess for
            // bike "A12" with lockCmd "01" gives "[解鎖成功] 單車: A12, 命令: 01".
            when (this@LockResponse) {
                is UnlockSuccess -> append("命令: $lockCmd")
                is LockSuccess -> append("命令: $lockCmd")
                is UnlockFailed -> append("原因: $reason")
                is LockFailed -> append("原因: $reason")
                is StatusUpdate -> append(statusSummary)
                is BatteryInfo -> append(batterySummary)
                is VoiceControlSuccess -> append("類型: ${voiceType.displayName}")
                is LightControlSuccess -> append("狀態: ${lightState.displayName}")
                is EBikeControlSuccess -> append("動作: ${action.displayName}")
                is AuthSuccess -> append("令牌: ${if (hasToken()) "有" else "無"}")
                is UnknownResponse -> append(debugInfo)
                is Error -> append("錯誤: ${error.errorCode}")
            }
        }

    /**
     * 轉為調試字串
     */
    fun toDebugString(): String = """
        |LockResponse {
        |  type: ${this::class.simpleName}
        |  lockId: $lockId
        |  bikeNumber: $bikeNumber
        |  timestamp: $timestamp
        |  rawData: $rawData
        |  summary: $summary
        |}
    """.trimMargin()

    /**
     * Factories exist for only four subclasses, and none of them takes a timestamp, so every
     * instance gets the current clock time. createUnlockFailed leaves isBluetoothOnly false.
     * createStatusUpdate leaves batteryVoltage null and additionalInfo empty. The other subclasses
     * have to be built through their constructors directly.
     */
    companion object {
        /**
         * 創建解鎖成功回應
         */
        fun createUnlockSuccess(
            lockId: String,
            bikeNumber: String,
            lockCmd: String,
            rawData: String
        ) = UnlockSuccess(
            lockId = lockId,
            bikeNumber = bikeNumber,
            lockCmd = lockCmd,
            rawData = rawData
        )

        /**
         * 創建解鎖失敗回應
         */
        fun createUnlockFailed(
            lockId: String,
            bikeNumber: String,
            reason: String,
            rawData: String,
            errorCode: Int? = null
        ) = UnlockFailed(
            lockId = lockId,
            bikeNumber = bikeNumber,
            reason = reason,
            rawData = rawData,
            errorCode = errorCode
        )

        /**
         * 創建狀態更新回應
         */
        fun createStatusUpdate(
            lockId: String,
            bikeNumber: String,
            isOpen: Boolean,
            batteryLevel: Int?,
            rideStatus: Int,
            rawData: String
        ) = StatusUpdate(
            lockId = lockId,
            bikeNumber = bikeNumber,
            isOpen = isOpen,
            batteryLevel = batteryLevel,
            rideStatus = rideStatus,
            rawData = rawData
        )

        /**
         * 創建錯誤回應
         */
        fun createError(
            lockId: String,
            bikeNumber: String,
            error: LockError,
            rawData: String
        ) = Error(
            lockId = lockId,
            bikeNumber = bikeNumber,
            error = error,
            rawData = rawData
        )
    }
}
