package com.lorvara.bike.feature.hk.checkout2026.googlepay

/**
 * Google Pay SDK 回传结果建模。
 */
sealed interface GooglePaySdkResult {

    /** 用户在 Google Pay 弹窗内取消 */
    data object Cancelled : GooglePaySdkResult

    /** SDK 调用 / 校验 / 解析失败 */
    data class Failed(val reason: FailureReason) : GooglePaySdkResult

    /**
     * 成功拿到 Stripe token id。
     */
    data class Success(
        val stripeTokenId: String,
        /** 卡片描述，可空。 */
        val cardDescription: String?,
    ) : GooglePaySdkResult

    /** 失败原因枚举。 */
    enum class FailureReason {
        /**
         * Failed carries only this value, with no message or exception, so each distinct failure
         * needs its own constant.
         */
        NOT_CONFIGURED,
        READY_CHECK_FAILED,
        NOT_READY,
        REQUEST_BUILD_FAILED,
        NULL_PAYMENT_DATA,
        PARSE_FAILED,
        NULL_TOKEN,
        RESULT_ERROR,
        UNKNOWN,
    }
}
