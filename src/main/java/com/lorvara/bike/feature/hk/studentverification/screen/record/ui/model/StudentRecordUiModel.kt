/*
 * Immutable display data for one student verification record, all four fields as strings.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.record.ui.model

data class StudentRecordUiModel(
    val schoolName: String,
    val email: String,
    val createdAt: String,
    val expiryAt: String
)
