package com.lorvara.bike.feature.vn.shell

/**
 * VN Shell tab identifiers.
 */
enum class ShellTab {
    /**
     * HOME is the default selectedTab of a new ShellNavState.
     */
    HOME,
    BIKE_MAP,
    WALLET,
    PROFILE,
}
