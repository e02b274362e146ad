package com.lorvara.bike.feature.vn.home

import com.lorvara.bike.core.model.map.MapBoundsModel

/** Pure: derives the map center from the home MAP bounds (top-left / bottom-right rectangle). No `android.*`. */
object VnHomeMapBoundsCalculator {
    /** The rectangle's geometric center: `(long = (left + right) / 2, lat = (top + bottom) / 2)`. */
    fun centerOf(bounds: MapBoundsModel): VnHomeMapCenter = VnHomeMapCenter(
        longitude = (bounds.topLeftLongitude + bounds.bottomRightLongitude) / 2.0,
        latitude = (bounds.topLeftLatitude + bounds.bottomRightLatitude) / 2.0,
    )
}
