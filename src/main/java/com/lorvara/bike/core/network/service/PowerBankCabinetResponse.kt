package com.lorvara.bike.core.network.service

import com.google.gson.annotations.SerializedName

/**
 * 充电宝柜机列表响应
 */
data class PowerBankCabinetResponse(
    @SerializedName("state")
    val state: String?,
    
    @SerializedName("powerbankcabinetlist")
    val powerBankCabinetList: List<PowerBankCabinetDto>?
)
