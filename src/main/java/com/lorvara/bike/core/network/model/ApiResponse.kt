package com.lorvara.bike.core.network.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The backend's envelope for every answer: status 1 is success, msg is the server's text, data the
 * payload. Sign-in answers also carry is_new_register and last_login_at.
 */
data class ApiResponse<out T>(
    @SerializedName("status") val status: Int = 0,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("data") val data: T? = null,
    @SerializedName("method") val method: String? = null,
    @SerializedName("curtime") val curtime: Long? = null,
    @SerializedName("is_new_register") val isNewRegister: Boolean = false,
    @SerializedName("last_login_at") val lastLoginAt: Date? = null,
    @SerializedName("error") val error: Error? = null,
) {
    /** The error object some calls send beside msg. */
    data class Error(
        @SerializedName("msg") val msg: String? = null,
        @SerializedName("code") val code: Int = 0,
    )
}
