/*
 * Holds startup configuration mapped by Gson from the JSON keys in each @SerializedName, including
 * a nested AppConfig. Region availability can arrive at the root or under configs.data, and
 * getRegionAvailability merges the two. The SMS and Zalo OTP flags also exist in both places but
 * are not merged here.
 */
package com.lorvara.bike.core.model.config

import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InitConfig(
    @Expose @SerializedName("require_login") val requireLogin: Boolean = false,
    @Expose @SerializedName("tabs") val tabs: List<NameActionViewConfig>? = null,
    @Expose @SerializedName("index_view") val indexView: NameDataViewConfig? = null,
    @Expose @SerializedName("config") val configs: AppConfig? = null,
    @Expose @SerializedName("region") val region: RegionAvailability? = null,
    @Expose @SerializedName("announcement") val announcementList: List<JsonObject>? = null,
    @Expose @SerializedName("use_google_voice") val useGoogleVoice: Boolean = false,
    @Expose @SerializedName("use_sms_login") val useSmsLogin: Boolean = false,
    @Expose @SerializedName("use_zalo_otp") val useZaloOtp: Boolean = false,
    @Expose @SerializedName("use_android_mvvm") val useAndroidMvvm: Boolean = false,
) {
    /**
     * Get effective region availability from either:
     * - root level `region` field, or
     * - config.data.region as fallback
     */
    fun getRegionAvailability(): RegionAvailability? {
        // The root region wins even when the nested one differs. If the root region is null and
        // configs or data is null, the result is null.
        return region ?: configs?.data?.region
    }
}
