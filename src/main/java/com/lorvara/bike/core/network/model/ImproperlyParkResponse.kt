/*
 * Carries the server's parking check result, parsed by Gson into nullable integer flags plus
 * status, message and server time.
 */
package com.lorvara.bike.core.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON key data fills inside and holds a single integer, not a nested object.
 */
data class ImproperlyParkResponse(
    @Expose
    @SerializedName("status")
    val status: Int,
    
    @Expose
    @SerializedName("msg")
    val msg: String?,
    
    @Expose
    @SerializedName("method")
    val method: String?,
    
    @Expose
    @SerializedName("curtime")
    val curtime: Long?,
    
    @Expose
    @SerializedName("data")
    val inside: Int?,
    
    @Expose
    @SerializedName("lock_allow")
    val lockAllow: Int?,
    
    @Expose
    @SerializedName("helmet_status")
    val helmetStatus: Int?,
    
    @Expose
    @SerializedName("overparkingalert")
    val overparkingAlert: Int? = null
) : Serializable
