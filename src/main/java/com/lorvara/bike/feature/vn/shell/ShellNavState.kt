package com.lorvara.bike.feature.vn.shell

/**
 * VN Shell navigation state.
 */
data class ShellNavState(
    val selectedTab: ShellTab = ShellTab.HOME,
    val isUserLoggedIn: Boolean = false,
    val comingSoon: Boolean = false,
    val isStartupReady: Boolean = false,
)
