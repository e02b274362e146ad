/*
 * Holds the string constants used as Matomo event categories, event actions and screen paths,
 * grouped by app module; the object has no behavior of its own and every value is sent exactly as
 * written.
 */
package com.lorvara.bike.core.utils

/**
 * Matomo 數據跟蹤常數
 */
object MatomoTracker {

    // ===== Category 常數 =====

    /**
     * Dashboard (Home) 模塊
     */
    const val CATEGORY_HOME_BANNER = "Home/Banner"
    const val CATEGORY_HOME_POPUP = "Home/Popup"
    const val CATEGORY_HOME_EXPLORE = "Home/Explore"
    const val CATEGORY_HOME_FEATURED = "Home/Featured"
    const val CATEGORY_HOME_LOCOMART = "Home/locomart"
    const val CATEGORY_HOME_LOCOFUN = "Home/locofun"

    /**
     * 其他模塊
     */
    const val CATEGORY_MAP = "Map"
    const val CATEGORY_SCANNER = "Scanner"
    const val CATEGORY_MORE = "More"
    const val CATEGORY_RECHARGE_SCHEMA = "rechargeSchema"

    // ===== Action 常數 =====

    const val ACTION_CLICK = "click"
    const val ACTION_VIEW = "view"
    const val ACTION_SHOW = "show"
    const val ACTION_HIDE = "hide"

    // ===== Path 常數 =====

    /**
     * Dashboard (Home) 模塊
     */
    const val PATH_DASHBOARD_FRAGMENT = "/home"
    /**
     * Paths are route strings that begin with a slash, and nested paths such as /web/partner
     * extend their parent segment.
     */
    const val PATH_WEBVIEW = "/web"
    const val PATH_WEBVIEW_PARTNER = "/web/partner"

    /**
     * News & Activity 模塊
     */
    const val PATH_ACTIVITY_CENTER_FRAGMENT = "/news"

    /**
     * Auth & WalletCredit 模塊
     */
    const val PATH_LOGIN_ACTIVITY = "/login"
    const val PATH_USER_INFO_ACTIVITY = "/profile"
    const val PATH_ADD_CARD_ACTIVITY = "/card/add"
    const val PATH_USER_WALLET_ACTIVITY = "/user/wallet"
    const val PATH_USER_CREDIT_ACTIVITY = "/user/credit"

    /**
     * Other Modules
     */
    const val PATH_BIKEMAP_FRAGMENT = "/map"
    const val PATH_SCANNER_ACTIVITY = "/scan"
    const val PATH_MORE_FRAGMENT = "/more"
    const val PATH_ABOUT_ACTIVITY = "/about"

    /**
     * LocoFun 模塊
     */
    const val PATH_FUN_ACTIVITY_DETAIL_ACTIVITY = "/fun/activity/%d"
    /**
     * Like the detail path above, these hold a %d placeholder for an integer, so formatting this
     * one with 42 yields "/fun/activity/42/booking".
     */
    const val PATH_FUN_BOOKING_ACTIVITY = "/fun/activity/%d/booking"
    const val PATH_FUN_BOOKING_DETAIL_ACTIVITY = "/fun/booking/detail/%d"
}
