package com.lorvara.bike.feature.vn.bikingsession.ui.model

import com.lorvara.bike.core.model.bikingsession.SessionError

/**
 * Error state for UI display
 */
data class ErrorState(
    val error: SessionError,
    val isVisible: Boolean = true,
    val canRetry: Boolean = true,
    val canDismiss: Boolean = true
)
