package com.lorvara.bike.navigation

/** Resolved HK checkout implementation for [Destination.Checkout2026]. */
enum class HkCheckoutTarget {
    /**
     * Each constant pairs one-to-one with an HkCheckoutRouteMode value through the resolver.
     */
    LEGACY,
    NEW_2026
}
