/*
 * Reasons for a temporary lock, which Gson serializes as the annotated snake_case strings, for
 * example IMPROPER_PARKING as "improper_parking".
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.SerializedName

/**
 * 臨時鎖車原因
 */
enum class LockReason {
    @SerializedName("user_request") USER_REQUEST,           // 用戶手動請求
    @SerializedName("improper_parking") IMPROPER_PARKING,   // 違規停車警告
    @SerializedName("geofence_violation") GEOFENCE_VIOLATION, // 地理圍欄違規
    @SerializedName("timeout_warning") TIMEOUT_WARNING,     // 超時警告
    @SerializedName("security_concern") SECURITY_CONCERN    // 安全考慮
}
