package com.lorvara.bike.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

// 请求正在骑乘行程状态的响应体
data class BikingStateModel(

    // 服务器的时间
    @SerializedName("curtime")
    @Expose
    var currentTime: Int = 0,

    @SerializedName("data")
    @Expose
    var bikingStateDetail: BikingStateDetail? = null
) {
    // ride_status codes: 0 開鎖中, 1 騎行中, 2 已完成, 3 開鎖失敗, 4 暫停(holding), 5 釋放中.
    // A missing detail matches none of them.
    private val rideStatus: String?
        get() = bikingStateDetail?.rideStatus

    val isUnlocking: Boolean
        get() = rideStatus == "0"

    val isBiking: Boolean
        get() = rideStatus == "1"

    val isBikingFinished: Boolean
        @JvmName("isBikingFinishedState") get() = rideStatus == "2"

    val isUnlockFailed: Boolean
        get() = rideStatus == "3"

    val isHolding: Boolean
        get() = rideStatus == "4"

    val isReleasing: Boolean
        get() = rideStatus == "5"

    /** Callers also ask in the function form. */
    fun isBikingFinished(): Boolean = isBikingFinished
}
