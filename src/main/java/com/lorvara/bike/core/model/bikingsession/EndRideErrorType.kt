package com.lorvara.bike.core.model.bikingsession

/**
 * NONE means no error, so check for it before treating a value as a failure.
 */
enum class EndRideErrorType {
    NONE,               // 初始狀態，無錯誤
    CANNOT_LOCK,        // 錯誤：車輛無法鎖定
    CANNOT_STOP_BILLING,// 錯誤：無法停止計費
    GENERAL_FAILURE,    // 錯誤：一般性的結束失敗
    UNKNOWN             // 錯誤：未知錯誤
}
