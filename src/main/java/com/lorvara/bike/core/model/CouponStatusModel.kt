/*
 * Gson-mapped response whose "data" object carries a coupon state and three amounts, all kept as
 * nullable strings.
 */
package com.lorvara.bike.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CouponStatusModel(
    @SerializedName("data")
    @Expose
    val couponStatusDetail : CouponStatusDetail?
) {
/**
 * The amount field reads the JSON key "num", not "amount".
 */
data class CouponStatusDetail(
    @SerializedName("state")
    @Expose
    val state: String?,

    @SerializedName("num")
    @Expose
    val amount: String?,

    @SerializedName("money")
    @Expose
    val money: String?,

    @SerializedName("total")
    @Expose
    val total: String?
)
}
