package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 操作建議數據類
 */
data class OperationSuggestion(
    @Expose
    @SerializedName("operation")
    val operation: BikeOperation,
    
    @Expose
    @SerializedName("title")
    val title: String,
    
    @Expose
    @SerializedName("description")
    val description: String,
    
    @Expose
    @SerializedName("priority")
    val priority: OperationPriority,
    
    @Expose
    @SerializedName("icon")
    val icon: String? = null,
    
    @Expose
    @SerializedName("enabled")
    val enabled: Boolean = true
) : Serializable
