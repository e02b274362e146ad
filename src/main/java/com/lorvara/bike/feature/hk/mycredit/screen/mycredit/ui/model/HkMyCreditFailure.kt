package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.model

/**
 * Closed failure set. [sessionGeneration] binds a failure to the load that produced it.
 */
sealed class HkMyCreditFailure : Exception() {
    /**
     * Every subclass must supply this, so any failure, whether thrown or passed as a value, can be
     * matched against the load that raised it. Because the class is sealed, the when in diagnostic
     * must gain a branch for each new subclass.
     */
    abstract val sessionGeneration: Long

    /** Network failure. */
    data class Network(override val sessionGeneration: Long) : HkMyCreditFailure()

    /** The request was not authorized. */
    data class Unauthorized(override val sessionGeneration: Long) : HkMyCreditFailure()

    /** HTTP error with its status [code]. */
    data class Http(val code: Int, override val sessionGeneration: Long) : HkMyCreditFailure()

    /** Service-reported failure; [apiMessage] is null when the service gave none. */
    data class Api(val apiMessage: String?, override val sessionGeneration: Long) : HkMyCreditFailure()

    /** Any other shape, classified by [kind]. */
    data class Unexpected(val kind: String, override val sessionGeneration: Long) : HkMyCreditFailure()

    /** Short description of the failure kind. */
    fun diagnostic(): String =
        when (this) {
            is Network -> "network"
            is Unauthorized -> "unauthorized"
            is Http -> "http($code)"
            is Api -> "api(${apiMessage ?: "no message"})"
            is Unexpected -> "unexpected($kind)"
        }
}
