/*
 * Models the three outcomes of starting a ride; a `when` over Success, RequiresManualCheck and
 * Error must cover every case.
 */
package com.lorvara.bike.core.model.bikingsession

/**
 * 啟動騎乘結果
 */
sealed class StartRideResult {
    data class Success(val lockCmd: String) : StartRideResult()
    object RequiresManualCheck : StartRideResult()
    data class Error(val message: String) : StartRideResult()
}
