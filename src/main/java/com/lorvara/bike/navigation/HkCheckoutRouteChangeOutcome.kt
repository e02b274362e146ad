/*
 * Result of confirming a route change; SUCCESS only after a committed preference write.
 */
package com.lorvara.bike.navigation

enum class HkCheckoutRouteChangeOutcome {
    SUCCESS,
    FAILURE
}
