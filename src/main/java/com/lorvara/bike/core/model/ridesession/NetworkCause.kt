/*
 * Sorts network failures into four kinds; only Http carries data, its status code.
 */
package com.lorvara.bike.core.model.ridesession

/** Cause of a network failure. */
sealed interface NetworkCause {
    data class Http(val code: Int) : NetworkCause
    data object Timeout : NetworkCause
    data object Io : NetworkCause
    data object Cancelled : NetworkCause
}
