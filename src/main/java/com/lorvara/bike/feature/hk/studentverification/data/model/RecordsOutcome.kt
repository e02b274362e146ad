/*
 * Models a fetch of student verification records as either the loaded record list or a failure
 * with an optional message.
 */
package com.lorvara.bike.feature.hk.studentverification.data.model

import com.lorvara.bike.core.model.student.StudentVerificationRecordModel

public sealed interface RecordsOutcome {
    public data class Loaded(public val records: List<StudentVerificationRecordModel>) : RecordsOutcome
    public data class Failed(public val message: String?) : RecordsOutcome
}
