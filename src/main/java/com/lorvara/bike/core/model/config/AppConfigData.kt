package com.lorvara.bike.core.model.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Additional config data.
 *
 * - region: availability settings
 * - use_sms_login: whether to use SMS login
 * - use_zalo_otp: whether to use Zalo OTP
 */
data class AppConfigData(
    @Expose @SerializedName("region") val region: RegionAvailability? = null,
    @Expose @SerializedName("use_sms_login") val useSmsLogin: Boolean = false,
    @Expose @SerializedName("use_zalo_otp") val useZaloOtp: Boolean = false,
) : Serializable
