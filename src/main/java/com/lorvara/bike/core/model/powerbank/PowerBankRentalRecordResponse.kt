/*
 * Wraps the server's rental-record reply, with a status code, message, server time and method name
 * around a list of item models; data stays null when the key is absent.
 */
package com.lorvara.bike.core.model.powerbank

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PowerBankRentalRecordResponse(
    @Expose
    @SerializedName("status")
    val status: Int = 0,

    @Expose
    @SerializedName("msg")
    val msg: String? = null,

    @Expose
    @SerializedName("curtime")
    val curtime: Long? = null,

    @Expose
    @SerializedName("method")
    val method: String? = null,

    @Expose
    @SerializedName("data")
    val data: List<PowerBankRentalRecordItemModel>? = null
) : Serializable
