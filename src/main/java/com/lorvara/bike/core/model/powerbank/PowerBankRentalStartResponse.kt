/*
 * Models the Gson-mapped reply to a rental start request, carrying status, message, time, method
 * name and the nested data block.
 */
package com.lorvara.bike.core.model.powerbank

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PowerBankRentalStartResponse(
    @SerializedName("status")
    @Expose
    val status: Int = 0,
    @SerializedName("msg")
    @Expose
    val msg: String? = null,
    @SerializedName("curtime")
    @Expose
    val curtime: Long? = null,
    @SerializedName("method")
    @Expose
    val method: String? = null,
    @SerializedName("data")
    @Expose
    val data: PowerBankRentalStartDataModel? = null,
) : Serializable {
    /**
     * Needs both status 1 and method rentalpowerbank; status 1 with any other or a null method
     * still counts as failure.
     */
    val isSuccess: Boolean
        get() = status == 1 && method == "rentalpowerbank"
}
