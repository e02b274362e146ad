package com.lorvara.bike.core.model.bikingsession

/**
 * 騎乘中相關資訊存放於此model
 */
data class BikingModel(
    /**
     * 開始時間
     */
    val startTime: Int = 0,
    /**
     * 騎了多久
     */
    val duration: Int = 0,
    /**
     * 騎乘時間
     */
    val bikingTime: String = "",
    /**
     * 騎乘距離
     */
    val bikingDistance: String = "",
    /**
     * 騎乘消耗卡路里
     */
    val bikingCalorie: String = "",
    /**
     * 目前騎乘車號
     */
    val currentBikeNumber: String = "",
    /**
     * 預期車費
     */
    val expectedFee: String = "",
    val bikeModel: String = "",
    val connectType: String = "",
    val questionnaireUrl: String = ""
)
