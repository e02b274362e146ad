package com.lorvara.bike.core.model.ble

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 服務信息
 */
data class ServiceInfo(
    @SerializedName("uuid")
    @Expose
    val uuid: String,
    
    @SerializedName("characteristics")
    @Expose
    val characteristics: List<CharacteristicInfo>
) : Serializable
