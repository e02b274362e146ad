package com.lorvara.bike.navigation.push

import android.os.Bundle
import com.lorvara.core.navigation.Destination
import timber.log.Timber

/**
 * Route/region policy.
 *
 * Policy summary:
 * - An **unknown region defers to region selection** for *every* route shape.
 * - HK: a legacy web-message URL → [PushTarget.SharedWeb] under the HK parent;
 *   every other route → [PushTarget.HkLegacy] with the legacy envelope.
 * - VN: user messages → [PushTarget.VnDestination] (Messages); general
 *   `external_web` with a safe URL → [PushTarget.ExternalBrowser];
 *   anything else → VN Home.
 * - [PushTarget.HkLegacy] is only allowed for the HK region; any other
 *   region falls back (VN Home or region selection).
 */
object AppRegionalPushRouteResolver {

    private const val ACTION_EXTERNAL_WEB = "external_web"

    fun resolve(
        route: AppRegionalPushRoute,
        context: AppRegionalPushLaunchContext,
        legacyEnvelope: Bundle? = null
    ): PushTarget {
        val target = when (context.region) {
            PushRegion.UNKNOWN -> resolveUnknownRegion(route)
            PushRegion.HK -> resolveHongKong(route, legacyEnvelope)
            PushRegion.VN -> resolveVietnam(route)
        }

        // Fail closed: HkLegacy outside the HK region is downgraded here
        // instead of reaching the executor.
        if (target is PushTarget.HkLegacy && context.region != PushRegion.HK) {
            Timber.e(
                "AppRegionalPushRouteResolver: HkLegacy emitted for region=%s, failing closed",
                context.region
            )
            // VN lands on VN Home; any other non-HK region, which here means UNKNOWN, goes to
            // region selection.
            return when (context.region) {
                PushRegion.VN -> PushTarget.VnFallbackHome("hk-legacy-guard")
                else -> PushTarget.DeferToRegionSelection("hk-legacy-guard")
            }
        }

        Timber.d("AppRegionalPushRouteResolver: route=%s region=%s → %s", route, context.region, target)
        return target
    }

    // ---- Unknown region: always defer to region selection ----

    private fun resolveUnknownRegion(route: AppRegionalPushRoute): PushTarget {
        val reason = when (route) {
            is AppRegionalPushRoute.UserMessages -> "unknown-region-user-messages"
            is AppRegionalPushRoute.General -> "unknown-region-general"
            is AppRegionalPushRoute.LegacyWebMessage -> "unknown-region-legacy-web"
            is AppRegionalPushRoute.Unknown -> "unknown-region-unknown-route"
        }
        // The reason string only differs by route shape for logging; every route gets the same
        // outcome.
        return PushTarget.DeferToRegionSelection(reason)
    }

    // ---- HK ----

    private fun resolveHongKong(route: AppRegionalPushRoute, legacyEnvelope: Bundle?): PushTarget {
        if (route is AppRegionalPushRoute.LegacyWebMessage) {
            // underHkParent = true makes the launcher always take the regional-parent path, even
            // when a matching task is reusable.
            return PushTarget.SharedWeb(url = route.url, title = null, underHkParent = true)
        }
        // Every other HK route goes to the legacy HK host.
        return PushTarget.HkLegacy(legacyEnvelope)
    }

    // ---- VN ----

    private fun resolveVietnam(route: AppRegionalPushRoute): PushTarget {
        return when (route) {
            is AppRegionalPushRoute.UserMessages -> PushTarget.VnDestination(Destination.VNMessageList)

            is AppRegionalPushRoute.General -> resolveVietnamGeneral(route)

            is AppRegionalPushRoute.LegacyWebMessage ->
                PushTarget.VnFallbackHome("vn-legacy-web-message-unmapped")

            is AppRegionalPushRoute.Unknown ->
                PushTarget.VnFallbackHome("vn-unknown-route")
        }
    }

    private fun resolveVietnamGeneral(route: AppRegionalPushRoute.General): PushTarget {
        // Only external_web is supported; other actions fall back to VN Home.
        if (!route.action.equals(ACTION_EXTERNAL_WEB, ignoreCase = true)) {
            return PushTarget.VnFallbackHome("vn-general-action-unmapped")
        }
        return if (PushUrlPolicy.isExternalBrowserSafe(route.url)) {
            PushTarget.ExternalBrowser(route.url!!.trim())
        } else {
            PushTarget.VnFallbackHome("vn-general-external-web-unsafe-url")
        }
    }
}
