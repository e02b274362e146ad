package com.lorvara.bike.feature.scan.ui

/**
 * 扫码成功后的分发（不依赖控件）。
 */
sealed class ScanSuccessDispatch {

    /** 规范化后非空：按 vn 业务 classify */
    data class VnRentalClassify(
        val scanContent: String,
        val inputSource: String
    ) : ScanSuccessDispatch()

    /** 去首尾空白后为空 */
    data object VnRentalBlankIgnored : ScanSuccessDispatch()
}
