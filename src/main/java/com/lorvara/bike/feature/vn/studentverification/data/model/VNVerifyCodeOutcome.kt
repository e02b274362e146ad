/*
 * Models the three results of checking a verification code, with an optional failure message.
 */
package com.lorvara.bike.feature.vn.studentverification.data.model

sealed interface VNVerifyCodeOutcome {
    data object Approved : VNVerifyCodeOutcome
    data object IncorrectCode : VNVerifyCodeOutcome
    data class Failed(val message: String?) : VNVerifyCodeOutcome
}
