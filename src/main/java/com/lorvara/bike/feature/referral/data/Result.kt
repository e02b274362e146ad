/*
 * Outcome wrapper where success and failure carry data and error carries a code and message.
 */
package com.lorvara.bike.feature.referral.data

sealed class Result<out T> {
    data class Failure<out T>(val data: T) : Result<T>()
    data class Success<out T>(val data: T) : Result<T>()
    data class Error<out T>(val code: Int, val message: String) : Result<T>()
}
