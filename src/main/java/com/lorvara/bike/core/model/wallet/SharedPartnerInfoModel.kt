/*
 * Groups a partner record with a navigation white list, a signed URL and its expiry, all nullable
 * and filled by Gson; the expiry stays an unparsed string.
 */
package com.lorvara.bike.core.model.wallet

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SharedPartnerInfoModel(
    @Expose
    @SerializedName("partner")
    val partner: SharedPartnerModel? = null,

    @Expose
    @SerializedName("navigate_white_list")
    val navigateWhiteList: List<String>? = null,

    @Expose
    @SerializedName("signed_url")
    val signedUrl: String? = null,

    @Expose
    @SerializedName("signed_url_expired_at")
    val signedUrlExpiredAt: String? = null,
) : Serializable
