/*
 * Immutable referral screen state whose defaults mean still loading, with empty strings, no
 * sections and no error.
 */
package com.lorvara.bike.feature.hk.referral.screen.referral.ui

import com.lorvara.bike.feature.hk.referral.screen.referral.ui.model.ReferralSectionItem

data class ReferralUiState(
    val isLoading: Boolean = true,
    val title: String = "",
    val inviteCode: String = "",
    val shareMessage: String = "",
    val sections: List<ReferralSectionItem> = emptyList(),
    val errorMessage: String? = null
) {
    /**
     * True only after loading finishes with a non-empty invite code.
     */
    val isActionEnabled: Boolean
        get() = isLoading.not() && inviteCode.isNotEmpty()
}
