package com.lorvara.bike.feature.vn.profile.screen.aboutus.data

/**
 * Data class, so equality compares both item lists element by element.
 */
data class AboutUsUiState(
    val versionText: String,
    val contactItems: List<AboutUsContactItem>,
    val policyItems: List<AboutUsPolicyItem>,
    val copyrightText: String,
)
