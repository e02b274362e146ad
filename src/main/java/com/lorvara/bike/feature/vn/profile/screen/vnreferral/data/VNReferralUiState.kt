/*
 * Screen state for the referral screen; defaults start in loading, with empty texts, no sections
 * and no error.
 */
package com.lorvara.bike.feature.vn.profile.screen.vnreferral.data

import com.google.gson.JsonElement

data class VNReferralUiState(
    val isLoading: Boolean = true,
    val title: String = "",
    val message: String = "",
    val inviteCode: String = "",
    val shareMessage: String = "",
    val sectionList: List<JsonElement> = emptyList(),
    val errorMessage: String? = null,
)
