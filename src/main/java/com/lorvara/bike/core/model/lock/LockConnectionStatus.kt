/*
 * Lists the lock connection states, each with a display name, and maps each state to a JSON string
 * through Gson's SerializedName and to a status icon. The companion checks and the instance checks
 * group the states in different ways, so callers can get different answers depending on which
 * check they use.
 */
package com.lorvara.bike.core.model.lock

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 鎖具連接狀態枚舉
 */
enum class LockConnectionStatus(val displayName: String) : Serializable {
    @SerializedName("disconnected")
    DISCONNECTED("未連接"),
    
    @SerializedName("connecting")
    CONNECTING("連接中"),
    
    @SerializedName("connected")
    CONNECTED("已連接"),
    
    @SerializedName("authenticating")
    AUTHENTICATING("認證中"),
    
    @SerializedName("authenticated")
    AUTHENTICATED("已認證"),
    
    @SerializedName("error")
    ERROR("連接錯誤");
    companion object {
        /**
         * Only CONNECTED and AUTHENTICATED count as success here. AUTHENTICATING does not,
         * although isConnected counts it.
         */
        fun isSuccessStatus(status: LockConnectionStatus): Boolean {
            return status in listOf(
                LockConnectionStatus.CONNECTED, 
                LockConnectionStatus.AUTHENTICATED
            )
        }

        /**
         * Gives the same result as the instance method isInProgress.
         */
        fun isInProgressStatus(status: LockConnectionStatus): Boolean {
            return status in listOf(
                LockConnectionStatus.CONNECTING, 
                LockConnectionStatus.AUTHENTICATING
            )
        }
    }
    
    /**
     * 檢查是否為已連接狀態
     */
    fun isConnected(): Boolean = this in listOf(CONNECTED, AUTHENTICATING, AUTHENTICATED)

    /**
     * 檢查是否為進行中狀態
     */
    fun isInProgress(): Boolean = this in listOf(CONNECTING, AUTHENTICATING)

    /**
     * 檢查是否為錯誤狀態
     */
    fun isError(): Boolean = this == ERROR

    /**
     * 取得狀態圖標
     */
    fun getIcon(): String = when (this) {
        DISCONNECTED -> "❌"
        CONNECTING -> "🔄"
        CONNECTED -> "🔗"
        AUTHENTICATING -> "🔐"
        AUTHENTICATED -> "✅"
        ERROR -> "⚠️"
    }
}
