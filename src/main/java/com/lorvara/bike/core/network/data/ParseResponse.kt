package com.lorvara.bike.core.network.data

import retrofit2.Response

/**
 * A successful response with a body becomes Success; any other response (HTTP error, or no body)
 * becomes Error holding the response.
 */
fun <T> parseResponse(response: Response<T>): NetworkState<T> {
    val body = response.body()
    return if (response.isSuccessful && body != null) {
        NetworkState.Success(response.code(), body)
    } else {
        NetworkState.Error(response)
    }
}

@JvmName("parseResponseExt")
fun <T> Response<T>.parseResponse(): NetworkState<T> = parseResponse(this)
