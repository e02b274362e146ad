/*
 * Wraps one Gson-mapped flag, is_repeat_use_bike, which defaults to false, and derives every
 * answer from it. The dialog check and the start-ride flag return the flag itself,
 * canProceedDirectly returns its negation, and two getters return fixed texts.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 重複使用單車資料模型
 * 用於表示當前單車是否為重複使用的狀態
 */
data class RepeatUseBikeModel(
    @Expose
    @SerializedName("is_repeat_use_bike")
    val isRepeatUseBike: Boolean = false
) : Serializable {
    
    /**
     * 檢查是否為重複使用單車
     */
    fun isRepeatUse(): Boolean = isRepeatUseBike
    
    /**
     * 檢查是否可以直接使用
     */
    fun canProceedDirectly(): Boolean = !isRepeatUseBike
    
    /**
     * 檢查是否需要顯示確認對話框
     */
    fun shouldShowConfirmationDialog(): Boolean = isRepeatUseBike
    
    /**
     * 取得狀態描述
     */
    fun getStatusDescription(): String {
        // Only the flag chooses the message, and a true flag warns that the same bike is being
        // reused.
        return if (isRepeatUseBike) {
            "檢測到您正在重複使用同一輛單車"
        } else {
            "可以正常使用此單車"
        }
    }
    
    /**
     * 取得建議操作
     */
    fun getSuggestedAction(): String {
        // The false branch says unlocking can go ahead, which matches canProceedDirectly().
        return if (isRepeatUseBike) {
            "建議確認是否繼續使用此單車"
        } else {
            "可以直接進行開鎖"
        }
    }
    
    /**
     * 取得開始騎行時的重複使用標記
     */
    fun getStartRideRepeatUseFlag(): Boolean = isRepeatUseBike
}
