package com.lorvara.bike.feature.shared.ridesession.domain.state

/**
 * One piece of evidence in a ride operation: not needed, still pending, sent (with its attempt and
 * time), confirmed with its value [Ok.v], or failed (reason, attempts, time). Times are clock
 * milliseconds.
 */
sealed interface Ev<out T> {
    data object NotNeeded : Ev<Nothing>

    data object Pending : Ev<Nothing>

    data class Sent(val attempt: Int, val at: Long) : Ev<Nothing>

    data class Ok<out T>(val v: T, val at: Long) : Ev<T>

    data class Failed(val reason: String, val attempts: Int, val at: Long) : Ev<Nothing>
}
