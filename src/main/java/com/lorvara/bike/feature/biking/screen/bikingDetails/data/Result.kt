/*
 * Closed set of outcomes: `Success` and `Failure` carry a payload, while `Error` carries a code
 * and message.
 */
package com.lorvara.bike.feature.biking.screen.bikingDetails.data

sealed class Result<T> {
    data class Success<T>(val data: T) : Result<T>()
    data class Failure<T>(val data: T) : Result<T>()
    data class Error<T>(val code: Int, val message: String) : Result<T>()
}
