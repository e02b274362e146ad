package com.lorvara.bike.navigation.push

/**
 * Transport-neutral meaning of an incoming push.
 *
 * Built from an already-parsed [com.lorvara.bike.feature.shared.splash.data.PushPayload]
 * (see [AppRegionalPushRouteParser]).
 */
sealed interface AppRegionalPushRoute {
    /** `navigate: "LocoMessage"`. */
    data object UserMessages : AppRegionalPushRoute

    /** `navigate: "General"`. [url] is not trimmed or defaulted. */
    data class General(val action: String?, val url: String?) : AppRegionalPushRoute

    /** `navigate: "LocoBikeMessage"` — carries a web URL. */
    data class LegacyWebMessage(val url: String) : AppRegionalPushRoute

    /** Unrecognized, null, blank, or a recognized route missing its data. */
    data class Unknown(val navigate: String?) : AppRegionalPushRoute
}
