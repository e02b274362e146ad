/*
 * Two sealed rental-start outcomes: success with order number, optional device name and id;
 * failure with optional error code and message.
 */
package com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui.model

sealed interface LocoChargePayInfoEvent {
    /** 租赁启动成功 */
    data class RentalStarted(val orderNo: String, val deviceName: String?, val deviceId: Int) : LocoChargePayInfoEvent

    /** 租赁启动失败 */
    data class RentalFailed(val errorCode: String?, val message: String?) : LocoChargePayInfoEvent
}
