package com.lorvara.bike.feature.vn.studentverification.data.model

/**
 * 发送验证码流程的结果：成功、学校不被接受，以及通用失败。
 */
sealed interface VNSendCodeOutcome {
    /** 发送成功。 */
    data class Sent(val refId: String?) : VNSendCodeOutcome

    /** 学校不被接受。 */
    data class SchoolNotAccepted(val message: String?) : VNSendCodeOutcome

    /** 通用失败。 */
    data class Failed(val message: String?) : VNSendCodeOutcome
}
