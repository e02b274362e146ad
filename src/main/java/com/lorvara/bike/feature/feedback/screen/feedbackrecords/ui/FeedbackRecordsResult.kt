/*
 * Holds feedback records together with a nullable total count.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui

import com.lorvara.bike.core.model.FeedbackRecord

data class FeedbackRecordsResult(
    val records: List<FeedbackRecord>,
    val totalRecords: Int?
)
