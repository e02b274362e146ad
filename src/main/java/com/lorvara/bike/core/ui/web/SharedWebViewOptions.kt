/*
 * Flags for applySharedWebView; every default leaves its feature off, and cacheMode -1 equals
 * WebSettings.LOAD_DEFAULT.
 */
package com.lorvara.bike.core.ui.web

data class SharedWebViewOptions(
    val userAgent: String? = null,
    val cacheMode: Int = -1,
    val thirdPartyCookies: Boolean = false,
    val dialogPopup: Boolean = false,
    val permittedOrigins: List<String> = emptyList(),
    val debug: Boolean = false,
    val allowMediaPlaybackWithoutUserGesture: Boolean = false,
    val scrollbarsOutsideOverlay: Boolean = false,
    val allowFileAccess: Boolean = false,
)
