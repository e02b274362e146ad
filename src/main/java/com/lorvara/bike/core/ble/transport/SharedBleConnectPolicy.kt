package com.lorvara.bike.core.ble.transport

/**
 * Per-destination connect policy: how many attempts to make, how long to wait
 * between them and which GATT statuses are worth retrying.
 */
class SharedBleConnectPolicy(
    /** Total attempts; ≥ 1. */
    val maxAttempts: Int = DEFAULT_MAX_ATTEMPTS,
    /** Delay before retry N (index 0 = first retry). */
    private val backoffsMs: List<Long> = DEFAULT_BACKOFFS_MS,
    /** Retry-eligible GATT error codes; null = retry any failure up to
     *  [maxAttempts]. */
    private val retryStatuses: Set<Int>? = setOf(GATT_ERROR_133)
) {
    init {
        require(maxAttempts >= 1) { "maxAttempts must be >= 1" }
        // Retry i reads backoffsMs[i] for i up to maxAttempts - 2, so a shorter list would fail at
        // lookup.
        require(backoffsMs.size >= maxAttempts - 1) { "need a backoff for every retry" }
    }

    /** Retry delay for a failed [attemptIndex] (0-based), or null when no
     *  retry follows. A null status never retries. */
    fun retryDelayMs(attemptIndex: Int, gattStatus: Int?): Long? {
        if (gattStatus == null) return null
        val statuses = retryStatuses
        // With a null set, any non-null status qualifies.
        if (statuses != null && gattStatus !in statuses) return null
        // Defaults: attempt 0 failing with 133 gives 1500, attempt 1 gives 3000, attempt 2 gives
        // null.
        return if (attemptIndex < maxAttempts - 1) backoffsMs[attemptIndex] else null
    }

    companion object {
        /** Default attempt budget. */
        const val DEFAULT_MAX_ATTEMPTS = 3
        const val GATT_ERROR_133 = 133

        /** Sentinel status for a discovery timeout. */
        const val DISCOVERY_TIMEOUT = -1

        /**
         * Two entries cover the two retries of the three default attempts.
         */
        val DEFAULT_BACKOFFS_MS = listOf(1500L, 3000L)

        /**
         * Version 4 retries any status with 1500..6000 ms waits; version 5 retries 133 and
         * discovery timeouts without delay.
         */
        val LEGACY_BY_VERSION: Map<Int, SharedBleConnectPolicy> = mapOf(
            4 to SharedBleConnectPolicy(
                maxAttempts = 11,
                backoffsMs = (1..10).map { it * 500L + 1000L }, // 1500..6000
                retryStatuses = null
            ),
            5 to SharedBleConnectPolicy(
                maxAttempts = 11,
                backoffsMs = List(10) { 0L },
                retryStatuses = setOf(GATT_ERROR_133, DISCOVERY_TIMEOUT)
            )
        )
    }
}
