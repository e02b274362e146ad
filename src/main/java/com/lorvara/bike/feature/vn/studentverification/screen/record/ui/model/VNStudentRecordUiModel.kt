/*
 * Holds one student verification record's school, email and two date strings.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.record.ui.model

data class VNStudentRecordUiModel(
    val schoolName: String,
    val email: String,
    val createdAt: String,
    val expiryAt: String
)
