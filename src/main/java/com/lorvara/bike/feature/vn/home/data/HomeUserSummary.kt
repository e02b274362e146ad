package com.lorvara.bike.feature.vn.home.data

import com.lorvara.bike.core.model.user.User

/**
 * Home-facing user identity and wallet data used to populate the nav bar and wallet section.
 *
 * Contains only what the Home UI needs — not the full server-side user object.
 *
 * @param nickname      Display name; null when blank.
 * @param avatarUrl     URL to load in the nav bar avatar; null when blank.
 * @param walletAmount  Balance string (e.g. "69.00"); null when blank.
 * @param rideCredit    Ride credit count, exposed as [totalTickets].
 * @param isFreeRide    Active unlimited pass flag. 1 = unlimited pass is active.
 */
data class HomeUserSummary(
    val nickname: String?,
    val avatarUrl: String?,
    val walletAmount: String?,
    val rideCredit: Int,
    val isFreeRide: Int,
) {
    val totalTickets: Int get() = rideCredit

    /**
     * Any value other than 1, including 0 or 2, means no active pass.
     */
    fun hasActivePass(): Boolean = isFreeRide == 1

    companion object {
        /** Convert a nullable [User] to [HomeUserSummary]. Returns null if user is null. */
        fun fromUser(user: User?): HomeUserSummary? = user?.let {
            // Blank strings become null, so the UI treats empty and missing values alike. For
            // example, a nickName of "  " gives a null nickname.
            HomeUserSummary(
                nickname = it.nickName.takeIf { s -> s.isNotBlank() },
                avatarUrl = it.avatar.takeIf { s -> s.isNotBlank() },
                walletAmount = it.money.takeIf { s -> s.isNotBlank() },
                rideCredit = it.rideCredit,
                isFreeRide = it.isFreeRide,
            )
        }
    }
}
