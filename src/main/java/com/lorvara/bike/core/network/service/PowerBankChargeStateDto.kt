/*
 * Holds one entry of the charge-state reply, mapped from snake_case JSON keys through
 * @SerializedName. Every parameter has a default, so Kotlin gives the class a no-argument
 * constructor, and keys missing from the reply stay null or zero.
 */
package com.lorvara.bike.core.network.service

import com.google.gson.annotations.SerializedName

data class PowerBankChargeStateDto(
    @SerializedName("order_no")
    val orderNo: String? = null,

    @SerializedName("slot_id")
    val slotId: Int = 0,

    @SerializedName("status")
    val status: Int = 0,

    @SerializedName("paid")
    val paid: Int = 0,

    @SerializedName("amount")
    val amount: Double = 0.0,

    @SerializedName("start_time")
    val startTime: String? = null,

    @SerializedName("end_time")
    val endTime: String? = null,

    @SerializedName("charge")
    val charge: String? = null,

    @SerializedName("perm")
    val perm: String? = null,

    @SerializedName("power_bank_id")
    val powerBankId: String? = null,

    @SerializedName("title")
    val title: String? = null
)
