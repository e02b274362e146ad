package com.lorvara.bike.core.model.ble

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 特徵信息
 */
data class CharacteristicInfo(
    @SerializedName("uuid")
    @Expose
    val uuid: String,
    
    @SerializedName("properties")
    @Expose
    val properties: Int,
    
    @SerializedName("descriptors")
    @Expose
    val descriptors: List<String>
) : Serializable
