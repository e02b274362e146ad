/*
 * Turns each area into one polygon, styled by its string level. buildPolygonOptions converts the
 * area to a LatLng list and rejects lists with fewer than three points. It then picks fill colour,
 * stroke colour and stroke width from the level. Levels "1" to "4" use colour resources read
 * through the context on each build. Levels "5" and "6" use fixed ARGB constants.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.PolygonOptions
import com.lorvara.assets.R
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay.base.BasePolygonOverlay
import com.lorvara.bike.feature.hk.bikemap.utils.PolygonHitTestHelper

/**
 * 禁停 / 骑行片区覆盖物。
 *
 * 每个片区实体渲染为一个 [PolygonOptions]。`level == "6"` 是共享骑行路径，
 * 并额外画一条蓝色描边。
 */
class NoParkAreaOverlay(
    googleMap: GoogleMap,
    private val context: Context,
) : BasePolygonOverlay(googleMap) {

    override val tag: String = "NoParkAreaOverlay"

    override fun buildPolygonOptions(area: NoParkAreaModel): PolygonOptions? {
        val points = PolygonHitTestHelper.toLatLngList(area)
        // A polygon needs at least three vertices, so an area with 0 to 2 points gets no options.
        if (points.size < 3) return null
        return PolygonOptions()
            .fillColor(fillColorFor(area.level))
            .strokeColor(strokeColorFor(area.level))
            .strokeWidth(strokeWidthFor(area.level))
            .addAll(points)
    }

    // ----- 各 level 的样式 -----

    @ColorInt
    private fun strokeColorFor(level: String?): Int = when (level) {
        // A null level, or any level other than "1" to "6", falls back to the red resource, both
        // here and in fillColorFor.
        LEVEL_ORANGE -> color(R.color.orange)
        LEVEL_RED -> color(R.color.red)
        LEVEL_YELLOW -> color(R.color.yellow)
        LEVEL_GREY -> color(R.color.grey600)
        LEVEL_BIKE_PATH -> BIKE_PATH_COLOR
        LEVEL_SHARED_PATH -> SHARED_PATH_STROKE
        else -> color(R.color.red)
    }

    @ColorInt
    private fun fillColorFor(level: String?): Int = when (level) {
        LEVEL_ORANGE -> color(R.color.orange_with_opacity)
        LEVEL_RED -> color(R.color.red_with_opacity)
        LEVEL_YELLOW -> color(R.color.yellow_with_opacity)
        LEVEL_GREY -> color(R.color.grey_with_opacity)
        LEVEL_BIKE_PATH -> BIKE_PATH_COLOR
        LEVEL_SHARED_PATH -> SHARED_PATH_FILL
        else -> color(R.color.red_with_opacity)
    }

    /**
     * Only the shared-path level gets a stroke: 2 dp times the display density, for example 2 ×
     * 3.0 = 6 px. Every other level gets width 0, so the stroke colour chosen for those levels is
     * not drawn.
     */
    private fun strokeWidthFor(level: String?): Float = when (level) {
        LEVEL_SHARED_PATH -> LEVEL_SHARED_PATH_STROKE_DP * context.resources.displayMetrics.density
        else -> 0f
    }

    @ColorInt
    private fun color(@ColorRes colorRes: Int): Int =
        ContextCompat.getColor(context, colorRes)

    private companion object {
        const val LEVEL_ORANGE = "1"
        const val LEVEL_RED = "2"
        const val LEVEL_YELLOW = "3"
        const val LEVEL_GREY = "4"
        const val LEVEL_BIKE_PATH = "5"
        const val LEVEL_SHARED_PATH = "6"

        const val LEVEL_SHARED_PATH_STROKE_DP = 2f

        // 半透明白色，供 level == "5"（骑行路径）的填充与描边使用。
        @ColorInt
        val BIKE_PATH_COLOR: Int = Color.parseColor("#99FFFFFF")

        // Used only as the stroke colour for level "6". The level's fill uses SHARED_PATH_FILL
        // below.
        @ColorInt
        val SHARED_PATH_STROKE: Int = Color.parseColor("#FF0091DA")

        @ColorInt
        val SHARED_PATH_FILL: Int = Color.parseColor("#5966BDE9")
    }
}
