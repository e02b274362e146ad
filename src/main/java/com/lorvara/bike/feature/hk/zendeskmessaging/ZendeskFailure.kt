package com.lorvara.bike.feature.hk.zendeskmessaging

/**
 * Returns [error] unchanged when it is an [Exception] or an [Error];
 * any other [Throwable] is wrapped in a [RuntimeException].
 */
fun normalizeZendeskFailure(error: Throwable): Throwable = when {
    // A direct Throwable subclass falls through to the wrapper, which keeps it as the cause.
    error is Exception || error is Error -> error
    else -> RuntimeException("Zendesk SDK operation failed", error)
}
