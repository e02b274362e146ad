package com.lorvara.bike.feature.vn.bikingsession.ui

/**
 * Exception for start ride API failures.
 * @param method Error method identifier
 * @param backendMsg Backend error message
 * @param userMessage User-friendly message to display
 */
class StartRideApiException(
    val method: String?,
    val backendMsg: String?,
    val userMessage: String
) : Exception(userMessage)
