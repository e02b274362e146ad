/*
 * Draws each kiosk as a marker with one fixed drawable at z-index 5. The anchor sits at the bottom
 * centre of the icon, and the info window opens at its top centre. A kiosk is skipped when its
 * location is invalid or the drawable yields no descriptor. Each marker's tag holds its item.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.lorvara.assets.R
import com.lorvara.bike.core.model.bikemap.KioskMarkerModel
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.BikeMapTextFormatter
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay.base.BaseMarkerOverlay
import com.lorvara.bike.feature.hk.bikemap.utils.MapBitmapDescriptorHelper

/**
 * 自助亭覆盖物。
 *
 * 自助亭统一使用固定 drawable 作为标注图标，
 * bottom-anchored 以便 marker 坐标恰好落在亭子的底部。
 */
class KioskOverlay(
    googleMap: GoogleMap,
    private val descriptors: MapBitmapDescriptorHelper,
    private val textFormatter: BikeMapTextFormatter,
) : BaseMarkerOverlay<KioskMarkerModel>(googleMap) {

    override val tag: String = "KioskOverlay"

    /**
     * Uses the id when it is non-null and not blank. Otherwise it falls back to
     * "latitude|longitude", so kiosks without ids that share coordinates produce the same key.
     */
    override fun baseKeyOf(item: KioskMarkerModel): String =
        item.id?.takeIf { it.isNotBlank() } ?: "${item.latitude}|${item.longitude}"

    /**
     * Returns null, and so builds no options, when the location check fails or fromResource
     * returns null.
     */
    override fun buildMarkerOptions(item: KioskMarkerModel): MarkerOptions? {
        if (!item.hasValidLocation()) return null
        val icon = descriptors.fromResource(
            resId = R.drawable.ic_map_pin_loco_kiosk2026,
        ) ?: return null
        return MarkerOptions()
            .position(LatLng(item.latitudeDouble, item.longitudeDouble))
            .icon(icon)
            .anchor(ANCHOR_U, ANCHOR_V)
            .zIndex(KIOSK_Z_INDEX)
            .title(textFormatter.kioskTitle(item))
            .infoWindowAnchor(INFO_WINDOW_ANCHOR_U, INFO_WINDOW_ANCHOR_V)
    }

    override fun onMarkerAdded(key: String, marker: Marker, item: KioskMarkerModel) {
        marker.tag = item
    }

    private companion object {
        const val KIOSK_Z_INDEX = 5f
        /**
         * Anchor (0.5, 1.0) is the horizontal centre of the bottom edge. The info window anchor
         * (0.5, 0.0) is the centre of the top edge.
         */
        const val ANCHOR_U = 0.5f
        const val ANCHOR_V = 1.0f
        const val INFO_WINDOW_ANCHOR_U = 0.5f
        const val INFO_WINDOW_ANCHOR_V = 0.0f
    }
}
