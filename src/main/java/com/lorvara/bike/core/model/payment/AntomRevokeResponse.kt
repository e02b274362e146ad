/*
 * Holds the Gson-mapped reply to a revoke request, with its status, message, server time and
 * method.
 */
package com.lorvara.bike.core.model.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AntomRevokeResponse(
    @Expose @SerializedName("status") val status: String? = null,
    @Expose @SerializedName("msg") val msg: String? = null,
    @Expose @SerializedName("curtime") val curtime: Long = 0,
    @Expose @SerializedName("method") val method: String? = null
) : Serializable {
    /**
     * Only the exact string "1" counts as success, and a null or any other status is a failure.
     */
    fun isOk(): Boolean = status == "1"
}
