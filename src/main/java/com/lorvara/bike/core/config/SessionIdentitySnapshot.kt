/*
 * Records a session's generation, login flag, user id and region so config requests can be
 * compared against it.
 */
package com.lorvara.bike.core.config

data class SessionIdentitySnapshot(
    val generation: Long,
    val loggedIn: Boolean,
    val userId: String,
    val region: String,
) {
    /**
     * True only if all four fields equal the request's.
     */
    fun matches(request: ConfigRequestIdentity): Boolean {
        return generation == request.generation &&
            loggedIn == request.loggedIn &&
            userId == request.userId &&
            region == request.region
    }
}
