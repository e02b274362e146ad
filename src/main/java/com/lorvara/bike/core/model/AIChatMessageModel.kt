/*
 * Holds one chat message mapped to JSON keys for Gson. Only isLoading and isError are mutable, so
 * those two flags can change after the message is created.
 */
package com.lorvara.bike.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The timestamp defaults to the creation time in milliseconds, and receivedTimestamp stays null
 * unless it is given.
 */
data class AIChatMessageModel(
    @SerializedName("content")
    @Expose
    val content: String,

    @SerializedName("from_me")
    @Expose
    val fromMe: Boolean,

    @SerializedName("timestamp")
    @Expose
    val timestamp: Long =System.currentTimeMillis(),

    //收到响应的日期
    @SerializedName("received_timestamp")
    @Expose
    val receivedTimestamp: Long? = null,

    //是否是加载中状态
    @SerializedName("is_loading")
    @Expose
    var isLoading: Boolean = false,

    //是否发生错误
    @SerializedName("is_error")
    @Expose
    var isError: Boolean = false
) : Serializable {
    // 消息是否由用户本人发送
    val isFromMe: Boolean get() = fromMe
}
