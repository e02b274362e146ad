package com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.lorvara.assets.R
import com.lorvara.bike.core.model.EventConfig
import com.lorvara.bike.core.model.bikemap.BikeMarkerModel
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay.base.BaseMarkerOverlay
import com.lorvara.bike.feature.hk.bikemap.utils.MapBitmapDescriptorHelper
import com.lorvara.bike.feature.hk.bikemap.utils.MapRemoteIconLoader

/**
 * 單車位置 overlay。
 *
 * 支援項目：
 *  - 按 iconType 切換 sponsor icon（見 [EventConfig]，取其 drawable res id）
 *  - allowCouponBike 開時切換到 bikefreecard icon 或服務端下發的 specialIcon
 *  - marker 的 tag 指向 [BikeMarkerModel] 以便查詳情
 *
 * **key 策略**：使用 [BikeMarkerModel.id]，id 為空時改用 `lat|lng` 組合。
 *
 * **allowCouponBike 是整體重繪訊號**：因為它影響整批 marker 的 icon 選擇，toggle 時
 * 透過 [invalidateAll] 重刷全部。
 */
class BikePositionOverlay(
    googleMap: GoogleMap,
    private val descriptors: MapBitmapDescriptorHelper,
    private val remoteIconLoader: MapRemoteIconLoader,
) : BaseMarkerOverlay<BikeMarkerModel>(googleMap) {

    override val tag = "BikePositionOverlay"

    /** 預設 pin（非 sponsor、非 coupon 時用）。 */
    private var defaultPinRes: Int = R.drawable.ic_map_pin_bike

    /** BikeFreeCard 折扣優惠開關。開啟時將可折扣的單車標記改為 bikefreecard icon。 */
    private var allowCouponBike: Boolean = true

    fun setDefaultBikePinRes(resId: Int) {
        // Setting the same value is a no-op, so calling this on every update does not redraw all
        // bike markers.
        if (defaultPinRes == resId) return
        defaultPinRes = resId
        invalidateAll()
    }

    fun setAllowCouponBike(allow: Boolean) {
        if (allowCouponBike == allow) return
        allowCouponBike = allow
        invalidateAll()
    }

    override fun baseKeyOf(item: BikeMarkerModel): String {
        // A null or blank id falls back to coordinates, e.g. "22.3|114.1". Two such bikes at the
        // same coordinates share one key.
        val itemId = item.id?.takeUnless { it.isBlank() }
        return itemId ?: "${item.latitude}|${item.longitude}"
    }

    /**
     * 建構 [MarkerOptions]，icon 依 item 由 [resolveIconRes] 決定；位置無效或 icon 取不到時回 null。
     */
    override fun buildMarkerOptions(item: BikeMarkerModel): MarkerOptions? {
        // Bikes without a valid location get no marker.
        if (!item.hasValidLocation()) return null
        val iconRes = resolveIconRes(item)
        val desc = descriptors.fromResource(iconRes, 1f)
            ?: return null
        return MarkerOptions()
            .position(LatLng(item.latitudeFloat.toDouble(), item.longitudeFloat.toDouble()))
            .icon(desc)
            // 底邊中心對齊單車位置
            .anchor(ANCHOR_U, ANCHOR_V)
            .zIndex(10f)
            // infoWindow 釘在 icon 頂端
            .infoWindowAnchor(INFO_WINDOW_ANCHOR_U, INFO_WINDOW_ANCHOR_V)
    }

    override fun onMarkerAdded(key: String, marker: Marker, item: BikeMarkerModel) {
        marker.tag = item
        // 無 sponsor icon 時，載入服務端下發的 specialIcon
        if (sponsorIconRes(item) == null && allowCouponBike && item.isSpecialIcon()) {
            item.specialIcon?.let { url ->
                remoteIconLoader.load(url) { bitmap ->
                    if (!containsMarker(marker)) {
                        return@load
                    }
                    // The key is built from the URL, so bikes sharing a specialIcon URL reuse one
                    // descriptor.
                    val cacheKey = "special_icon:$url"
                    val desc = descriptors.fromBitmap(cacheKey, bitmap) ?: return@load
                    // setIcon can fail on a marker that went away between the check above and this
                    // call.
                    runCatching { marker.setIcon(desc) }
                }
            }
        }
    }

    /** 決定用哪個 icon drawable res id：sponsor > coupon card > default */
    private fun resolveIconRes(item: BikeMarkerModel): Int {
        // Precedence is sponsor, then coupon card (only while allowCouponBike is on), then the
        // default pin.
        sponsorIconRes(item)?.let { return it }
        if (allowCouponBike && item.hasCouponCard()) return R.drawable.ic_bikefreecard
        return defaultPinRes
    }

    /**
     * 依 iconType 查 [EventConfig] 取 sponsor icon res id；沒有對應設定時回 null。
     */
    private fun sponsorIconRes(item: BikeMarkerModel): Int? =
        EventConfig.getConfig(item.iconType)?.sponsorIconRes

    private companion object {
        /**
         * 單車 pin anchor：u=0.5 (底邊中心)、v=1.0 (底邊)，讓 pin 貼在單車位置上。
         */
        const val ANCHOR_U = 0.5f
        const val ANCHOR_V = 1.0f

        /**
         * Info window anchor：釘在 icon 頂端中心。
         */
        const val INFO_WINDOW_ANCHOR_U = 0.5f
        const val INFO_WINDOW_ANCHOR_V = 0.0f
    }
}
