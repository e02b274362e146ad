package com.lorvara.bike.feature.vn.home

/** The resolved launch target for a home banner. PURE — no `android.*`, no I/O. */
sealed interface VnHomeBannerTarget {
    /** Open [url] in a web view with [title] (the banner label; null when absent/blank). */
    data class OpenWeb(val url: String, val title: String?) : VnHomeBannerTarget

    /** Do nothing (unsupported action, non-web url, absent url, or login required). */
    data class None(val reason: String) : VnHomeBannerTarget
}
