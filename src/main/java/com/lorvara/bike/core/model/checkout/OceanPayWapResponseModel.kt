/*
 * Maps a Gson response whose derived properties combine its status with the nested data URL.
 */
package com.lorvara.bike.core.model.checkout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OceanPayWapResponseModel (
    @SerializedName("status")
    @Expose val status: String? = null,
    @SerializedName("msg")
    @Expose val msg: String? = null,
    @SerializedName("curtime")
    @Expose val currentTime: Long = 0,
    @SerializedName("method")
    @Expose val method: String? = null,
    @SerializedName("data")
    @Expose val data: OceanPayCurlInfoModel? = null,
    @SerializedName("bill_id")
    @Expose val billId: String? = null,
) : Serializable {
    val paymentUrl: String? get() = data?.url

    /**
     * Requires status exactly "1" and a non-blank URL, so status "1" with url "" gives false.
     */
    val isCreateSuccess: Boolean get() = status == "1" && !paymentUrl.isNullOrBlank()
    /**
     * Checks status alone, so that same response still reads as paid.
     */
    val isPaid: Boolean get() = status == "1"
}
