/*
 * Wraps an outcome: Success and Failure both carry a payload, while Error carries a code and
 * message.
 */
package com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.data

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Failure<out T>(val data: T) : Result<T>()
    data class Error<out T>(val code: Int, val message: String) : Result<T>()
}
