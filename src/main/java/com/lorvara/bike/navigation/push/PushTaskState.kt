package com.lorvara.bike.navigation.push

/** The process task state at process-READY time. */
enum class PushTaskState {
    /** A live task exists for the target region. */
    MATCHING_REGION_TASK,

    /** Live tasks exist, but only for a different region. */
    MISMATCHED_REGION_TASK,

    /** No live task exists. */
    NO_TASK,

    /** The task state could not be determined. */
    UNKNOWN,
}
