package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data

import android.net.Uri
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.lorvara.bike.core.model.dashboard.DashboardLinkParamsModel
import com.lorvara.bike.core.model.dashboard.DashboardLinkTarget
import com.lorvara.bike.core.model.dashboard.DashboardLinkUrl

/**
 * Turns a banner's action and params into a [DashboardLinkTarget].
 *
 * **Pure.** It takes [JsonObject] and decides; the routing side effect is the
 * caller's job.
 */
object HkDashboardLinkResolver {

    private const val ACTION_LOCOWALLET = "locowallet"
    private const val ACTION_INAPP = "inapp"
    private const val ACTION_EXTERNAL_WEB = "external_web"

    private const val PARAM_URL = "url"
    private const val PARAM_EXTERNAL_WEB = "external_web"

    /** Main host tabs, as plain strings the routing side maps onto its own routes. */
    private const val NAV_DASHBOARD = "dashboard"
    private const val NAV_SCAN = "scan"
    private const val NAV_HARBOUR_GO = "harbour-go"

    fun parseParams(params: JsonObject): DashboardLinkParamsModel {
        // Only a JSON string is a URL; any other present value, JSON null included,
        // is kept as NotText with its kind.
        val url: DashboardLinkUrl = when {
            !params.has(PARAM_URL) -> DashboardLinkUrl.Absent
            else -> {
                val element = params.get(PARAM_URL)
                // An explicit JSON null also lands in NotText, reported as "null", because has()
                // is true for it.
                if (element is JsonPrimitive && element.isString) {
                    DashboardLinkUrl.Text(element.asString)
                } else {
                    DashboardLinkUrl.NotText(element.kind())
                }
            }
        }
        // Only a JSON boolean `true` counts.
        val externalWeb = params.get(PARAM_EXTERNAL_WEB)?.jsonBoolean() == true
        // Every non-null member, flattened to text, in order.
        val signParams = params.entrySet()
            .filterNot { it.value.isJsonNull }
            .associate { it.key to legacyObjectText(it.value) }
        return DashboardLinkParamsModel(url = url, externalWeb = externalWeb, signParams = signParams)
    }

    fun resolve(action: String?, label: String?, params: DashboardLinkParamsModel?): DashboardLinkTarget {
        val actionKey = action ?: return DashboardLinkTarget.Invalid("action is null")

        // Missing params count as an absent url.
        val urlStr = when (val url = params?.url ?: DashboardLinkUrl.Absent) {
            DashboardLinkUrl.Absent -> null
            is DashboardLinkUrl.Text -> url.value
            // Checked for every action, including locowallet.
            is DashboardLinkUrl.NotText -> return DashboardLinkTarget.Invalid("url is ${url.reason}")
        }

        return when (actionKey) {
            // The wallet target ignores the url and takes the flattened params, with the label as
            // title.
            ACTION_LOCOWALLET -> DashboardLinkTarget.WalletWeb(
                signParams = params?.signParams ?: emptyMap(),
                title = label,
            )
            // Without a url, inapp and external_web both fall back to the main host with no tab.
            ACTION_INAPP -> if (urlStr != null) {
                resolveInApp(urlStr)
            } else {
                DashboardLinkTarget.MainHost(navName = null)
            }
            ACTION_EXTERNAL_WEB -> if (urlStr != null) {
                DashboardLinkTarget.ExternalView(url = urlStr)
            } else {
                DashboardLinkTarget.MainHost(navName = null)
            }
            else -> resolveDefault(urlStr, label, params)
        }
    }

    private fun resolveDefault(url: String?, label: String?, params: DashboardLinkParamsModel?): DashboardLinkTarget {
        // An unknown action with a url opens it in app. It opens externally only when external_web
        // was a JSON true.
        if (url == null) return DashboardLinkTarget.MainHost(navName = null)
        val externalWeb = params?.externalWeb == true
        return if (externalWeb) {
            DashboardLinkTarget.ExternalView(url = url)
        } else {
            DashboardLinkTarget.ContentWeb(url = url, title = label)
        }
    }

    /**
     * Matches the in-app path by segment, with an optional leading `l/`.
     * A segment this module does not recognise is still reported as a
     * [DashboardLinkTarget.MainHost], never [DashboardLinkTarget.Invalid].
     */
    private fun resolveInApp(urlStr: String): DashboardLinkTarget {
        val segments = Uri.parse(urlStr).pathSegments
        if (segments.isEmpty()) return DashboardLinkTarget.MainHost(navName = null)

        val first = segments[0]
        // Skip an optional leading `l/`.
        val s = if (first == "l" && segments.size >= 2) segments[1] else first

        return when (s) {
            "wallet" -> DashboardLinkTarget.Wallet2026
            "recharge", "purchase" -> DashboardLinkTarget.PurchasePlanList
            "redeem", "coupon" -> DashboardLinkTarget.RedeemCoupon
            NAV_SCAN -> DashboardLinkTarget.MainHost(navName = NAV_SCAN)
            "home" -> DashboardLinkTarget.MainHost(navName = NAV_DASHBOARD)
            "featured" -> DashboardLinkTarget.FeaturedList
            "fun" -> resolveFun(segments)
            NAV_HARBOUR_GO -> DashboardLinkTarget.MainHost(navName = NAV_HARBOUR_GO)
            else -> DashboardLinkTarget.MainHost(navName = s)
        }
    }

    /**
     * `fun/activity` lists the activities; deeper, the trailing segment is the
     * activity id.
     */
    private fun resolveFun(segments: List<String>): DashboardLinkTarget {
        if (segments.size <= 1 || segments[1] != "activity") {
            return DashboardLinkTarget.NoOp("fun route without activity segment")
        }
        if (segments.size <= 2) return DashboardLinkTarget.FunActivityList
        // The last segment is the id, whatever lies between, so "fun/activity/7" gives 7. A
        // non-integer id is Invalid rather than NoOp.
        val actId = segments.last().toIntOrNull()
        return if (actId != null) {
            DashboardLinkTarget.FunActivityDetail(actId)
        } else {
            DashboardLinkTarget.Invalid("fun activity id is not an int")
        }
    }
}
