/*
 * Results of an accept call. The view model maps each one to an effect and passes Failed's message
 * and toast flag into ShowError.
 */
package com.lorvara.bike.feature.hk.announcement.screen.announcement.ui.model

sealed interface HkAnnouncementAcceptResult {
    data object Accepted : HkAnnouncementAcceptResult

    data object Unauthorized : HkAnnouncementAcceptResult

    data class Failed(
        val message: String?,
        val showLoadingFailedToast: Boolean,
    ) : HkAnnouncementAcceptResult
}
