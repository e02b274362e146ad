/*
 * Lists the actions a user can trigger as constants that carry no data, with blank lines grouping
 * them into account and payment, records, feedback, and general entries.
 */
package com.lorvara.bike.feature.hk.more.screen.more.ui.model

/** 统一动作协议 */
enum class MoreAction {
    OPEN_WALLET,
    OPEN_BIND_PAYMENT,
    OPEN_STUDENT_VERIFICATION,
    OPEN_DEPOSIT,
    OPEN_CREDIT,
    OPEN_SUBSCRIPTION,
    OPEN_AI_CHATBOT,

    OPEN_BIKING_RECORDS,
    OPEN_POWERBANK_RECORDS,
    OPEN_SHOPPING_LIST,
    OPEN_BOOKING_LIST,

    OPEN_USER_FEEDBACK,
    OPEN_FAULT_REPORT,
    OPEN_FEEDBACK_RECORDS,

    OPEN_MESSAGE_LIST,
    OPEN_REFERRAL,
    OPEN_REDEEM_COUPON,
    OPEN_USER_GUIDE,
    OPEN_FAQ,
    OPEN_ABOUT_US,
    OPEN_USER_INFO
}
