/*
 * Places a parking marker and a circle of the item's radius at each parking space. The marker and
 * circle share a key in circlesByKey: onMarkerAdded creates the circle and onMarkerRemoved removes
 * it. The icon comes from parkingPinRes when isGeoStyle is false. In geo style,
 * GeoParkingMarkerIconResolver chooses among the default, full and closed resources using the
 * item's full and closed flags. The icon resources and markerScale are mutable fields read on each
 * build. Their setters call invalidateAll only when the value actually changes.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.lorvara.assets.R
import com.lorvara.bike.core.model.bikemap.GeoParkingMarkerIconResolver
import com.lorvara.bike.core.model.bikemap.ParkingSpaceModel
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay.base.BaseMarkerOverlay
import com.lorvara.bike.feature.hk.bikemap.utils.MapBitmapDescriptorHelper

/**
 * 停车点覆盖物，支持两种样式：
 *
 * - 普通停车点：统一使用 [parkingPinRes] 图标。
 * - 地理停车点（[isGeoStyle]）：根据占用状态选图标（空 / 满 / 关闭）。
 *
 * 每个停车点额外绘制一个以 [ParkingSpaceModel.radiusInMeters] 为半径的圆形标注。
 * 圆形生命周期与 marker 绑定，保证数据更新时两者同步销毁。
 */
class ParkingSpaceOverlay(
    googleMap: GoogleMap,
    private val context: Context,
    private val descriptors: MapBitmapDescriptorHelper,
    private val isGeoStyle: Boolean,
) : BaseMarkerOverlay<ParkingSpaceModel>(googleMap) {

    override val tag: String =
        if (isGeoStyle) "ParkingSpaceOverlay(geo)" else "ParkingSpaceOverlay(park)"

    /**
     * Holds one circle per marker key. Insertion order is kept, and an entry is removed when its
     * marker is removed.
     */
    private val circlesByKey = LinkedHashMap<String, Circle>()
    internal var parkingPinRes: Int = R.drawable.ic_map_pin_bike_parking
    private var fullParkingPinRes: Int = R.drawable.ic_map_pin_parking_full
    private var closedParkingPinRes: Int = R.drawable.ic_map_pin_parking_close
    private var markerScale: Float = 1.1f

    /**
     * Equal values return early, so setting the same resource again does not trigger
     * invalidateAll. The same pattern holds for the other three setters.
     */
    fun setParkingPinRes(resId: Int) {
        if (parkingPinRes == resId) return
        parkingPinRes = resId
        invalidateAll()
    }

    fun setFullParkingPinRes(resId: Int) {
        if (fullParkingPinRes == resId) return
        fullParkingPinRes = resId
        invalidateAll()
    }

    fun setClosedParkingPinRes(resId: Int) {
        if (closedParkingPinRes == resId) return
        closedParkingPinRes = resId
        invalidateAll()
    }

    fun setMarkerScale(scale: Float) {
        if (markerScale == scale) return
        markerScale = scale
        invalidateAll()
    }

    /**
     * The key is coordinates only, so two spaces at identical latitude and longitude give the same
     * key.
     */
    override fun baseKeyOf(item: ParkingSpaceModel): String =
        "${item.latitude}|${item.longitude}"

    /**
     * The chosen resource is scaled by markerScale, which starts at 1.1. A null descriptor means
     * no options for the item.
     */
    override fun buildMarkerOptions(item: ParkingSpaceModel): MarkerOptions? {
        if (!item.hasValidLocation()) return null
        val iconRes = resolveIconRes(item)
        val icon = descriptors.fromResource(resId = iconRes, scale = markerScale)
            ?: return null
        return MarkerOptions()
            .position(item.toLatLng())
            .icon(icon)
            .zIndex(15f)
    }

    override fun onMarkerAdded(key: String, marker: Marker, item: ParkingSpaceModel) {
        marker.tag = item
        // The circle's radius is taken in metres from getRadiusInMeters. Its stroke width is
        // rounded to whole pixels by dip2px. If addCircle throws, the exception is dropped and no
        // map entry is written, but the marker keeps its tag.
        val circle = runCatching {
            googleMap.addCircle(
                CircleOptions()
                    .center(item.toLatLng())
                    .radius(item.getRadiusInMeters().toDouble())
                    .fillColor(ContextCompat.getColor(context, R.color.theme_light_color_translucent))
                    .strokeColor(ContextCompat.getColor(context, R.color.theme_light_color))
                    .strokeWidth(CIRCLE_STROKE_WIDTH_DP.dip2px())
            )
        }.getOrNull() ?: return
        circlesByKey[key] = circle
    }

    /**
     * Having no stored circle for the key, for example because creation failed, is a no-op. Any
     * exception from removing the circle is swallowed.
     */
    override fun onMarkerRemoved(key: String, item: ParkingSpaceModel) {
        val circle = circlesByKey.remove(key) ?: return
        runCatching { circle.remove() }
    }

    private fun resolveIconRes(item: ParkingSpaceModel): Int {
        if (!isGeoStyle) return parkingPinRes
        return GeoParkingMarkerIconResolver.resolve(
            defaultIconRes = parkingPinRes,
            fullIconRes = fullParkingPinRes,
            closedIconRes = closedParkingPinRes,
            isFull = item.isGeoParkingFull(),
            isClosed = item.isGeoParkingClosed(),
        )
    }

    private fun ParkingSpaceModel.toLatLng(): LatLng =
        LatLng(getLatitudeFloat().toDouble(), getLongitudeFloat().toDouble())

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 1.2 dp at density
     * 2.75 gives 3.3 + 0.5 = 3.8, which becomes 3.0.
     */
    private fun Float.dip2px(): Float =
        (this * context.resources.displayMetrics.density + 0.5f).toInt().toFloat()

    private companion object {
        const val CIRCLE_STROKE_WIDTH_DP = 1.2f
    }
}
