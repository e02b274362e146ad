package com.lorvara.bike.core.model

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Bike and park entries stay raw JsonElement for callers to parse; both default empty.
 */
data class BikeModel(
    @SerializedName("state")
    @Expose
    //租赁状态
    var state: String,

    @SerializedName("bikelist")
    @Expose
    var bikeList: List<JsonElement> = listOf(),

    @SerializedName("parklist")
    @Expose
    var parkList: List<JsonElement> = listOf()
)
