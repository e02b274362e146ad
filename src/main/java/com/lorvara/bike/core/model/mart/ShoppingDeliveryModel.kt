/*
 * Holds the delivery details of a shopping order as parsed by Gson; every field is nullable and
 * stays null when its key is absent.
 */
package com.lorvara.bike.core.model.mart

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class ShoppingDeliveryModel (
    @SerializedName("delivery_method")@Expose val deliveryMethod : String? = null,
    @SerializedName("delivery_status")@Expose val deliveryStatus : String? = null,
    @SerializedName("delivery_fee")@Expose val deliveryFee : Double? = null,
    @SerializedName("delivery_date")@Expose val deliveryDate : Date? = null,
) : Serializable
