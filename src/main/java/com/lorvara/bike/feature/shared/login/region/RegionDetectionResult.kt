package com.lorvara.bike.feature.shared.login.region

/**
 * Result of region detection with scored signals.
 *
 * @property scoreHK Score for Hong Kong
 * @property scoreVN Score for Vietnam
 * @property recommendedRegion Recommended region, or null if none
 * @property shouldSkipSelection True if region selection can be skipped
 * @property signals Raw signal data
 */
data class RegionDetectionResult(
    val scoreHK: Int,
    val scoreVN: Int,
    val recommendedRegion: AppRegion?,
    val shouldSkipSelection: Boolean,
    val signals: DetectionSignals
)
