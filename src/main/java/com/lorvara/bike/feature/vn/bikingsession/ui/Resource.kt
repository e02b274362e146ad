package com.lorvara.bike.feature.vn.bikingsession.ui

/**
 * Outcome of a one-shot backend check: Success carries the payload (which may be null), Error the
 * message; Loading and Idle carry nothing.
 */
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val message: String?) : Resource<Nothing>()
    data object Loading : Resource<Nothing>()
    data object Idle : Resource<Nothing>()
}
