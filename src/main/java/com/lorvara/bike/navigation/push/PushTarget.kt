package com.lorvara.bike.navigation.push

import android.os.Bundle
import com.lorvara.core.navigation.Destination

/**
 * A push deep-link target.
 *
 * - [HkLegacy]: legacy HK push envelope, carried as is (may be null).
 * - [SharedWeb]: a web route with an optional title, optionally opened under the HK parent.
 * - [VnDestination]: native VN Destination parsed out of the push.
 * - [ExternalBrowser]: URL opened in the platform browser.
 * - [VnFallbackHome] / [DeferToRegionSelection]: fallbacks carrying the reason.
 */
sealed interface PushTarget {
    /**
     * Bundle does not compare contents, so two HkLegacy values are equal only if they share one
     * Bundle instance or both envelopes are null.
     */
    data class HkLegacy(val legacyEnvelope: Bundle?) : PushTarget

    data class SharedWeb(
        val url: String,
        val title: String?,
        val underHkParent: Boolean,
    ) : PushTarget

    data class VnDestination(val destination: Destination) : PushTarget

    data class ExternalBrowser(val url: String) : PushTarget

    data class VnFallbackHome(val reason: String) : PushTarget

    data class DeferToRegionSelection(val reason: String) : PushTarget
}
