package com.lorvara.bike.core.network.service

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The chat assistant's reply to one message.
 */
data class ChatResponse(
    @SerializedName("content") @Expose val content: String = ""
)
