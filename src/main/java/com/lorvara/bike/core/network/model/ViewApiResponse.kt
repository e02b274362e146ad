/*
 * Generic Gson envelope pairing a payload of type T with a total count and three timezone strings.
 */
package com.lorvara.bike.core.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * T is erased at runtime, so Gson needs the full parameterized type to parse data as T.
 */
data class ViewApiResponse<T>(
    @SerializedName("data") @Expose var data: T? = null,
    @SerializedName("total") @Expose var total: Int = 0,
    @SerializedName("default_sys_tz") @Expose var defaultSystemTimezone: String? = null,
    @SerializedName("sys_tz") @Expose var systemTimezone: String? = null,
    @SerializedName("local_tz") @Expose var localTimezone: String? = null,
) : Serializable
