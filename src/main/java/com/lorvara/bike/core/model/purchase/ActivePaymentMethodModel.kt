/*
 * Pairs a payment method name with an active flag; Gson fills both, leaving null where a key is
 * missing.
 */
package com.lorvara.bike.core.model.purchase

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ActivePaymentMethodModel(
    @Expose
    @SerializedName("name")
    val name: String? = null,
    @Expose
    @SerializedName("active")
    val active: Boolean? = null
) : Serializable
