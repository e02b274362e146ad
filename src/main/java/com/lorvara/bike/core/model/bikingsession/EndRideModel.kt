/*
 * Wraps the end-ride response that Gson fills from the "intent" and "success" keys, and turns it
 * into a display message or an EndRideErrorType. Both use the same precedence: a normal end
 * (success with no intent) comes first, then the two known intent strings, then the success flag
 * alone. Missing keys keep the defaults, with intent null and success false.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 結束騎行API回應資料模型
 * 包含成功狀態和可能的異常意圖
 */
data class EndRideModel(
    /**
     * 異常意圖，當有問題時會提供此值
     * - "cannot-lock": 無法鎖定單車
     * - "cannot-stop-billing": 無法停止計費
     * - null: 正常結束
     */
    @Expose
    @SerializedName("intent")
    val intent: String? = null,

    /**
     * 結束操作是否成功
     */
    @Expose
    @SerializedName("success")
    val success: Boolean = false
) : Serializable {

    /**
     * 檢查結束騎行是否成功
     */
    fun isSuccessful(): Boolean = success

    /**
     * 檢查是否有無法鎖定的問題
     */
    fun isCannotLock(): Boolean = intent == INTENT_CANNOT_LOCK

    /**
     * 檢查是否有無法停止計費的問題
     */
    fun isCannotStopBilling(): Boolean = intent == INTENT_CANNOT_STOP_BILLING

    /**
     * 檢查是否為正常結束（成功且無異常）
     */
    fun isNormalEnd(): Boolean = success && intent == null

    /**
     * 檢查是否有異常情況
     */
    fun hasException(): Boolean = intent != null

    /**
     * 獲取結束狀態描述
     */
    fun getEndStatusDescription(): String {
        // Intent is checked before success, so success=false with intent "cannot-lock" still gives
        // the lock message, and success=true with an unrecognised intent such as "x" reaches the
        // fourth branch.
        return when {
            isNormalEnd() -> "騎行已成功結束"
            isCannotLock() -> "無法鎖定單車，請重試"
            isCannotStopBilling() -> "無法停止計費，請聯繫客服"
            success -> "騎行結束但有異常情況"
            else -> "結束騎行失敗"
        }
    }

    /**
     * 獲取異常類型
     */
    fun getErrorType(): EndRideErrorType {
        // Same order as the description, so an unrecognised intent gives GENERAL_FAILURE when
        // success is false and UNKNOWN when it is true.
        return when {
            isNormalEnd() -> EndRideErrorType.NONE
            isCannotLock() -> EndRideErrorType.CANNOT_LOCK
            isCannotStopBilling() -> EndRideErrorType.CANNOT_STOP_BILLING
            !success -> EndRideErrorType.GENERAL_FAILURE
            else -> EndRideErrorType.UNKNOWN
        }
    }

    companion object {
        const val INTENT_CANNOT_LOCK = "cannot-lock"
        const val INTENT_CANNOT_STOP_BILLING = "cannot-stop-billing"
    }
}
