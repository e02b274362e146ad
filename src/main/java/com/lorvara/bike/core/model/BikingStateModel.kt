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
)
