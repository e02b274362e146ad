package com.lorvara.bike.navigation.push

/**
 * Inputs for resolving and launching a push target: where the push came
 * from, the selected region, and the process and task state at launch.
 */
data class AppRegionalPushLaunchContext(
    val source: PushEntrySource,
    val region: PushRegion,
    val processState: PushProcessState,
    val taskState: PushTaskState
) {
    /**
     * True when the process is ready and a task for the same region
     * already exists.
     */
    val canReuseExistingTask: Boolean
        get() = processState == PushProcessState.READY &&
            taskState == PushTaskState.MATCHING_REGION_TASK
}
