/*
 * Lets Android code use the ROI checks with RectF values by converting each RectF into RoiRect,
 * calling SharedRoiMath, and converting the result back.
 */
package com.lorvara.bike.feature.shared.scan.scanner

import android.graphics.RectF

/**
 * Android adapter for [SharedRoiMath], accepting Android [RectF] values.
 */
object SharedRoiGate {
    data class Candidate(
        val rawValue: String,
        val format: SharedBarcodeFormat,
        val boundsInView: RectF
    )

    @JvmStatic
    fun isCenterInside(barcode: RectF, roi: RectF): Boolean {
        return SharedRoiMath.isCenterInside(barcode.toRoi(), roi.toRoi())
    }

    @JvmStatic
    fun selectFirstInsideRoi(candidates: List<Candidate>, roi: RectF): Candidate? {
        // The core math works only on RoiRect, so every candidate is copied into the core
        // Candidate type, keeping list order.
        val coreCandidates = candidates.map { candidate ->
            SharedRoiMath.Candidate(
                rawValue = candidate.rawValue,
                format = candidate.format,
                boundsInView = candidate.boundsInView.toRoi()
            )
        }

        // Selection is done by SharedRoiMath; an empty ROI, an empty list or no hit returns null
        // here.
        val selected = SharedRoiMath.selectFirstInsideRoi(coreCandidates, roi.toRoi()) ?: return null

        // Looks up the caller's own Candidate by value so the original RectF instance is returned;
        // bounds are compared as RoiRect because RoiRect is compared by value. A freshly built
        // Candidate is returned only if no match is found.
        return candidates.firstOrNull { candidate ->
            candidate.rawValue == selected.rawValue &&
                candidate.format == selected.format &&
                candidate.boundsInView.toRoi() == selected.boundsInView
        } ?: Candidate(
            rawValue = selected.rawValue,
            format = selected.format,
            boundsInView = selected.boundsInView.toRectF()
        )
    }

    /**
     * Android-facing wrapper over the default ROI calculation, with the same 0.65 default
     * fraction.
     */
    @JvmStatic
    fun defaultCenterSquareRoi(
        viewWidth: Int,
        viewHeight: Int,
        fraction: Float = 0.65f
    ): RectF {
        return SharedRoiMath.defaultCenterSquareRoi(
            viewWidth = viewWidth,
            viewHeight = viewHeight,
            fraction = fraction
        ).toRectF()
    }

    private fun RectF.toRoi(): RoiRect {
        return RoiRect(
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
    }

    private fun RoiRect.toRectF(): RectF {
        return RectF(left, top, right, bottom)
    }
}
