/*
 * Result of loading student verification records: the loaded list, or a failure with a nullable
 * message.
 */
package com.lorvara.bike.feature.vn.studentverification.data.model

import com.lorvara.bike.core.model.student.StudentVerificationRecordModel

sealed interface VNRecordsOutcome {
    data class Loaded(val records: List<StudentVerificationRecordModel>) : VNRecordsOutcome
    data class Failed(val message: String?) : VNRecordsOutcome
}
