/*
 * Holds an error code and message from JSON; a missing code reads as 0 and a missing msg as null.
 */
package com.lorvara.bike.core.model.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PaymentIntentErrorModel(
    @Expose
    @SerializedName("code")
    val code: Int = 0,
    @Expose
    @SerializedName("msg")
    val msg: String? = null
) : Serializable
