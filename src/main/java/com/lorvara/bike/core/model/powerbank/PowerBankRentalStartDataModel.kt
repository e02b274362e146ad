/*
 * Carries the data block of a power bank rental start reply, mapped by Gson from snake_case keys;
 * absent keys leave nulls and a zero device id.
 */
package com.lorvara.bike.core.model.powerbank

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PowerBankRentalStartDataModel(
    @SerializedName("device_name")
    @Expose
    val deviceName: String? = null,
    @SerializedName("order_no")
    @Expose
    val orderNo: String? = null,
    @SerializedName("device_id")
    @Expose
    val deviceId: Int = 0,
) : Serializable
