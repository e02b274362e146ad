package com.lorvara.bike.core.model.stripe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 卡信息条目（对应 API 的 cardlist 数组元素）
 */
data class CardItem(
    @SerializedName("id") @Expose val id: String = "",
    /** 卡品牌（如 Visa / Mastercard） */
    @SerializedName("brand") @Expose val brand: String? = null,
    /** 卡号后4位 */
    @SerializedName("last4") @Expose val last4: String? = null,
    /** 过期月份 */
    @SerializedName("exp_month") @Expose val expMonth: Int? = null,
    /** 过期年份 */
    @SerializedName("exp_year") @Expose val expYear: Int? = null,
    /** 持卡人姓名 */
    @SerializedName("name") @Expose val name: String? = null,
    /** 发卡国家 */
    @SerializedName("country") @Expose val country: String? = null,
    /** 卡类型（debit / credit） */
    @SerializedName("funding") @Expose val funding: String? = null
) : Serializable {
    /** 掩码卡号，用于列表展示 */
    val maskedNumber: String get() = "**** **** **** ${last4 ?: "----"}"
}
