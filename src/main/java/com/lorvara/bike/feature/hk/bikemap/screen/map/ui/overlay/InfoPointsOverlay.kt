/*
 * Shows info points as markers that start fully transparent and become visible only once a remote
 * icon has been loaded for them. buildMarkerOptions places the marker at the item's float
 * coordinates with alpha 0. onMarkerAdded then tags the marker with its item and, if the item has
 * an icon URL, starts an asynchronous load. The load callback swaps in the icon and raises alpha
 * to 1. If the URL is null or blank, no load starts and the marker stays transparent.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.lorvara.bike.core.model.bikemap.InfoPointModel
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.BikeMapTextFormatter
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay.base.BaseMarkerOverlay
import com.lorvara.bike.feature.hk.bikemap.utils.MapBitmapDescriptorHelper
import com.lorvara.bike.feature.hk.bikemap.utils.MapRemoteIconLoader

/**
 * 资讯点覆盖物。
 *
 * 标记在首次入场时先以 alpha = [HIDDEN_ALPHA] 占位，异步图标解码后
 * 才切换到 alpha = [VISIBLE_ALPHA]。
 */
class InfoPointsOverlay(
    googleMap: GoogleMap,
    private val descriptors: MapBitmapDescriptorHelper,
    private val remoteIconLoader: MapRemoteIconLoader,
    private val textFormatter: BikeMapTextFormatter,
) : BaseMarkerOverlay<InfoPointModel>(googleMap) {

    override val tag: String = "InfoPointsOverlay"

    /**
     * Joins latitude, longitude and label with "|". A null label becomes empty, so 22.3, 114.1 and
     * no label give "22.3|114.1|".
     */
    override fun baseKeyOf(item: InfoPointModel): String =
        "${item.latitude}|${item.longitude}|${item.label.orEmpty()}"

    override fun buildMarkerOptions(item: InfoPointModel): MarkerOptions? {
        if (!item.hasValidLocation()) return null
        return MarkerOptions()
            .position(LatLng(item.latitudeFloat.toDouble(), item.longitudeFloat.toDouble()))
            .title(textFormatter.infoPointTitle(item))
            .alpha(HIDDEN_ALPHA)
    }

    override fun onMarkerAdded(key: String, marker: Marker, item: InfoPointModel) {
        marker.tag = item
        val iconUrl = item.icon
        if (!iconUrl.isNullOrBlank()) {
            // The callback may run after the marker has left the overlay, so containsMarker is
            // checked first. A null descriptor ends the callback without changes. The marker calls
            // are wrapped in runCatching, so any exception they throw is dropped.
            remoteIconLoader.load(url = iconUrl) { bitmap ->
                if (!containsMarker(marker)) return@load
                // The descriptor key is built from the URL, so every item sharing an icon URL
                // passes the same key.
                val descriptor = descriptors.fromBitmap(key = "info_point:$iconUrl", bitmap = bitmap)
                    ?: return@load
                runCatching {
                    marker.setIcon(descriptor)
                    marker.alpha = VISIBLE_ALPHA
                }
            }
        }
    }

    private companion object {
        const val HIDDEN_ALPHA = 0f
        const val VISIBLE_ALPHA = 1f
    }
}
