package com.lorvara.bike.navigation

/**
 * Local opt-in flag for the VN checkout rollout.
 *
 * VN checkout is enabled by default.
 */
object VnCheckoutRouteFlag {
    const val LOCAL_USE_NEW_VN_CHECKOUT_2026 = true

    /**
     * With no argument this returns the constant, true; callers may pass their own value to
     * override it.
     */
    fun isEnabled(localFlag: Boolean = LOCAL_USE_NEW_VN_CHECKOUT_2026): Boolean = localFlag
}
