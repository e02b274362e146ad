/*
 * Immutable state holding the user's profile display data and the flags that show or hide optional
 * entries.
 */
package com.lorvara.bike.feature.hk.more.screen.more.ui.model

data class MoreUiState(
    val nickname: String = "",
    val avatarUrl: String? = null,
    val showTesterBadge: Boolean = false,
    val hasUnreadMessage: Boolean = false,
    val showBindPayment: Boolean = true,
    val showStudentVerification: Boolean = false,

    val showDeposit: Boolean = false,
    val showSubscription: Boolean = false,
    val showAiChatbot: Boolean = false,

    val showFeedbackRecords: Boolean = false,

    val showReferral: Boolean = false
)
