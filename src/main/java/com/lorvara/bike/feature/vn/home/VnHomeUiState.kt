package com.lorvara.bike.feature.vn.home

import com.google.android.gms.maps.model.LatLng
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.feature.vn.home.data.BannerRatio
import com.lorvara.bike.feature.vn.home.data.HomeBannerItem

/**
 * ALL pre-formatted strings the VN home UI shows. Inert to compose: no logic, flags, or i18n.
 * `mock()` is the loading/empty baseline.
 */
data class VnHomeUiState(
    /** Greeting line. */
    val greeting: String,
    val avatarUrl: String?,
    /** Wallet balance line. */
    val walletAmount: String,
    /** Usable reward-ticket count line. */
    val ticketCount: String,
    /** Usable pass count line. */
    val passCount: String,
    /** "current/total" banner page counter (e.g. "1/5"). */
    val bannerCounter: String,
    /** The carousel's serving aspect. */
    val bannerRatio: BannerRatio,
    /** Opaque banner items in serving order — the carousel pages 1:1 over this list. */
    val banners: List<HomeBannerItem>,
    val weatherItems: List<HomeWeatherItem>,
    val articles: List<HomeArticleItem>,
    val mapCenter: LatLng,
    val mapZoom: Float,
    /** Markers shown on the home map. */
    val mapMarkers: List<HomeMapMarker>,
    /** No-park polygons. Data only; the composable renders them. */
    val noParkAreas: List<NoParkAreaModel>,
    /** True when [mapCenter] comes from the device location. */
    val isUsingCurrentLocation: Boolean,
) {
    /**
     * mock() builds a new placeholder on each call: "--" for wallet and counts, three "--" weather
     * slots and empty lists. The carousel has no pages while bannerCounter still reads "1/1".
     * isUsingCurrentLocation is false because mapCenter is the fixed fallback, not a device fix.
     */
    companion object {
        /**
         * Zoom for the fixed fallback center. Only mock() uses it, so states built elsewhere set
         * their own mapZoom.
         */
        private const val DEFAULT_ZOOM = 16.0f

        /** Placeholder state with empty content and a fixed map center. */
        fun mock(): VnHomeUiState = VnHomeUiState(
            greeting = "",
            avatarUrl = null,
            walletAmount = "--",
            ticketCount = "--",
            passCount = "--",
            bannerCounter = "1/1",
            bannerRatio = BannerRatio.DEFAULT,
            banners = emptyList(),
            weatherItems = listOf(HomeWeatherItem("--"), HomeWeatherItem("--"), HomeWeatherItem("--")),
            articles = emptyList(),
            // Fixed default home-map center.
            mapCenter = LatLng(10.7769, 106.7009),
            mapZoom = DEFAULT_ZOOM,
            mapMarkers = emptyList(),
            noParkAreas = emptyList(),
            isUsingCurrentLocation = false,
        )
    }
}
