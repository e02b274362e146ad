/*
 * Models the three results of requesting a verification code: sent with an optional reference,
 * school not accepted, or failure.
 */
package com.lorvara.bike.feature.hk.studentverification.data.model

public sealed interface SendCodeOutcome {
    public data class Sent(public val refId: String?) : SendCodeOutcome
    public data class SchoolNotAccepted(public val message: String?) : SendCodeOutcome
    public data class Failed(public val message: String?) : SendCodeOutcome
}
