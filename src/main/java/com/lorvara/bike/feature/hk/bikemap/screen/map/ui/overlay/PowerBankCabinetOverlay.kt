/*
 * Shows each power-bank cabinet as a marker with one fixed drawable at scale 1.0 and z-index 10.
 * The marker is anchored at the bottom centre, and its info window sits at the top centre. The
 * marker title is taken straight from the item, and the marker's tag holds the item. A cabinet is
 * skipped when it sits exactly at (0, 0) or the drawable yields no descriptor.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.lorvara.assets.R
import com.lorvara.bike.core.model.powerbank.PowerBankCabinetModel
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay.base.BaseMarkerOverlay
import com.lorvara.bike.feature.hk.bikemap.utils.MapBitmapDescriptorHelper

/**
 * 充电宝柜覆盖物。
 *
 * 使用固定 drawable 并 bottom-anchored（cabinet 脚部沉在地面上），
 * 让标注位置与坐标保持一致。
 */
class PowerBankCabinetOverlay(
    googleMap: GoogleMap,
    private val descriptors: MapBitmapDescriptorHelper,
) : BaseMarkerOverlay<PowerBankCabinetModel>(googleMap) {

    override val tag: String = "PowerBankCabinetOverlay"

    /**
     * Prefers a non-blank deviceName. Otherwise it uses "latitude|longitude", so unnamed cabinets
     * at the same point share a key.
     */
    override fun baseKeyOf(item: PowerBankCabinetModel): String =
        item.deviceName?.takeIf { it.isNotBlank() }
            ?: "${item.latitude}|${item.longitude}"

    override fun buildMarkerOptions(item: PowerBankCabinetModel): MarkerOptions? {
        // Only the exact pair (0.0, 0.0) is rejected. A point such as (0.0, 114.1) still gets a
        // marker.
        if (item.latitude == 0.0 && item.longitude == 0.0) return null

        val icon = descriptors.fromResource(
            resId = R.drawable.ic_map_powerbank,
            scale = 1.0f,
        ) ?: return null
        return MarkerOptions()
            .position(LatLng(item.latitude, item.longitude))
            .icon(icon)
            .anchor(ANCHOR_U, ANCHOR_V)
            .zIndex(POWER_BANK_Z_INDEX)
            .title(item.title)
            .infoWindowAnchor(INFO_WINDOW_ANCHOR_U, INFO_WINDOW_ANCHOR_V)
    }

    override fun onMarkerAdded(key: String, marker: Marker, item: PowerBankCabinetModel) {
        marker.tag = item
    }

    private companion object {
        const val POWER_BANK_Z_INDEX = 10f
        const val ANCHOR_U = 0.5f
        const val ANCHOR_V = 1.0f
        const val INFO_WINDOW_ANCHOR_U = 0.5f
        const val INFO_WINDOW_ANCHOR_V = 0.0f
    }
}
