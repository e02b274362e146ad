/*
 * Pairs a school's name with one of three fixed categories.
 */
package com.lorvara.bike.feature.hk.studentverification.data.model

public data class SupportingSchool(
    public val name: String,
    public val category: SupportingSchoolCategory,
)
