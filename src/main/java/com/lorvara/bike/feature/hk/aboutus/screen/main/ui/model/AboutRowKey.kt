/*
 * Identifies each About list row; buildItems uses every constant exactly once.
 */
package com.lorvara.bike.feature.hk.aboutus.screen.main.ui.model

enum class AboutRowKey {
    FACEBOOK,
    WEBSITE,
    EMAIL,
    PHONE,
    FAQ,
    CYCLING_TIPS,
    USER_PROTOCOL,
    DEPOSIT_PROTOCOL,
    RECHARGE_PROTOCOL,
    DIVIDER
}
