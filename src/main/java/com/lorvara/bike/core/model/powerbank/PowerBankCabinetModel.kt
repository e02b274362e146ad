/*
 * Describes one power bank cabinet read from JSON, with @field annotations binding snake_case keys
 * to the backing fields, and offers two checks on the counts for whether a power bank can be taken
 * or one returned.
 */
package com.lorvara.bike.core.model.powerbank

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PowerBankCabinetModel(

    @field:Expose
    @field:SerializedName("latitude")
    val latitude: Double,

    @field:Expose
    @field:SerializedName("longitude")
    val longitude: Double,

    @field:Expose
    @field:SerializedName("available_slots")
    val availableSlots: Int,

    @field:Expose
    @field:SerializedName("available_power_banks")
    val availablePowerBanks: Int,

    @field:Expose
    @field:SerializedName("device_name")
    val deviceName: String,

    @field:Expose
    @field:SerializedName("title")
    val title: String

) : Serializable {

    // Helper functions
    fun hasAvailablePowerBanks(): Boolean = availablePowerBanks > 0

    /**
     * A count of zero or below reads as nothing available.
     */
    fun hasAvailableSlots(): Boolean = availableSlots > 0
}
