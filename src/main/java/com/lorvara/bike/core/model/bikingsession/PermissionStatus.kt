/*
 * Permission states, which Gson writes as the lowercase strings shown. NOT_REQUESTED keeps
 * never-asked separate from DENIED.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.SerializedName

/**
 * 權限狀態枚舉
 */
enum class PermissionStatus {
    @SerializedName("granted")
    GRANTED,            // 已授予
    
    @SerializedName("denied")
    DENIED,             // 被拒絕
    
    @SerializedName("not_requested")
    NOT_REQUESTED,      // 未請求
    
    @SerializedName("unknown")
    UNKNOWN             // 未知狀態
}
