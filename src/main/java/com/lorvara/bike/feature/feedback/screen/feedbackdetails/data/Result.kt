/*
 * Three-way outcome type: Success and Failure both carry data, Error carries a code and message.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackdetails.data

sealed class Result<T> {
    data class Success<T>(val data: T) : Result<T>()
    data class Error<T>(val code: Int, val message: String) : Result<T>()
    data class Failure<T>(val data: T) : Result<T>()
}
