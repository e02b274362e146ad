package com.lorvara.bike.core.model.bikingsession

/**
 * 騎乘中自定義狀態
 */
enum class BikeSessionStatus {
    /**
     * 解鎖中
     */
    UNLOCKING,

    /**
     * 騎乘中
     */
    RIDING,

    /**
     * 完成還車
     */
    COMPLETED,

    /**
     * 還車失敗
     */
    FAILED,

    /**
     * 保留中
     */
    HOLDING,

    /**
     * 釋放中
     */
    RELEASED,

    /**
     * 未知
     */
    UNKNOWN
}
