/*
 * Maps raw scan or manual text to a dispatch decision, tagging its source as manual or scan.
 */
@file:JvmName("ScanSuccessDispatchKt")

package com.lorvara.bike.feature.scan.ui

fun dispatchScanSuccess(scanContent: String?, isManualInput: Boolean): ScanSuccessDispatch {
    // Null and whitespace-only input both end up ignored.
    val normalized = scanContent?.trim().orEmpty()
    if (normalized.isEmpty()) return ScanSuccessDispatch.VnRentalBlankIgnored
    val inputSource = if (isManualInput) "manual" else "scan"
    return ScanSuccessDispatch.VnRentalClassify(
        scanContent = normalized,
        inputSource = inputSource
    )
}
