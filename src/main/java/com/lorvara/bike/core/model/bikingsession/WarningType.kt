/*
 * Three warning levels, INFO, WARNING and CRITICAL, serialized by Gson as lowercase strings.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.SerializedName

/**
 * 警告類型
 */
enum class WarningType {
    @SerializedName("info")
    INFO,
    
    @SerializedName("warning")
    WARNING,
    
    @SerializedName("critical")
    CRITICAL
}
