/*
 * Tracks only whether a nickname save is currently running.
 */
package com.lorvara.bike.feature.vn.profile.screen.userinfo.ui

data class VNEditNicknameUiState(
    val isSaving: Boolean = false
)
