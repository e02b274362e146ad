/*
 * Pairs each prompt sound with a byte code and a display name, and Gson reads and writes the
 * constants by their lowercase SerializedName strings. The codes have gaps, and RETURN is counted
 * as an alert together with WARNING.
 */
package com.lorvara.bike.core.model.lock

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 語音提示類型
 */
enum class VoiceType(val value: Byte, val displayName: String) : Serializable {
    @SerializedName("unlock")
    UNLOCK(0x01, "解鎖提示音"),
    
    @SerializedName("lock")
    LOCK(0x02, "鎖定提示音"),
    
    @SerializedName("return")
    RETURN(0x07, "歸還提示音"),
    
    @SerializedName("warning")
    WARNING(0x08, "警告提示音");

    /**
     * 是否為警報類型
     */
    val isAlertType: Boolean
        get() = when (this) {
            WARNING, RETURN -> true
            else -> false
        }

    /**
     * 是否為基本操作音
     */
    val isOperationSound: Boolean
        get() = when (this) {
            UNLOCK, LOCK -> true
            else -> false
        }

    companion object {
        /**
         * Searches the constants one by one and returns null for any byte that matches none, so
         * 0x03 gives null.
         */
        fun fromValue(value: Byte): VoiceType? {
            return values().find { it.value == value }
        }

        /**
         * 取得所有語音類型的描述
         */
        fun getAllDescriptions(): List<String> {
            return values().map { it.displayName }
        }
    }
}
