/*
 * Draws shared-path areas as filled polygons using the hk_shared_path colours. Each area is turned
 * into a vertex list and skipped when it cannot form a polygon. BikeMapOverlayManager hit-tests
 * these areas only when no no-park area contains the click.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.PolygonOptions
import com.lorvara.assets.R
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay.base.BasePolygonOverlay
import com.lorvara.bike.feature.hk.bikemap.utils.PolygonHitTestHelper

/**
 * 香港共享單車徑區域 Polygon overlay。
 *
 * 與 [NoParkAreaOverlay] 結構對稱，使用 hk_shared_path 的填色與邊框色；
 * 頂點少於 3 個的 area 不繪製。
 */
class HkSharedPathAreaOverlay(
    googleMap: GoogleMap,
    private val context: Context,
) : BasePolygonOverlay(googleMap) {

    override val tag = "HkSharedPathAreaOverlay"

    override fun buildPolygonOptions(area: NoParkAreaModel): PolygonOptions? {
        val vertices = PolygonHitTestHelper.toLatLngList(area)
        // Fewer than three vertices cannot enclose an area, so null leaves that area undrawn.
        if (vertices.size < 3) return null

        return PolygonOptions()
            .fillColor(ContextCompat.getColor(context, R.color.hk_shared_path_fill))
            .strokeColor(ContextCompat.getColor(context, R.color.hk_shared_path_stroke))
            .strokeWidth(dip2px(STROKE_WIDTH_DP))
            .addAll(vertices)
    }

    /**
     * Adds 0.5 and then truncates to round to whole pixels: at density 2.0, 1.2 dp gives 2.4 + 0.5
     * = 2.9, which becomes 2 px; at density 3.0 it gives 4.1, which becomes 4 px.
     */
    private fun dip2px(dp: Float): Float =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt().toFloat()

    private companion object {
        const val STROKE_WIDTH_DP = 1.2f
    }
}
