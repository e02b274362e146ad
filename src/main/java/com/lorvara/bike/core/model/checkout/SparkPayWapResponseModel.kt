/*
 * Holds a Gson-mapped Spark pay response and derives two flags from it: creation needs status "1"
 * plus a non-blank cashier URL, while paid needs status "1" alone.
 */
package com.lorvara.bike.core.model.checkout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Spark pay response: `data.cashier_url` for a created payment,
 * `status` "1" when paid.
 */
data class SparkPayWapResponseModel(
    @Expose @SerializedName("status") val status: String? = null,
    @Expose @SerializedName("msg") val msg: String? = null,
    @Expose @SerializedName("curtime") val currentTime: Long = 0L,
    @Expose @SerializedName("method") val method: String? = null,
    @Expose @SerializedName("data") val data: SparkPayDataModel? = null,
    @Expose @SerializedName("bill_id") val billId: String? = null,
) : Serializable {

    /** Convenience accessor: equivalent to `data?.cashierUrl`. */
    val cashierUrl: String? get() = data?.cashierUrl

    /**
     * Status "1" with a null, empty or whitespace-only cashier URL still yields false.
     */
    val isCreateSuccess: Boolean
        get() = status == "1" && !cashierUrl.isNullOrBlank()

    /**
     * Checks status only; the cashier URL plays no part.
     */
    val isPaid: Boolean get() = status == "1"
}
