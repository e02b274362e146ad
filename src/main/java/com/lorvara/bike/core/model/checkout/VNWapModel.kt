/*
 * Wraps a Gson-mapped checkout response that carries a payment link, a status and two possible
 * identifiers. The helper checks build on each other: the key check goes through retrieveKey, and
 * isCreateUsable combines the status, link and key checks to decide whether a newly created
 * payment can be used.
 */
package com.lorvara.bike.core.model.checkout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VNWapModel(
    @Expose @SerializedName("status") val status: String? = null,
    @Expose @SerializedName("msg") val msg: String? = null,
    @Expose @SerializedName("curtime") val curtime: Long = 0L,
    @Expose @SerializedName("method") val method: String? = null,
    @Expose @SerializedName("qr_code_link") val qrCodeLink: String? = null,
    @Expose @SerializedName("bill_id") val billId: Int = 0,
    @Expose @SerializedName("id") val id: String? = null
) : Serializable {
    fun hasWapLink(): Boolean {
        return !qrCodeLink.isNullOrEmpty()
    }

    fun retrieveKey(): String {
        // A positive billId wins, so 42 gives "42"; with billId 0 and id "abc" the result is
        // "abc"; if neither is set the result is an empty string.
        return billId.takeIf { it > 0 }?.toString()
            ?: id.takeIf { !it.isNullOrEmpty() }.orEmpty()
    }

    fun hasRetrieveKey(): Boolean {
        return retrieveKey().isNotEmpty()
    }

    fun isCreateSuccessStatus(): Boolean {
        return status == STATUS_CREATE_SUCCESS
    }

    fun isCreateUsable(): Boolean {
        // Requires status "1", a non-empty link and a non-empty key together.
        return isCreateSuccessStatus() && hasWapLink() && hasRetrieveKey()
    }

    fun isPaid(): Boolean {
        return status == STATUS_PAID
    }

    companion object {
        const val STATUS_CREATE_SUCCESS = "1"
        const val STATUS_PAID = "PAID"
    }
}
