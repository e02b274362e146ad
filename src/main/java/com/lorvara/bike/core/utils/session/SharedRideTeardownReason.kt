/*
 * Enumerates six teardown reasons, from explicit logout to host reopened.
 */
package com.lorvara.bike.core.utils.session

enum class SharedRideTeardownReason {
    ExplicitLogout,
    Unauthorized,
    RequireLogin,
    AccountSwitched,
    RegionSwitched,
    HostReopened,
}
