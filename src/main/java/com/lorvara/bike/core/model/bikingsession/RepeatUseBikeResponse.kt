package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 重複使用單車回應 - 對應API JSON結構
 */
data class RepeatUseBikeResponse(
    @SerializedName("status")
    @Expose
    val status: Int = 0,

    @SerializedName("msg")
    @Expose
    val msg: String = "",

    @SerializedName("curtime")
    @Expose
    val curtime: Long = 0,

    @SerializedName("method")
    @Expose
    val method: String = "",

    @SerializedName("is_repeat_use_bike")
    @Expose
    val isRepeatUseBike: Boolean = false
) : Serializable {

    /**
     * 轉換為模型
     */
    fun toModel(): RepeatUseBikeModel = RepeatUseBikeModel(
        isRepeatUseBike
    )

    /**
     * 檢查是否成功
     */
    fun isSuccess(): Boolean = status == 1
}
