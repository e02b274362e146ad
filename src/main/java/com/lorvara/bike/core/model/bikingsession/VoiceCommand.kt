/*
 * Lists the voice prompts the app can request, each serialized by Gson under its snake_case
 * @SerializedName string.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.SerializedName

/**
 * 語音指令類型
 */
enum class VoiceCommand {
    /**
     * For example, FIND_BIKE is written as "find_bike", and an unrecognized string parses to null
     * rather than throwing.
     */
    @SerializedName("find_bike")
    FIND_BIKE,      // 尋車語音
    
    @SerializedName("warning")
    WARNING,        // 警告語音
    
    @SerializedName("unlock") 
    UNLOCK,         // 開鎖語音
    
    @SerializedName("lock")
    LOCK,           // 關鎖語音
    
    @SerializedName("return")
    RETURN          // 還車語音
}
