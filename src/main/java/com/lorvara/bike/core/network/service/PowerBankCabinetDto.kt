package com.lorvara.bike.core.network.service

import com.google.gson.annotations.SerializedName

/**
 * 充电宝柜机网络传输对象
 */
data class PowerBankCabinetDto(
    @SerializedName("latitude")
    val latitude: Double,
    
    @SerializedName("longitude")
    val longitude: Double,
    
    @SerializedName("available_slots")
    val availableSlots: Int,
    
    @SerializedName("available_power_banks")
    val availablePowerBanks: Int,
    
    @SerializedName("device_name")
    val deviceName: String?,
    
    @SerializedName("title")
    val title: String?
)
