package com.lorvara.bike.feature.vn.home

import com.lorvara.bike.core.model.dashboard.DashboardLinkUrl
import com.lorvara.bike.core.model.dashboard.DashboardWire
import com.lorvara.bike.feature.vn.home.data.HomeBannerItem
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Resolves a home banner item into a launch target — PURE, NO `android.*`, NO I/O.
 * Only **web links** (`action == ACTION_DEFAULT` && `params.url` is an http(s) URL) are routed:
 * those open in a web view titled with the banner `label`.
 *
 * All other action types resolve to a [VnHomeBannerTarget.None] carrying the reason.
 */
object VnHomeBannerResolver {

    private const val ACTION_DEFAULT = "default"

    fun resolve(item: HomeBannerItem, hasValidCredentials: Boolean): VnHomeBannerTarget {
        // Checked first: any non-default action stops here, so login and url are never inspected
        // and the reason carries the raw action.
        if (item.action != ACTION_DEFAULT) return VnHomeBannerTarget.None("action=${item.action}")

        // The login gate runs before url parsing. A malformed require_login blocks the banner
        // instead of counting as false.
        when (val req = item.requireLogin) {
            is DashboardWire.Invalid -> return VnHomeBannerTarget.None("require_login ${req.reason}")
            is DashboardWire.Present -> if (req.value && !hasValidCredentials) {
                return VnHomeBannerTarget.None("login required")
            }
            // An absent or JSON-null require_login means there is no login gate.
            DashboardWire.Absent, DashboardWire.Null -> Unit
        }

        // ACTION_DEFAULT = open the banner's url as a web page. params/url may be JSON null or wrong-typed.
        return when (val url = item.params?.url ?: DashboardLinkUrl.Absent) {
            DashboardLinkUrl.Absent -> VnHomeBannerTarget.None("url absent")
            is DashboardLinkUrl.NotText -> VnHomeBannerTarget.None("url is ${url.reason}")
            is DashboardLinkUrl.Text -> {
                val link = url.value.trim()
                if (!isWebUrl(link)) return VnHomeBannerTarget.None("url is not http(s) with a host")
                VnHomeBannerTarget.OpenWeb(url = link, title = item.label?.takeIf { it.isNotBlank() })
            }
        }
    }

    /** A launchable web URL: http(s) scheme AND a host (scheme-only strings are rejected). */
    private fun isWebUrl(url: String): Boolean =
        url.isNotEmpty() && url.toHttpUrlOrNull() != null
}
