/*
 * Models a student verification state as verified with school and expiry, not verified, or
 * unknown.
 */
package com.lorvara.bike.feature.hk.studentverification.data.model

public sealed interface StudentStatus {
    public data class Verified(
        public val schoolName: String,
        public val expiryAt: String,
        public val isExpired: Boolean = false,
    ) : StudentStatus

    public data object NotVerified : StudentStatus

    public data object Unknown : StudentStatus
}
