/*
 * Builds the script line that reports a checkout outcome to the page. Each event selects an event
 * name, and Token and Error pass their text as an escaped, quoted argument.
 */
package com.lorvara.bike.feature.shared.walletweb.bridge

sealed interface WalletJsEvent {
    fun toJs(): String = when (this) {
        is Token -> String.format(JS_PATTERN, EVENT_TOKEN, escapeJsString(token))
        is Error -> String.format(JS_PATTERN, EVENT_ERROR, escapeJsString(message))
        // Cancel carries no data, so it uses the pattern without a second argument.
        Cancel -> String.format(JS_PATTERN_NO_PARAMS, EVENT_CANCEL)
    }

    data class Token(val token: String) : WalletJsEvent
    data class Error(val message: String) : WalletJsEvent
    data object Cancel : WalletJsEvent

    companion object {
        const val EVENT_TOKEN = "TOKEN"
        const val EVENT_ERROR = "ERROR"
        const val EVENT_CANCEL = "CANCEL"

        /**
         * The first %s is the event name; the second is the escaped text inside double quotes.
         */
        const val JS_PATTERN =
            "window.LocoWallet.dispatch(window.LocoWallet.Events.%s, \"%s\");"
        const val JS_PATTERN_NO_PARAMS =
            "window.LocoWallet.dispatch(window.LocoWallet.Events.%s);"
    }
}

// Keeps a value inside the double-quoted JS string literal of JS_PATTERN.
private fun escapeJsString(value: String): String = value
    .replace("\\", "\\\\")
    .replace("\"", "\\\"")
    .replace("\n", "\\n")
    .replace("\r", "\\r")
    .replace("\u2028", "\\u2028")
    .replace("\u2029", "\\u2029")
