/*
 * Holds the home screen's state in one StateFlow and fills it from user, weather, banner and map
 * sources, each loaded in its own coroutine on viewModelScope. Each update copies the current
 * state and replaces only the fields that load produced. Failures are logged and keep the old
 * values, except weather, which switches to placeholders. A map refresh runs the marker and
 * no-park fetches side by side, and each carries a request counter so that only the newest request
 * may write its result.
 */
package com.lorvara.bike.feature.vn.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.lorvara.bike.core.model.map.MapBoundsModel
import com.lorvara.bike.core.utils.VNMoneyFormatter
import com.lorvara.bike.feature.vn.bikemap.screen.map.ui.BikeMapRepository
import com.lorvara.bike.feature.vn.home.data.BannerRatio
import com.lorvara.bike.feature.vn.home.data.HomeBannerItem
import com.lorvara.bike.feature.vn.home.data.HomeBannerRemoteDataSource
import com.lorvara.bike.feature.vn.home.data.HomeMapRemoteDataSource
import com.lorvara.bike.feature.vn.home.data.HomeUserDataSource
import com.lorvara.bike.feature.vn.home.data.HomeUserSummary
import com.lorvara.bike.feature.vn.home.data.HomeWeatherRemoteDataSource
import com.lorvara.bike.feature.vn.home.data.HomeWeatherSummary
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class VnHomeViewModel @Inject constructor(
    private val homeMapRemoteDataSource: HomeMapRemoteDataSource,
    private val bikeMapRepository: BikeMapRepository,
    private val homeUserDataSource: HomeUserDataSource,
    private val homeWeatherRemoteDataSource: HomeWeatherRemoteDataSource,
    private val homeBannerRemoteDataSource: HomeBannerRemoteDataSource,
) : ViewModel() {
    // Incremented per request so that responses from outdated requests are ignored.
    private var mapRequestId = 0L
    /**
     * This is kept apart from mapRequestId so that each of the two fetches started by
     * refreshMapContent checks its own staleness.
     */
    private var noParkRequestId = 0L

    /**
     * The screen starts from mock values. Any field that no load replaces keeps its mock value,
     * such as greeting when the nickname is null.
     */
    private val _uiState = MutableStateFlow(VnHomeUiState.mock())
    val uiState: StateFlow<VnHomeUiState> = _uiState.asStateFlow()

    fun refreshUserSummary() {
        viewModelScope.launch {
            // A null user or summary leaves the state unchanged and logs nothing.
            val user = homeUserDataSource.fetchAndCacheUser() ?: return@launch
            val summary = HomeUserSummary.fromUser(user) ?: return@launch
            applyUserSummary(summary)
        }
    }

    /**
     * Greeting and wallet fall back to their current values when null. avatarUrl and ticketCount
     * are always overwritten, so a null avatarUrl clears any earlier one.
     */
    private fun applyUserSummary(summary: HomeUserSummary) {
        val current = _uiState.value
        _uiState.value =
            current.copy(
                greeting = summary.nickname ?: current.greeting,
                avatarUrl = summary.avatarUrl,
                walletAmount = summary.walletAmount?.let(VNMoneyFormatter::format)
                    ?: current.walletAmount,
                ticketCount = summary.totalTickets.toString(),
            )
    }

    fun loadWeather(
        lat: Double,
        lon: Double,
    ) {
        viewModelScope.launch {
            try {
                val response = homeWeatherRemoteDataSource.getWeatherHourly(lat, lon)
                val weatherSummary = HomeWeatherSummary.fromWeatherResponse(response)

                // A response with no usable data shows placeholders instead of keeping older
                // weather.
                if (weatherSummary == null) {
                    Timber.d("VnHomeViewModel: No weather data, showing placeholder")
                    setWeatherUnavailable()
                    return@launch
                }

                _uiState.value =
                    _uiState.value.copy(
                        weatherItems = weatherSummary.toWeatherItems(),
                    )
            } catch (e: Exception) {
                Timber.w(e, "VnHomeViewModel: Failed to load weather, showing placeholder")
                setWeatherUnavailable()
            }
        }
    }

    /**
     * Three "--" items are shown in place of real weather. It is public, so callers can force the
     * placeholder directly.
     */
    fun setWeatherUnavailable() {
        _uiState.value =
            _uiState.value.copy(
                weatherItems =
                    listOf(
                        HomeWeatherItem("--"),
                        HomeWeatherItem("--"),
                        HomeWeatherItem("--"),
                    ),
            )
    }

    fun loadBanners() {
        viewModelScope.launch {
            try {
                val result = homeBannerRemoteDataSource.getBanners()
                result.onSuccess { section ->
                    val bannerItems =
                        section.items.mapNotNull {
                            // Items that from() maps to null are dropped, so the banner count can
                            // be lower than section.items.size.
                            HomeBannerItem.from(it)
                        }
                    val ratio =
                        BannerRatio(
                            width = section.ratio.width,
                            height = section.ratio.height,
                        )
                    Timber.d(
                        "VnHomeViewModel: getBanners success, count=%d, ratio=%dx%d",
                        bannerItems.size,
                        ratio.width,
                        ratio.height,
                    )
                    // An empty result leaves the previous banners in place (at first the mock
                    // ones). The counter starts at the first banner: 4 banners gives "1/4".
                    if (bannerItems.isNotEmpty()) {
                        _uiState.value =
                            _uiState.value.copy(
                                banners = bannerItems,
                                bannerRatio = ratio,
                                bannerCounter = "1/${bannerItems.size}",
                            )
                    } else {
                        Timber.d("VnHomeViewModel: No banners received")
                    }
                }.onFailure { error ->
                    Timber.w(error, "VnHomeViewModel: Failed to load banners")
                }
            } catch (e: Exception) {
                // This catches exceptions thrown by getBanners itself or inside the onSuccess
                // block, which are separate from a failed Result.
                Timber.w(e, "VnHomeViewModel: Exception while loading banners")
            }
        }
    }

    /**
     * Camera values are written to the state before the fetch. The bounds are only used for the
     * fetch and are never stored.
     */
    fun updateMapPreview(
        center: LatLng,
        zoom: Float,
        bounds: MapBoundsModel,
        isUsingCurrentLocation: Boolean,
    ) {
        _uiState.value =
            _uiState.value.copy(
                mapCenter = center,
                mapZoom = zoom,
                isUsingCurrentLocation = isUsingCurrentLocation,
            )
        refreshMapContent(bounds)
    }

    fun refreshMapContent(bounds: MapBoundsModel) {
        refreshMarkers(bounds)
        refreshNoParkAreas(bounds)
    }

    private fun refreshMarkers(bounds: MapBoundsModel) {
        // The id is taken before launching. If calls 1 and 2 overlap and 1 finishes last, 1 !=
        // mapRequestId (2), so its markers are dropped. Failures are logged whether or not the
        // request is stale.
        val id = ++mapRequestId
        viewModelScope.launch {
            try {
                val markers =
                    homeMapRemoteDataSource.fetchMarkers(bounds)
                if (id == mapRequestId) {
                    _uiState.value = _uiState.value.copy(mapMarkers = markers)
                }
            } catch (e: Exception) {
                Timber.w(e, "VnHomeViewModel: Failed to fetch map markers")
            }
        }
    }

    private fun refreshNoParkAreas(bounds: MapBoundsModel) {
        val id = ++noParkRequestId
        // Only the centre of the bounds is sent to the repository, not the bounds themselves.
        val center = VnHomeMapBoundsCalculator.centerOf(bounds)
        viewModelScope.launch {
            try {
                // The flow may emit several results. Each success is checked against the latest
                // id, so an older flow can keep being collected while its emissions are ignored
                // once a newer refresh has started.
                bikeMapRepository
                    .getNoParkAreas(
                        centerLng = center.longitude,
                        centerLat = center.latitude,
                    ).collect { result ->
                        result.onSuccess { areas ->
                            if (id == noParkRequestId) {
                                // Failed emissions never touch the state, so the last good no-park
                                // areas stay on screen.
                                _uiState.value = _uiState.value.copy(noParkAreas = areas)
                            }
                        }.onFailure { error ->
                            Timber.w(error, "VnHomeViewModel: Failed to fetch no-park areas")
                        }
                    }
            } catch (e: Exception) {
                Timber.w(e, "VnHomeViewModel: Failed to refresh no-park areas")
            }
        }
    }
}
