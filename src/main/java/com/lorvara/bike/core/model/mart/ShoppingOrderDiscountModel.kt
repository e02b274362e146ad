/*
 * One named discount row of a shopping order, read by Gson from the title and order_discount keys.
 */
package com.lorvara.bike.core.model.mart

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ShoppingOrderDiscountModel(
    @Expose @SerializedName("title") val title: String? = null,
    @Expose @SerializedName("order_discount") val orderDiscount: Double? = null
) : Serializable
