/*
 * Describes one line item of a shopping order as parsed by Gson. Every field is nullable with a
 * null default, so callers must handle a missing price or quantity. total and orderDiscountedPrice
 * are taken as sent and are not computed from itemPrice and quantity here.
 */
package com.lorvara.bike.core.model.mart

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ShoppingItemModel (
    @SerializedName("title")@Expose val title : String? = null,
    @SerializedName("item_price")@Expose val itemPrice : Double? = null,
    @SerializedName("quantity")@Expose val quantity : Int? = null,
    @SerializedName("total")@Expose val total : Double? = null,
    @SerializedName("order_discounted_price")@Expose val orderDiscountedPrice : Double? = null,
    @SerializedName("remark1")@Expose val remark1 : String? = null,
    @SerializedName("remark2")@Expose val remark2 : String? = null,
    @SerializedName("remark3")@Expose val remark3 : String? = null,
    @SerializedName("url")@Expose val url : String? = null,
) : Serializable
