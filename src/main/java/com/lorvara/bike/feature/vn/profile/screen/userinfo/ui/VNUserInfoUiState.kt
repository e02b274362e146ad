/*
 * Holds an immutable snapshot of the user info screen. It combines user fields with empty or zero
 * defaults, one busy flag per operation and an optional error message. updateWithUserInfo
 * refreshes only the user fields from a User.
 */
package com.lorvara.bike.feature.vn.profile.screen.userinfo.ui

import com.lorvara.bike.core.model.user.User

/**
 * VN User Info UI state
 */
data class VNUserInfoUiState(
    val userId: String = "",
    val nickname: String = "",
    val phoneNumber: String = "",
    val avatarUrl: String = "",
    val creditScore: Int = 0,
    val isTester: Boolean = false,
    val isLoading: Boolean = false,
    val isUpdatingAvatar: Boolean = false,
    val isUpdatingNickname: Boolean = false,
    val isLoggingOut: Boolean = false,
    val errorMessage: String? = null,
) {
    /**
     * Convert to update user info UI state
     */
    fun updateWithUserInfo(user: User): VNUserInfoUiState {
        // copy keeps every unlisted field, so the busy flags and errorMessage stay as they were
        // and must be reset by the caller; userId becomes its string form, e.g. 42 becomes "42".
        return copy(
            userId = user.userId.toString(),
            nickname = user.nickName,
            phoneNumber = user.phoneNumber,
            avatarUrl = user.avatar,
            creditScore = user.creditValue,
            isTester = user.isTester_2,
        )
    }
}
