/*
 * Holds the mapped invite screen content: title, message, invite code and the ordered sections.
 */
package com.lorvara.bike.feature.hk.referral.screen.referral.ui

import com.lorvara.bike.feature.hk.referral.screen.referral.ui.model.ReferralSectionItem

data class ReferralInviteData(
    val title: String,
    val message: String,
    val inviteCode: String,
    val sections: List<ReferralSectionItem>,
)
