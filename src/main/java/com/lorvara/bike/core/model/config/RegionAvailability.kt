/*
 * Reads nullable per-region JSON switches and resolves unset ones to region-specific defaults.
 */
package com.lorvara.bike.core.model.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RegionAvailability(
    @Expose
    @SerializedName("HK")
    val hk: Boolean? = null,
    @Expose
    @SerializedName("VN")
    val vn: Boolean? = null
) : Serializable {
    /**
     * Unset HK means enabled; unset VN, below, means disabled.
     */
    val isHongKongEnabled: Boolean get() = hk ?: true
    val isVietnamEnabled: Boolean get() = vn ?: false
}
