package com.lorvara.bike.navigation.push

/**
 * Process-runtime readiness for push routing.
 */
enum class PushProcessState {
    /** Process runtime initialized and accepting navigation work. */
    READY,

    /** Process runtime not yet initialized. */
    COLD,
}
