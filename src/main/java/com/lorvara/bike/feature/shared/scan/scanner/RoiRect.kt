package com.lorvara.bike.feature.shared.scan.scanner

/**
 * A rectangle in view pixels, free of Android types so [SharedRoiMath] stays pure. Like RectF, a
 * rectangle whose right is not past its left, or whose bottom is not below its top, is empty.
 */
data class RoiRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
) {
    val isEmpty: Boolean
        get() = left >= right || top >= bottom
}
