package com.lorvara.bike.core.model.`fun`

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 优惠券报价(数量与单价)。
 */
data class FunCouponOfferModel(
    @Expose
    @SerializedName("num")
    val quantity: Int? = null,

    @Expose
    @SerializedName("price")
    val unitPrice: Int? = null
) : Serializable
