package com.lorvara.bike.feature.feedback.screen.feedbackRecords.ui

import com.lorvara.bike.core.model.FeedbackRecord

/**
 * A null totalRecords makes the view model judge paging by page size instead.
 */
data class FeedbackRecordsResult(
    val records: List<FeedbackRecord>,
    val totalRecords: Int?
)
