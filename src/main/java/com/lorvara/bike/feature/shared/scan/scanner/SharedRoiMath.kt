/*
 * Decides which detected barcode lies in a region of interest by testing whether the center of
 * each box falls inside the ROI. It also computes a default square ROI centered in the view.
 */
package com.lorvara.bike.feature.shared.scan.scanner

/**
 * Pure geometry helper for barcode ROI filtering.
 */
object SharedRoiMath {
    data class Candidate(
        val rawValue: String,
        val format: SharedBarcodeFormat,
        val boundsInView: RoiRect
    )

    @JvmStatic
    fun isCenterInside(barcode: RoiRect, roi: RoiRect): Boolean {
        /**
         * An empty barcode box or ROI never counts as a hit.
         */
        if (barcode.isEmpty || roi.isEmpty) {
            return false
        }

        val centerX = (barcode.left + barcode.right) / 2f
        val centerY = (barcode.top + barcode.bottom) / 2f
        /**
         * All four edges are inclusive, so a center lying exactly on the ROI border still counts
         * as inside.
         */
        return centerX >= roi.left &&
            centerX <= roi.right &&
            centerY >= roi.top &&
            centerY <= roi.bottom
    }

    @JvmStatic
    fun selectFirstInsideRoi(candidates: List<Candidate>, roi: RoiRect): Candidate? {
        if (roi.isEmpty || candidates.isEmpty()) {
            return null
        }

        // Returns the first hit in list order, not the one nearest the ROI center.
        return candidates.firstOrNull { candidate ->
            isCenterInside(candidate.boundsInView, roi)
        }
    }

    @JvmStatic
    fun defaultCenterSquareRoi(
        viewWidth: Int,
        viewHeight: Int,
        fraction: Float = 0.65f
    ): RoiRect {
        // A non-positive width or height yields an all-zero rect rather than a negative size.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return RoiRect(0f, 0f, 0f, 0f)
        }

        // Example: for a 1080x1920 view at 0.65, base is 702, giving left 189, top 609, right 891
        // and bottom 1311.
        val safeFraction = fraction.coerceIn(0.2f, 0.95f)
        val base = (minOf(viewWidth, viewHeight) * safeFraction)
        val left = (viewWidth - base) / 2f
        val top = (viewHeight - base) / 2f
        val right = left + base
        val bottom = top + base
        return RoiRect(left, top, right, bottom)
    }

}
