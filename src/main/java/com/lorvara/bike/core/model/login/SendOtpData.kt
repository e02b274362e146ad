package com.lorvara.bike.core.model.login

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 發送 OTP 的回應資料
 */
data class SendOtpData(
    /**
     * 簡訊內容
     */
    @SerializedName("sms")
    @Expose
    val sms: String? = null,

    /**
     * 訂單 ID
     */
    @SerializedName("order_id")
    @Expose
    val orderId: String? = null,

    /**
     * 參考 ID
     */
    @SerializedName("ref_id")
    @Expose
    val refId: String? = null,

    /**
     * 其他資訊
     */
    @SerializedName("info")
    @Expose
    val info: String? = null
) : Serializable {

    /**
     * 取得訂單 ID，空白時回傳 null
     */
    fun orderIdOrNull(): String? = orderId?.takeIf { it.isNotBlank() }
}
