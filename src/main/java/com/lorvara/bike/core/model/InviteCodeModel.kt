package com.lorvara.bike.core.model

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The referral page (share/api_and/invitecode): the share text is message followed by inviteCode;
 * section entries stay raw for each screen to read.
 */
data class InviteCodeModel(
    @SerializedName("title") @Expose val title: String = "",
    @SerializedName("message") @Expose val message: String = "",
    @SerializedName("invite_code") @Expose val inviteCode: String = "",
    @SerializedName("section") @Expose val section: List<JsonElement> = emptyList()
)
