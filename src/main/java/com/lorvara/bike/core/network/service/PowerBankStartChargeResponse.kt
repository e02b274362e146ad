/*
 * Maps the whole start-charge reply: status, message, method and the data block.
 */
package com.lorvara.bike.core.network.service

import com.google.gson.annotations.SerializedName

data class PowerBankStartChargeResponse(
    @SerializedName("status")
    val status: Int = 0,

    @SerializedName("msg")
    val msg: String? = null,

    @SerializedName("method")
    val method: String? = null,

    @SerializedName("data")
    val data: PowerBankStartChargeData? = null
) {
    /**
     * Only status 1 counts, so a missing status (default 0) reads as failure.
     */
    val isSuccess: Boolean
        get() = status == 1
}
