package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 警告訊息
 */
data class WarningMessage(
    @Expose @SerializedName("type")
    val type: WarningType,
    
    @Expose @SerializedName("title")
    val title: String,
    
    @Expose @SerializedName("message")
    val message: String,
    
    @Expose @SerializedName("action_required")
    val actionRequired: Boolean,
    
    @Expose @SerializedName("timestamp")
    val timestamp: Long = System.currentTimeMillis()
) : Serializable
