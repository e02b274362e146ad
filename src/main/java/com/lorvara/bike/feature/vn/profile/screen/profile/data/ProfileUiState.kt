/*
 * Holds everything the profile screen renders: user display strings, an unread marker, visibility
 * flags for optional entries and two ordered lists of utility items. mock() supplies the baseline
 * that ProfileRepository copies over, so its placeholders ("" and "--") are what shows when stored
 * data is missing. The flags are separate fields, and nothing in this class filters the lists by
 * them. The lists always hold every item they were built with, including REPORT and FAULT_REPORT.
 */
package com.lorvara.bike.feature.vn.profile.screen.profile.data

/**
 * Constructor defaults differ from mock(). For example, showLinkPayment, showSubscribedPlan and
 * showInviteFriends default to true here but are false in mock(), so a state built directly shows
 * more entries than one copied from mock().
 */
data class ProfileUiState(
    val userId: String,
    val nickname: String,
    val phoneNumber: String,
    val creditScore: String,
    val avatarUrl: String = "",
    val hasUnreadMessage: Boolean = false,
    val showLinkPayment: Boolean = true,
    val showStudentVerification: Boolean = false,
    val showSubscribedPlan: Boolean = true,
    val showInviteFriends: Boolean = true,
    val showFeedbackRecords: Boolean = true,
    val showFaultReport: Boolean = true,
    val utilityItemsA: List<ProfileUtilityItem>,
    val utilityItemsB: List<ProfileUtilityItem>
) {
    companion object {
        /**
         * Creates an empty-user baseline with five items in the first list and six in the second.
         * Only About Us is marked as a navigation entry, and the credit score placeholder is "--"
         * rather than blank.
         */
        fun mock() = ProfileUiState(
            userId = "",
            nickname = "",
            phoneNumber = "",
            creditScore = "--",
            avatarUrl = "",
            hasUnreadMessage = false,
            showLinkPayment = false,
            showStudentVerification = false,
            showSubscribedPlan = false,
            showInviteFriends = false,
            showFeedbackRecords = true,
            showFaultReport = true,
            utilityItemsA = listOf(
                ProfileUtilityItem(
                    action = ProfileUtilityAction.MY_WALLET,
                    label = "My Wallet",
                    iconKey = "ic_wallet",
                    isNavigation = false
                ),
                ProfileUtilityItem(
                    action = ProfileUtilityAction.MY_CREDIT,
                    label = "My Trust Score",
                    iconKey = "ic_credit",
                    isNavigation = false
                ),
                ProfileUtilityItem(
                    action = ProfileUtilityAction.MY_MART_VOUCHER,
                    label = "My Mart Voucher",
                    iconKey = "ic_voucher_mart",
                    isNavigation = false
                ),
                ProfileUtilityItem(
                    action = ProfileUtilityAction.MY_FUN_VOUCHER,
                    label = "My Fun Voucher",
                    iconKey = "ic_voucher_fun",
                    isNavigation = false
                ),
                ProfileUtilityItem(
                    action = ProfileUtilityAction.RENTAL_RECORDS,
                    label = "Rental Records",
                    iconKey = "ic_records",
                    isNavigation = false
                )
            ),
            utilityItemsB = listOf(
                ProfileUtilityItem(
                    action = ProfileUtilityAction.QUICK_START_GUIDE,
                    label = "Quick Start Guide",
                    iconKey = "ic_guide",
                    isNavigation = false
                ),
                ProfileUtilityItem(
                    action = ProfileUtilityAction.QA,
                    label = "Q&A",
                    iconKey = "ic_qa",
                    isNavigation = false
                ),
                ProfileUtilityItem(
                    action = ProfileUtilityAction.REPORT,
                    label = "Report",
                    iconKey = "ic_report",
                    isNavigation = false
                ),
                ProfileUtilityItem(
                    action = ProfileUtilityAction.FAULT_REPORT,
                    label = "Fault Report",
                    iconKey = "ic_fault",
                    isNavigation = false
                ),
                ProfileUtilityItem(
                    action = ProfileUtilityAction.REGION_LANGUAGE,
                    label = "Region & Language",
                    iconKey = "ic_region",
                    isNavigation = false
                ),
                ProfileUtilityItem(
                    action = ProfileUtilityAction.ABOUT_US,
                    label = "About Us",
                    iconKey = "ic_about",
                    isNavigation = true
                )
            )
        )
    }
}
