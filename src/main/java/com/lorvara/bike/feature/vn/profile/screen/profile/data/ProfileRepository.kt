/*
 * Builds the profile screen state by starting from ProfileUiState.mock() and overlaying values
 * read from shared preferences: the stored user, trade info and two message timestamps. Each
 * absent or invalid user field falls back to the mock value. Visibility flags come from the
 * constants below, except student verification, which follows the stored trade info. The unread
 * flag is the only value taken from the caller's previous state, and only when no message time is
 * stored.
 */
package com.lorvara.bike.feature.vn.profile.screen.profile.data

import android.content.Context
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.bean.TradeInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProfileRepository @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * The previous state is read only for hasUnreadMessage; every other field is rebuilt on each
     * call.
     */
    fun loadProfileUiState(previous: ProfileUiState): ProfileUiState {
        val mock = ProfileUiState.mock()
        val user = SharedPrefsUtils.getObject(
            context,
            "com.lorvara.sharePrefs.user",
            User::class.java
        )
        val tradeInfo = SharedPrefsUtils.getObject(
            context,
            "com.lorvara.sharePrefs.tradeInfo",
            TradeInfo::class.java
        )
        val allowedFeatures = tradeInfo?.allowedFeatures
        val lastUserMessageAt = SharedPrefsUtils.getObject(
            context,
            "com.lorvara.sharePrefs.lastUserMessageAt",
            Date::class.java
        )
        val lastViewedUserMessageAt = SharedPrefsUtils.getObject(
            context,
            "com.lorvara.sharePrefs.lastViewedUserMessageAt",
            Date::class.java
        )
        // Computed but not applied; feedback records are always hidden.
        val showFeedbackRecords = allowedFeatures?.responseByCs ?: mock.showFeedbackRecords

        // For example, userId 0 or below becomes the mock "", a null creditValue shows "--" and 85
        // shows "85". Student verification is shown only when trade info is present and
        // studentOffer is true.
        return mock.copy(
            userId = user?.userId?.takeIf { it > 0 }?.toString() ?: mock.userId,
            nickname = user?.nickName?.takeIf { it.isNotBlank() } ?: mock.nickname,
            phoneNumber = user?.phoneNumber?.takeIf { it.isNotBlank() } ?: mock.phoneNumber,
            creditScore = user?.creditValue?.toString() ?: mock.creditScore,
            avatarUrl = user?.avatar?.takeIf { it.isNotBlank() } ?: mock.avatarUrl,
            hasUnreadMessage = hasUnreadMessage(lastUserMessageAt, lastViewedUserMessageAt)
                ?: previous.hasUnreadMessage,
            showLinkPayment = VN_SHOW_LINK_PAYMENT,
            showStudentVerification = allowedFeatures?.studentOffer == true,
            showSubscribedPlan = VN_SHOW_SUBSCRIBED_PLAN,
            showInviteFriends = VN_SHOW_INVITE_FRIENDS,
            showFeedbackRecords = false,
            showFaultReport = VN_SHOW_FAULT_REPORT
        )
    }

    /**
     * Returns null when no message time is stored, so the caller keeps its previous flag.
     * Otherwise the result is true if nothing was ever viewed or the message is strictly later:
     * equal timestamps give false.
     */
    private fun hasUnreadMessage(
        lastUserMessageAt: Date?,
        lastViewedUserMessageAt: Date?
    ): Boolean? {
        if (lastUserMessageAt == null) return null
        return lastViewedUserMessageAt == null || lastUserMessageAt.after(lastViewedUserMessageAt)
    }

    /**
     * Compile-time visibility switches applied to every state this repository builds.
     */
    private companion object {
        const val VN_SHOW_LINK_PAYMENT = false
        const val VN_SHOW_SUBSCRIBED_PLAN = false
        const val VN_SHOW_INVITE_FRIENDS = false
        const val VN_SHOW_REPORT = false
        const val VN_SHOW_FAULT_REPORT = true
    }
}
