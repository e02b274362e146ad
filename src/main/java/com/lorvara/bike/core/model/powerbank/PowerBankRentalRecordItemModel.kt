/*
 * A power bank rental record as Gson decodes it from JSON, with each field bound to a snake_case
 * key. Every constructor parameter has a default, so Kotlin also generates a no-argument
 * constructor, and keys missing from the JSON leave null text and 0 numbers. Money values arrive
 * as strings; status, paid and isFreeRide arrive as integers.
 */
package com.lorvara.bike.core.model.powerbank

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * timeDiff reads either "time_diff" or "rent_time_in_second"; if both keys appear, Gson keeps
 * whichever it reads last.
 */
data class PowerBankRentalRecordItemModel(
    @Expose
    @SerializedName("order_no")
    val orderNo: String? = null,

    @Expose
    @SerializedName("status")
    val status: Int = 0,

    @Expose
    @SerializedName(value = "time_diff", alternate = ["rent_time_in_second"])
    val timeDiff: Int = 0,

    @Expose
    @SerializedName("amount")
    val amount: String? = null,

    @Expose
    @SerializedName("paid")
    val paid: Int = 0,

    @Expose
    @SerializedName("rent_cabinet")
    val rentCabinet: String? = null,

    @Expose
    @SerializedName("return_cabinet")
    val returnCabinet: String? = null,

    @Expose
    @SerializedName("power_bank_id")
    val powerBankId: String? = null,

    @Expose
    @SerializedName("start_time")
    val startTime: String? = null,

    @Expose
    @SerializedName("end_time")
    val endTime: String? = null,

    @Expose
    @SerializedName("order_money")
    val orderMoney: String? = null,

    @Expose
    @SerializedName("capture_money")
    val captureMoney: String? = null,

    @Expose
    @SerializedName("order_credit")
    val orderCredit: String? = null,

    @Expose
    @SerializedName("is_free_ride")
    val isFreeRide: Int = 0
) {
    /**
     * Only the exact value 1 counts as paid, so 0 (the default) or any other code returns false.
     */
    fun isPaid(): Boolean = paid == 1
}
