package com.lorvara.bike.feature.vn.bikingsession.ui.model

import kotlin.time.Duration

/**
 * UI state for biking session
 */
data class BikingUiState(
    val isLoading: Boolean = false,
    val isUnlocking: Boolean = false,
    val isLocking: Boolean = false,
    val isControllingLight: Boolean = false,
    val isPlayingVoice: Boolean = false,
    val isControllingEBike: Boolean = false,
    val isCheckingStatus: Boolean = false,
    val isBluetoothConnected: Boolean = false,
    val isDeviceReady: Boolean = false,
    val isBiking: Boolean = false,
    val sessionDuration: Duration? = null,
    val currentCost: String? = null,
    val errorState: ErrorState? = null,
    val lastEvent: String? = null,
    val showingDialog: String? = null
)
