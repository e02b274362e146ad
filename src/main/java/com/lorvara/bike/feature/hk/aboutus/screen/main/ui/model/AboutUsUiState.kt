package com.lorvara.bike.feature.hk.aboutus.screen.main.ui.model

/**
 * Screen state holding the version text and the rows, both empty by default.
 */
data class AboutUsUiState(
    val versionName: String = "",
    val items: List<AboutListItem> = emptyList()
)
