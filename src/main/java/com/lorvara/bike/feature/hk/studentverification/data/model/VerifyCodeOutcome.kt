/*
 * Models checking a verification code: approved, incorrect code, or another failure with an
 * optional message.
 */
package com.lorvara.bike.feature.hk.studentverification.data.model

public sealed interface VerifyCodeOutcome {
    public data object Approved : VerifyCodeOutcome
    public data object IncorrectCode : VerifyCodeOutcome
    public data class Failed(public val message: String?) : VerifyCodeOutcome
}
