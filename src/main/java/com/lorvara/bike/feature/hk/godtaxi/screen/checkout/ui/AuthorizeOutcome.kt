package com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui

/**
 * Authorize 调用的结局。
 */
sealed interface AuthorizeOutcome {
    /** 支付指令已下达 */
    data object Placed : AuthorizeOutcome

    /** 被拒绝，附带可选的错误信息 */
    data class Rejected(val message: String?) : AuthorizeOutcome

    /** 结果未知 */
    data object Unknown : AuthorizeOutcome
}
