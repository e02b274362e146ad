/*
 * Models one entry in a combined rental list, either a bike ride or a power bank rental, each
 * giving a shared id and a duration in seconds. isPowerBankId tells the two kinds apart from an id
 * alone by checking for the prefix that PowerBankRental adds to its id.
 */
package com.lorvara.bike.adapter

import com.lorvara.bike.bean.BikingStateBean

/**
 * 统一骑行项，包含单车和充电宝
 */
sealed class RentalItem {
    /**
     * 获取唯一ID
     */
    abstract val id: String
    
    /**
     * 获取骑行时长（秒）
     */
    abstract val durationSeconds: Int
    
    /**
     * 单车骑行项
     */
    data class BikeRental(
        val detail: BikingStateBean.BikingStateDetail,  // 单车详情
        val index: Int  // 索引
    ) : RentalItem() {
        override val id: String get() = detail.rideId
        override val durationSeconds: Int get() = detail.bikingTime
    }
    
    /**
     * 充电宝骑行项
     */
    data class PowerBankRental @JvmOverloads constructor(
        val orderNo: String,
        val duration: Int,
        val chargePerHour: Int,
        val startTimestamp: Long,
        val powerBankId: String? = null,  // 充电宝编号（可选）
        val title: String? = null  // 标题（可选）
    ) : RentalItem() {
        /**
         * With the prefix, order "A12" becomes "powerbank_A12"; isPowerBankId depends on this same
         * prefix.
         */
        // 使用前缀避免与单车 rideId 冲突
        override val id: String get() = POWERBANK_ID_PREFIX + orderNo
        
        /**
         * duration is returned unchanged, so it must already be in seconds to match bike
         * bikingTime values.
         */
        override val durationSeconds: Int get() = duration
        
        /**
         * 获取显示用的充电宝编号
         */
        val displayId: String get() = powerBankId ?: orderNo
    }
    
    companion object {
        const val POWERBANK_ID_PREFIX = "powerbank_"

        /**
         * 判断是否为充电宝ID
         */
        fun isPowerBankId(id: String): Boolean {
            // Any id with the prefix counts, whatever its source; "powerbank_A12" gives true and
            // "A12" gives false.
            return id.startsWith(POWERBANK_ID_PREFIX)
        }
    }
}
