/*
 * Lists the lock actions the app can request, each with a Chinese display name and a Gson wire
 * name from SerializedName. Every constant falls into exactly one of the control, query or
 * authentication groups. Each one also maps to its own OperationState and icon, plus a priority.
 * The when expressions have no else branch, so a new constant fails to compile until each of them
 * handles it.
 */
package com.lorvara.bike.core.model.lock

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 腳踏車鎖操作類型
 * 定義所有可執行的鎖操作
 */
enum class LockOperation(val displayName: String) : Serializable {
    /**
     * 身份認證
     */
    @SerializedName("authenticate")
    AUTHENTICATE("身份認證"),
    
    /**
     * 開鎖
     */
    @SerializedName("unlock")
    UNLOCK("解鎖"),
    
    /**
     * 上鎖 (完全上鎖)
     */
    @SerializedName("lock")
    LOCK("鎖定"),
    
    /**
     * 暫停鎖定
     */
    @SerializedName("temp_lock")
    TEMP_LOCK("臨時鎖定"),
    
    /**
     * 查詢車鎖狀態
     */
    @SerializedName("get_status")
    GET_STATUS("獲取狀態"),
    
    /**
     * 燈光控制
     */
    @SerializedName("control_light")
    CONTROL_LIGHT("燈光控制"),
    
    /**
     * 語音控制
     */
    @SerializedName("control_voice")
    CONTROL_VOICE("語音控制"),
    
    /**
     * 獲取電量
     */
    @SerializedName("get_battery")
    GET_BATTERY("獲取電池"),
    
    /**
     * 電動車控制
     */
    @SerializedName("control_ebike")
    CONTROL_EBIKE("電動車控制");
    
    /**
     * 判斷是否為控制操作
     */
    fun isControlOperation(): Boolean {
        return this in listOf(UNLOCK, LOCK, TEMP_LOCK, CONTROL_LIGHT, CONTROL_VOICE, CONTROL_EBIKE)
    }
    
    /**
     * 判斷是否為查詢操作
     */
    fun isQueryOperation(): Boolean {
        // The control, query and authentication checks together cover all nine constants, with no
        // constant in two groups.
        return this in listOf(GET_STATUS, GET_BATTERY)
    }
    
    /**
     * 判斷是否為認證操作
     */
    fun isAuthOperation(): Boolean {
        return this == AUTHENTICATE
    }
    
    /**
     * 獲取操作的圖標字符串
     */
    fun getIcon(): String {
        return when (this) {
            UNLOCK -> "🔓"
            LOCK -> "🔒"
            TEMP_LOCK -> "⏰"
            CONTROL_LIGHT -> "💡"
            CONTROL_VOICE -> "🔊"
            CONTROL_EBIKE -> "⚡"
            GET_STATUS -> "📊"
            GET_BATTERY -> "🔋"
            AUTHENTICATE -> "🔐"
        }
    }
    
    /**
     * 獲取對應的操作狀態
     */
    fun getCorrespondingOperationState(): OperationState {
        return when (this) {
            UNLOCK -> OperationState.UNLOCKING
            LOCK -> OperationState.LOCKING
            TEMP_LOCK -> OperationState.TEMP_LOCKING
            CONTROL_LIGHT -> OperationState.CONTROLLING_LIGHT
            CONTROL_VOICE -> OperationState.CONTROLLING_VOICE
            CONTROL_EBIKE -> OperationState.CONTROLLING_EBIKE
            GET_STATUS -> OperationState.GETTING_STATUS
            GET_BATTERY -> OperationState.GETTING_BATTERY
            AUTHENTICATE -> OperationState.AUTHENTICATING
        }
    }
    
    /**
     * 獲取操作優先級
     */
    fun getPriority(): Int {
        // UNLOCK and LOCK share 10, so sorting by this value alone cannot order them. AUTHENTICATE
        // at 8 sits between TEMP_LOCK at 9 and CONTROL_EBIKE at 7.
        return when (this) {
            UNLOCK -> 10
            LOCK -> 10
            TEMP_LOCK -> 9
            CONTROL_EBIKE -> 7
            CONTROL_LIGHT -> 6
            CONTROL_VOICE -> 5
            AUTHENTICATE -> 8
            GET_STATUS -> 4
            GET_BATTERY -> 3
        }
    }
    
    companion object {
        /**
         * 獲取所有操作的顯示名稱列表
         */
        fun getAllDisplayNames(): List<String> {
            // Names come in declaration order, starting with AUTHENTICATE.
            return values().map { it.displayName }
        }
        
        /**
         * 根據顯示名稱獲取操作類型
         */
        fun fromDisplayName(displayName: String): LockOperation? {
            // Matching is exact and case-sensitive on the Chinese names, and an unknown name
            // returns null. Since all display names are distinct, at most one constant can match.
            return values().find { it.displayName == displayName }
        }
    }
}
