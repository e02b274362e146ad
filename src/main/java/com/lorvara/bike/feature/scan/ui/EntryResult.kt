package com.lorvara.bike.feature.scan.ui

/**
 * 扫码入口结果。
 */
sealed interface EntryResult {

    /**
     * 车辆编号可用于开锁
     * @param bikeCode 编号
     * @param source scan / manual
     */
    data class BikeReadyForUnlock(
        val bikeCode: String,
        val source: String,
    ) : EntryResult

    /**
     * 充电宝充电已开始
     * @param orderNo 订单编号
     * @param listId 列表ID
     * @param qrCodeId 二维码ID
     * @param source scan / manual
     */
    data class PowerBankChargeStarted(
        val orderNo: String,
        val listId: String?,
        val qrCodeId: String?,
        val source: String,
    ) : EntryResult
}
