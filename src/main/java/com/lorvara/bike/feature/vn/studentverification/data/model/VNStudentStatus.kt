package com.lorvara.bike.feature.vn.studentverification.data.model

/**
 * Snapshot of "is this user a verified student right now".
 */
sealed interface VNStudentStatus {
    /** Verified student with school name and expiry. */
    data class Verified(
        val schoolName: String,
        val expiryAt: String,
        val isExpired: Boolean = false,
    ) : VNStudentStatus

    /** Status not known yet. */
    data object Unknown : VNStudentStatus

    /** User is not a verified student. */
    data object NotVerified : VNStudentStatus
}
