package com.lorvara.bike.navigation.push

/**
 * Checks whether a push URL may be opened in an external browser.
 *
 * The trimmed URL must start with `http://` or `https://` (case-insensitive). The authority
 * is the text after the scheme up to the first `/`, `?` or `#`; it must not be blank, must
 * not contain whitespace, and the part after its last `@` must not be blank.
 */
internal object PushUrlPolicy {
    private val ALLOWED_SCHEMES = listOf("http://", "https://")
    private val AUTHORITY_TERMINATORS = charArrayOf('/', '?', '#')

    fun isExternalBrowserSafe(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        // Spaces around the URL are tolerated, but whitespace inside the authority still fails
        // below.
        val trimmed = url.trim()
        val matchedScheme = ALLOWED_SCHEMES.firstOrNull { scheme ->
            trimmed.startsWith(scheme, ignoreCase = true)
        } ?: return false
        val afterScheme = trimmed.substring(matchedScheme.length)
        val terminatorIndex = afterScheme.indexOfFirst { it in AUTHORITY_TERMINATORS }
        val hostPort = if (terminatorIndex >= 0) {
            afterScheme.substring(0, terminatorIndex)
        } else {
            afterScheme
        }
        if (hostPort.isBlank()) return false
        if (hostPort.any { it.isWhitespace() }) return false
        // With no '@', the whole authority is checked; otherwise only the part after the last '@'
        // is checked.
        return !hostPort.substringAfterLast('@').isBlank()
    }
}
