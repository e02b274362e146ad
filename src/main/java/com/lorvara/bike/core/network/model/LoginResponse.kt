/*
 * Holds the login reply parsed by Gson: identity, session token, balances and preferences, each a
 * nullable string.
 */
package com.lorvara.bike.core.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Flags like isTester and isFreeRide and amounts like money and deposit stay strings, so callers
 * convert them.
 */
data class LoginResponse(
    @SerializedName("user_id")
    val userId: String? = null,
    
    @SerializedName("token")
    val token: String? = null,
    
    @SerializedName("user_phone")
    val userPhone: String? = null,
    
    @SerializedName("nickname")
    val nickname: String? = null,
    
    @SerializedName("is_tester")
    val isTester: String? = null,
    
    @SerializedName("money")
    val money: String? = null,
    
    @SerializedName("deposit")
    val deposit: String? = null,
    
    @SerializedName("is_free_ride")
    val isFreeRide: String? = null,
    
    @SerializedName("prefer_language")
    val preferLanguage: String? = null,
    
    @SerializedName("region")
    val region: String? = null
) : Serializable
