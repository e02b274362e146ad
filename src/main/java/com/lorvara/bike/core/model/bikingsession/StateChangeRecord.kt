package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 狀態變更記錄
 */
data class StateChangeRecord(
    @Expose @SerializedName("from_state")
    val fromState: SessionState,
    
    @Expose @SerializedName("to_state")
    val toState: SessionState,
    
    @Expose @SerializedName("change_reason")
    val changeReason: String,
    
    @Expose @SerializedName("timestamp")
    val timestamp: Long = System.currentTimeMillis(),
    
    @Expose @SerializedName("triggered_by")
    val triggeredBy: StateChangeTrigger = StateChangeTrigger.SYSTEM
) : Serializable
