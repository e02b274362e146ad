package com.lorvara.bike.navigation

/**
 * Resolves which HK checkout implementation backs [Destination.Checkout2026].
 *
 * Falls back to [HkCheckoutRouteMode.LEGACY] when reading the mode throws.
 */
object HkCheckoutRouteResolver {

    fun resolveTarget(readMode: () -> HkCheckoutRouteMode): HkCheckoutTarget {
        // Any Exception while reading falls back to LEGACY; Errors still propagate.
        val mode = try {
            readMode.invoke()
        } catch (_: Exception) {
            HkCheckoutRouteMode.LEGACY
        }
        // This when is exhaustive, so a new mode must be mapped here.
        return when (mode) {
            HkCheckoutRouteMode.NEW_2026 -> HkCheckoutTarget.NEW_2026
            HkCheckoutRouteMode.LEGACY -> HkCheckoutTarget.LEGACY
        }
    }

}
