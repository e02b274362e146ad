/*
 * Closed set of outcomes: Success and Failure both carry data, and Error carries a message.
 */
package com.lorvara.bike.feature.aichatbot.data

sealed class Result<T> {
    data class Success<T>(val data: T) : Result<T>()
    data class Error<T>(val message: String) : Result<T>()
    data class Failure<T>(val data: T) : Result<T>()
}
