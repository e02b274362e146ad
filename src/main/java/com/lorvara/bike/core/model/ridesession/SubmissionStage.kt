/*
 * Six stages, from PreSubmit to Archived; ordinal and compareTo follow this declared order.
 */
package com.lorvara.bike.core.model.ridesession

enum class SubmissionStage {
    PreSubmit, Submitted, Bound, Claimed, Resolved, Archived
}
