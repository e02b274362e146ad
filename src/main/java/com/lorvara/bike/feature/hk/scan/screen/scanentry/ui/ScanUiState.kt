/*
 * Immutable scan screen state whose flags all default to false until a caller supplies others.
 */
package com.lorvara.bike.feature.hk.scan.screen.scanentry.ui

data class ScanUiState(
    val isAdminCapable: Boolean = false,
    val isAdminMode: Boolean = false,
    val isTorchOn: Boolean = false,
    /** true 表示正在進行 pre-scan multi-ride check */
    val isCheckingMultiRide: Boolean = false,
)
