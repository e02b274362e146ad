/*
 * Holds the data part of an API response, a state string, customer ID and card list, mapped by
 * Gson names.
 */
package com.lorvara.bike.core.model.stripe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * API 响应中的 data 字段模型
 */
data class StripeData(
    /** 状态（"1" = 成功） */
    @SerializedName("state") @Expose val state: String? = null,
    /** 客户 ID */
    @SerializedName("customerid") @Expose val customerId: String? = null,
    /** 卡列表 */
    @SerializedName("cardlist") @Expose val cardList: List<CardItem>? = null
) : Serializable {
    /**
     * Only the exact string "1" counts as success, so null or "0" yields false.
     */
    val isSuccess: Boolean get() = state == "1"
}
