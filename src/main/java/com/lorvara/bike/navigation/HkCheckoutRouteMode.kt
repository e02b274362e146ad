package com.lorvara.bike.navigation

/**
 * HK checkout route pilot mode.
 *
 * The monolith **legacy HK checkout** is the safe default; the new 2026 checkout is opt-in
 * via the pilot dialog.
 */
enum class HkCheckoutRouteMode {
    /** Current monolith HK checkout route — safe default. */
    LEGACY,

    /** New 2026 checkout route. Opt-in only for testers. */
    NEW_2026
}
