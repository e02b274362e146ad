/*
 * Names each profile utility entry. The mock lists use eleven of these fourteen values.
 */
package com.lorvara.bike.feature.vn.profile.screen.profile.data

enum class ProfileUtilityAction {
    ABOUT_US,
    MY_WALLET,
    LINK_PAYMENT,
    SUBSCRIBED_PLAN,
    MY_CREDIT,
    MY_MART_VOUCHER,
    MY_FUN_VOUCHER,
    INVITE_FRIENDS,
    RENTAL_RECORDS,
    QUICK_START_GUIDE,
    QA,
    REPORT,
    FAULT_REPORT,
    REGION_LANGUAGE
}
