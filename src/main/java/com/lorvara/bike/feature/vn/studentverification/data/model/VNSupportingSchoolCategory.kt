package com.lorvara.bike.feature.vn.studentverification.data.model

/**
 * Category of a supporting school.
 */
enum class VNSupportingSchoolCategory {
    /**
     * Reordering these constants changes their ordinal values and natural sort order.
     */
    HIGHER_EDUCATION,

    SECONDARY,

    INTERNATIONAL,
}
