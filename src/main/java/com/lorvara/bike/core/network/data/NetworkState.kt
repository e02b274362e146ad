package com.lorvara.bike.core.network.data

import retrofit2.Response

/**
 * Result of one backend call: Success holds the HTTP code and the parsed body, Error holds the
 * raw response (an HTTP failure, or a success without a body).
 */
sealed class NetworkState<out T> {
    data class Success<out T>(val code: Int, val data: T) : NetworkState<T>()

    data class Error<out T>(val response: Response<*>) : NetworkState<T>()
}
