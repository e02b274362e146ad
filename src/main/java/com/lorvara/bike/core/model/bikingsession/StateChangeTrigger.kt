/*
 * Enumerates the sources that can trigger a session state change; Gson reads and writes each
 * constant by its lowercase @SerializedName value, not its Kotlin name.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.SerializedName

/**
 * 狀態變更觸發來源
 */
enum class StateChangeTrigger {
    @SerializedName("user")
    USER,           // 用戶操作
    
    @SerializedName("system")
    SYSTEM,         // 系統自動
    
    @SerializedName("bluetooth")
    BLUETOOTH,      // 藍芽事件
    
    @SerializedName("api")
    API,            // API 回應
    
    @SerializedName("timer")
    TIMER,          // 計時器
    
    @SerializedName("error")
    ERROR           // 錯誤處理
}
