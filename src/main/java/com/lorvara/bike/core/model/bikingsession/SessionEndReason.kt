package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.SerializedName

/**
 * 結束原因
 */
enum class SessionEndReason {
    /**
     * 正常結束
     */
    @SerializedName("normal")
    NORMAL,

    /**
     * 用戶取消
     */
    @SerializedName("user_cancelled")
    USER_CANCELLED,

    /**
     * 錯誤結束
     */
    @SerializedName("error")
    ERROR,

    /**
     * 超時結束
     */
    @SerializedName("timeout")
    TIMEOUT,

    /**
     * 強制結束
     */
    @SerializedName("force_ended")
    FORCE_ENDED
}
