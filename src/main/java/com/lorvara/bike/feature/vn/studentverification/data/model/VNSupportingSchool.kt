package com.lorvara.bike.feature.vn.studentverification.data.model

/**
 * A supporting school and its category.
 */
data class VNSupportingSchool(
    val name: String,
    val category: VNSupportingSchoolCategory,
)
