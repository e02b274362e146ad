package com.lorvara.bike.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorvara.bike.core.model.bikemap.BikeMarkerModel
import com.lorvara.bike.core.model.bikemap.KioskMarkerModel
import com.lorvara.bike.core.model.bikemap.ParkingSpaceModel

/**
 * The bike map payload. A list the server leaves out stays null, so callers default it to empty.
 */
data class BikeModel(
    @SerializedName("state")
    @Expose
    //租赁状态
    var state: String,

    @SerializedName("bikelist")
    @Expose
    var bikeList: List<BikeMarkerModel>? = listOf(),

    @SerializedName("parklist")
    @Expose
    var parkList: List<ParkingSpaceModel>? = listOf(),

    @SerializedName("geoparklist")
    @Expose
    var geoParkList: List<ParkingSpaceModel>? = listOf(),

    @SerializedName("geofurparkinglist")
    @Expose
    var geoFurParkingList: List<ParkingSpaceModel>? = listOf(),

    @SerializedName("kiosklist")
    @Expose
    var kioskList: List<KioskMarkerModel>? = listOf()
)
