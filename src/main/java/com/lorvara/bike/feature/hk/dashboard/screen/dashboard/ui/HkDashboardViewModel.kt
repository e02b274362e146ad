/*
 * Drives the Hong Kong home dashboard: it loads a dashboard config (first from cache, then from
 * the repository), the academy class list and the weather, and folds each result into a single
 * HkDashboardUiState. One-off actions such as navigation, toasts and unauthorized-session signals
 * go out through a buffered effects channel instead. Every response carries a request identity
 * that is compared with the repository's current identity, so results from an older identity are
 * dropped. The view must call onViewCreated first, which starts the single initial load. After
 * that, onRefresh, onResumed and the click handlers reuse the same load, apply and navigate paths.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.academy.HkAcademyClassModel
import com.lorvara.bike.core.model.dashboard.DashboardConfigModel
import com.lorvara.bike.core.model.dashboard.DashboardExploreItemModel
import com.lorvara.bike.core.model.dashboard.DashboardLinkModel
import com.lorvara.bike.core.model.dashboard.DashboardLinkTarget
import com.lorvara.bike.core.model.dashboard.DashboardLinkUrl
import com.lorvara.bike.core.model.dashboard.DashboardMediaItemModel
import com.lorvara.bike.core.model.dashboard.DashboardPopupEntryModel
import com.lorvara.bike.core.model.dashboard.DashboardSectionModel
import com.lorvara.bike.core.model.dashboard.DashboardWire
import com.lorvara.bike.core.model.dashboard.valueOrNull
import com.lorvara.bike.core.utils.analytics.HkHomeEventTracker
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data.HkDashboardCacheResult
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data.HkDashboardFailure
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data.HkDashboardLoadResult
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data.HkDashboardLocationSource
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data.HkDashboardPopupPrefs
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data.HkDashboardRequestIdentity
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data.HkDashboardUserGateSource
import com.lorvara.core.navigation.Destination
import com.lorvara.core.navigation.HkDashboardEntryGate
import com.lorvara.core.navigation.HkPromotionPopupKey
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class HkDashboardViewModel @Inject constructor(
    private val repository: HkDashboardRepository,
    private val popupPrefs: HkDashboardPopupPrefs,
    private val userGateSource: HkDashboardUserGateSource,
    private val locationSource: HkDashboardLocationSource,
    private val eventTracker: HkHomeEventTracker,
) : ViewModel() {
    /**
     * The screen state holds the whole screen. Each section and the popup are replaced as a unit
     * through copy rather than edited in place.
     */
    private val _uiState = MutableStateFlow(HkDashboardUiState())
    val uiState: StateFlow<HkDashboardUiState> = _uiState.asStateFlow()

    /**
     * Because the flow is made with receiveAsFlow, each effect is delivered to one collector.
     * BUFFERED lets effects queue while no collector is active.
     */
    private val _effects = Channel<HkDashboardEffect>(Channel.BUFFERED)
    val effects: Flow<HkDashboardEffect> = _effects.receiveAsFlow()

    /**
     * Set by the first onViewCreated so that the cached config and academy classes load once per
     * ViewModel, even when the view is created again.
     */
    private var initialLoadStarted = false
    /**
     * Holds the id of the newest remote config load. Only that load may clear isRefreshing when it
     * finishes.
     */
    private var latestConfigLoadId = 0L
    /**
     * An increasing counter. Each banner, list or ad banner that is rendered takes the next value
     * as its renderId, so rebuilt content always gets a new id.
     */
    private var renderSeq = 0L
    /**
     * True when the last applyConfig came from cache. It lets the next remote apply keep the ad
     * banner render id that the cache produced.
     */
    private var lastAppliedFromCache = false

    private var configJob: Job? = null
    private var academyJob: Job? = null
    private var weatherJob: Job? = null

    fun onViewCreated() {
        refreshBikeMapRevampEntry()
        if (!initialLoadStarted) {
            initialLoadStarted = true
            // Keeping the job lets onRefresh cancel this load before it starts a foreground one.
            configJob = viewModelScope.launch { loadInitialConfig() }
            fetchAcademyClasses()
        }
        // Weather is asked for on every view creation. With supersede false, a fetch that is still
        // running is left alone.
        fetchWeather(supersede = false)
    }

    fun onResumed(gate: HkDashboardEntryGate) {
        refreshBikeMapRevampEntry()
        // Weather is refreshed on resume only when the entry gate asks for it. The bikemap entry
        // visibility is re-read on every resume.
        if (gate == HkDashboardEntryGate.REFRESH) {
            fetchWeather(supersede = false)
        }
    }

    fun onRefresh() {
        // Cancels any config load still running, including the initial one, so two loads never
        // race to apply state.
        configJob?.cancel()
        configJob = viewModelScope.launch { loadRemoteConfig(foreground = true) }
        fetchWeather(supersede = true)
        fetchAcademyClasses()
    }

    private suspend fun loadInitialConfig() {
        // Only a Hit whose identity is still current is shown. If the cache was written under
        // another identity, the remote load runs in the foreground instead.
        val cached = repository.readCachedConfig() as? HkDashboardCacheResult.Hit
        val showFromCache = cached != null && isCurrent(cached.identity)
        if (cached != null && showFromCache) {
            applyConfig(cached.config, null)
        }
        // Without a usable cache the remote load shows the loading state.
        loadRemoteConfig(foreground = !showFromCache)
    }

    private suspend fun loadRemoteConfig(foreground: Boolean) {
        // The counter lives in the companion object, so ids keep increasing across every instance
        // of this ViewModel.
        val loadId = nextConfigLoadId.incrementAndGet()
        latestConfigLoadId = loadId
        if (foreground) _uiState.update { it.copy(isRefreshing = true) }
        try {
            when (val result = repository.loadConfig()) {
                is HkDashboardLoadResult.Success -> {
                    if (isCurrent(result.identity)) applyConfig(result.value, loadId)
                }

                is HkDashboardLoadResult.Unauthorized -> {
                    // Unauthorized compares only the session generation, not the full identity. A
                    // stale request from the same session still reports the expired session.
                    if (isCurrentSession(result.identity)) {
                        sendEffect(HkDashboardEffect.Unauthorized(result.identity.sessionGeneration))
                    }
                }

                is HkDashboardLoadResult.Failure -> {
                    // Toasts appear only for loads the user can see, and only for the failure
                    // kinds accepted by showsLoadingFailedToast.
                    if (foreground && isCurrent(result.identity) &&
                        result.reason.showsLoadingFailedToast()
                    ) {
                        sendEffect(HkDashboardEffect.LoadingFailedToast)
                    }
                }
            }
        } finally {
            // Say load 3 is cancelled by a refresh that starts load 4. When load 3 reaches this
            // finally, latestConfigLoadId is already 4, so the spinner stays on until load 4 ends.
            if (foreground && loadId == latestConfigLoadId) {
                _uiState.update { it.copy(isRefreshing = false) }
            }
        }
    }

    /**
     * A null remoteLoadId means the config came from cache. The popup and the god-taxi flag are
     * set only for remote configs, so after a cache apply they stay null and false.
     */
    private fun applyConfig(config: DashboardConfigModel, remoteLoadId: Long?) {
        val remoteConfirmed = remoteLoadId != null
        val previous = _uiState.value
        val previousAdBannerRenderId = previous.adBannerRenderId
        // Clears every section the config controls before replaying the sections. A section
        // missing from the new config therefore disappears instead of keeping stale content.
        val reset =
            previous.copy(
                banner = null,
                explore = null,
                featured = null,
                adBannerRenderId = 0L,
                godTaxiVisible = false,
                popup = null,
            )
        var next = reset
        // Sections are applied in list order. If a section type appears twice, the later one
        // overwrites the earlier.
        config.sections.valueOrNull()?.forEach { section ->
            next = applySection(next, section, remoteConfirmed)
        }
        // The bikemap entry gate is re-read here as well, so a remote config refreshes its
        // visibility.
        if (remoteLoadId != null) {
            next =
                next.copy(
                    godTaxiVisible = config.isGodTaxiEnabled,
                    bikeMapRevampEntryVisible = userGateSource.isBikeMapRevampEntryEligible,
                    popup = popupOf(config, remoteLoadId),
                )
        }
        // Keep the ad banner render id shown from cache so the remote confirmation does not re-render it.
        if (remoteConfirmed &&
            lastAppliedFromCache &&
            previousAdBannerRenderId != 0L &&
            next.adBannerRenderId != 0L
        ) {
            // Example: the cache apply sets the ad banner to id 5, then the remote apply renders
            // it as id 9. The state keeps 5, so the ad view is not rebuilt.
            next = next.copy(adBannerRenderId = previousAdBannerRenderId)
        }
        // This must come after the check above, which reads the value from the previous apply.
        lastAppliedFromCache = !remoteConfirmed
        _uiState.value = next
    }

    private fun applySection(
        state: HkDashboardUiState,
        section: DashboardSectionModel,
        remoteConfirmed: Boolean,
    ): HkDashboardUiState =
        when (section) {
            is DashboardSectionModel.Banner -> {
                val items = section.data.valueOrNull()
                // A null or empty banner list leaves the banner null, because the reset already
                // cleared it.
                if (items.isNullOrEmpty()) {
                    state
                } else {
                    val ratio = section.ratio.valueOrNull()
                    // A ratio of width 16 and height 9 gives the string "H,16:9". With no ratio
                    // the value is null.
                    val aspectRatio = ratio?.let { "H,${it.width}:${it.height}" }
                    // The counter is incremented before copy, so the new banner takes the new
                    // value.
                    renderSeq++
                    state.copy(
                        banner =
                            HkDashboardBannerUi(
                                renderId = renderSeq,
                                items = items,
                                ratio = aspectRatio,
                                remoteConfirmed = remoteConfirmed,
                            ),
                    )
                }
            }

            is DashboardSectionModel.Explore -> {
                // An empty list is treated like a missing one, and explore becomes null.
                val items = section.data.valueOrNull()?.takeIf { it.isNotEmpty() }
                state.copy(
                    explore =
                        items?.let {
                            renderSeq++
                            HkDashboardListUi(renderSeq, it)
                        },
                )
            }

            is DashboardSectionModel.Featured -> {
                val items = section.data.valueOrNull()?.takeIf { it.isNotEmpty() }
                state.copy(
                    featured =
                        items?.let {
                            renderSeq++
                            HkDashboardListUi(renderSeq, it)
                        },
                )
            }

            is DashboardSectionModel.AdBanner -> {
                // The ad banner is visible only when its first item's display wire is Present and
                // true. An Absent or non-boolean display counts as hidden.
                val visible =
                    section.data
                        .valueOrNull()
                        ?.firstOrNull()
                        ?.display
                        ?.let { display -> display is DashboardWire.Present && display.value }
                        ?: false
                if (visible) {
                    renderSeq++
                    state.copy(adBannerRenderId = renderSeq)
                } else {
                    // A hidden ad banner keeps the render id 0 set by the reset, and 0 means no ad
                    // banner.
                    state
                }
            }

            is DashboardSectionModel.Retired,
            is DashboardSectionModel.Unknown,
            is DashboardSectionModel.Invalid,
            -> {
                // These section kinds add nothing. Whatever they previously showed has already
                // been cleared by the reset.
                state
            }
        }

    private fun popupOf(
        config: DashboardConfigModel,
        loadId: Long,
    ): HkDashboardPopupUi? {
        // The preferences decide whether a popup may be shown at the current time. This check runs
        // before the config is inspected.
        if (!popupPrefs.evaluateDisplay(Date())) return null
        // Uses the first PopUp entry that has a non-empty item list. Other entry kinds and empty
        // popups are skipped.
        val popup =
            config.popupDialogs
                .valueOrNull()
                ?.filterIsInstance<DashboardPopupEntryModel.PopUp>()
                ?.firstNotNullOfOrNull { popup ->
                    popup.popup.data.valueOrNull()?.takeIf { it.isNotEmpty() }
                } ?: return null
        // The key comes from the load id, so each remote load produces a distinct popup key.
        // Callbacks that carry an older key are then ignored.
        return HkDashboardPopupUi(HkPromotionPopupKey(loadId), popup)
    }

    private fun fetchWeather(supersede: Boolean) {
        // Without location permission, no weather job starts and the previous weather value
        // remains.
        if (!locationSource.hasLocationPermission()) return
        // A non-superseding call does nothing while a fetch is running. A superseding call cancels
        // that fetch and starts a new one.
        if (!supersede && weatherJob?.isActive == true) return
        weatherJob?.cancel()
        weatherJob =
            viewModelScope.launch {
                // When no location is available, the job ends quietly and the state is unchanged.
                val location = locationSource.currentLocation() ?: return@launch
                when (val result = repository.loadWeather(location.latitude, location.longitude)) {
                    is HkDashboardLoadResult.Success -> {
                        if (isCurrent(result.identity)) {
                            _uiState.update { it.copy(weather = result.value) }
                        }
                    }

                    is HkDashboardLoadResult.Unauthorized -> {
                        if (isCurrentSession(result.identity)) {
                            sendEffect(HkDashboardEffect.Unauthorized(result.identity.sessionGeneration))
                        }
                    }

                    is HkDashboardLoadResult.Failure -> {
                        // Weather failures raise a toast only for HTTP errors. Network and data
                        // failures stay silent here.
                        if (result.reason is HkDashboardFailure.Http && isCurrent(result.identity)) {
                            sendEffect(HkDashboardEffect.LoadingFailedToast)
                        }
                    }
                }
            }
    }

    private fun fetchAcademyClasses() {
        // Only one academy fetch runs at a time. A newer call cancels the older one.
        academyJob?.cancel()
        academyJob =
            viewModelScope.launch {
                when (val result = repository.loadAcademyClasses()) {
                    is HkDashboardLoadResult.Success -> {
                        _uiState.update {
                            // The counter is incremented inside the update, so the academy list
                            // takes the next render id.
                            renderSeq++
                            it.copy(academy = HkDashboardListUi(renderSeq, result.value))
                        }
                    }

                    is HkDashboardLoadResult.Failure -> {
                        // EmptyData hides the academy section. Any other failure keeps the list
                        // that was shown before.
                        if (result.reason == HkDashboardFailure.EmptyData) {
                            _uiState.update { it.copy(academy = null) }
                        }
                    }

                    is HkDashboardLoadResult.Unauthorized -> Unit
                }
            }
    }

    fun onAcademyApplyClicked(item: HkAcademyClassModel) {
        // Items with no apply URL are ignored.
        val url = item.applyUrl() ?: return
        sendEffect(HkDashboardEffect.Navigate(Destination.SharedExternalView(url)))
    }

    fun onBannerPageViewed(item: DashboardMediaItemModel) {
        eventTracker.trackEvent("Home/Banner", "view", item.link.label)
    }

    fun onBannerImageClicked(item: DashboardMediaItemModel) {
        val link = item.link
        // Non-clickable banner images produce no analytics event and no navigation.
        if (!link.isMediaImageClickable) return
        val banner = _uiState.value.banner
        // The server-side click log runs only for banners confirmed by a remote load and never for
        // the locowallet action. The analytics event below is sent in every case.
        if (banner?.remoteConfirmed == true && link.action != ACTION_LOCOWALLET) {
            logBannerClick(link)
        }
        eventTracker.trackEvent("Home/Banner", "click", link.label)
        navigate(link.target)
    }

    fun onExploreItemClicked(item: DashboardExploreItemModel) {
        eventTracker.trackEvent("Home/Explore", "click", item.link.label)
        navigate(item.link.target)
    }

    fun onFeaturedCardClicked(item: DashboardMediaItemModel) {
        eventTracker.trackEvent("Home/Featured", "click", item.link.label)
        navigate(item.link.target)
    }

    fun onFeaturedImageClicked(item: DashboardMediaItemModel) {
        if (!item.link.isMediaImageClickable) return
        // The image opens the same target as the card, but through withoutTitle.
        navigate(item.link.target.withoutTitle())
    }

    fun onExploreShowAllClicked() {
        sendEffect(HkDashboardEffect.Navigate(Destination.ExploreList))
    }

    fun onFeaturedShowAllClicked(
        cyclingMapUrl: String,
        title: String,
    ) {
        sendEffect(HkDashboardEffect.Navigate(Destination.SharedContentWeb(cyclingMapUrl, title, false, false)))
    }

    fun onGodTaxiSearchClicked() {
        // The god-taxi visibility flag is checked again here, so a click on an entry that is
        // hidden does nothing.
        if (!_uiState.value.godTaxiVisible) return
        sendEffect(HkDashboardEffect.Navigate(Destination.GodTaxiSearch))
    }

    fun onBikeMapRevampEntryClicked() {
        // Eligibility can change between render and click. If the gate now fails, the entry is
        // hidden instead of opening.
        if (!userGateSource.isBikeMapRevampEntryEligible) {
            Timber.w("HK dashboard: bikemap revamp gate failed at click time")
            refreshBikeMapRevampEntry()
            return
        }
        sendEffect(HkDashboardEffect.Navigate(Destination.HkBikeMapRevamp))
    }

    private fun refreshBikeMapRevampEntry() {
        val eligible = userGateSource.isBikeMapRevampEntryEligible
        _uiState.update { it.copy(bikeMapRevampEntryVisible = eligible) }
    }

    fun onPopupItemViewed(
        key: HkPromotionPopupKey,
        index: Int,
    ) {
        // A stale key or an out-of-range index yields null, and then no event is sent.
        val item = popupItem(key, index) ?: return
        eventTracker.trackEvent("Home/Popup", "view", item.link.label)
    }

    fun onPopupItemClicked(
        key: HkPromotionPopupKey,
        index: Int,
    ) {
        val item = popupItem(key, index) ?: return
        navigate(item.link.target)
        eventTracker.trackEvent("Home/Popup", "click", item.link.label)
    }

    /**
     * Only records the hide time. The shown popup stays until onPopupFinished.
     */
    fun onPopupHideChecked() {
        popupPrefs.markHidden(Date())
    }

    fun onPopupFinished(key: HkPromotionPopupKey) {
        // Clears the popup only if it is still the one that finished, so a newer popup is not
        // dismissed.
        _uiState.update { if (it.popup?.key == key) it.copy(popup = null) else it }
    }

    private fun popupItem(
        key: HkPromotionPopupKey,
        index: Int,
    ): DashboardMediaItemModel? {
        val popup = _uiState.value.popup ?: return null
        // Guards against callbacks from a popup that a later config load has already replaced.
        if (popup.key != key) return null
        return popup.items.getOrNull(index)
    }

    private fun logBannerClick(link: DashboardLinkModel) {
        // A text URL is sent as it is and a missing URL is sent as an empty string. A non-text URL
        // skips the log entirely.
        val url =
            when (val rawUrl = link.params?.url ?: DashboardLinkUrl.Absent) {
                is DashboardLinkUrl.Text -> rawUrl.value
                DashboardLinkUrl.Absent -> null
                is DashboardLinkUrl.NotText -> return
            }
        viewModelScope.launch {
            when (val result = repository.logBannerClick(url.orEmpty())) {
                is HkDashboardLoadResult.Success -> Unit

                is HkDashboardLoadResult.Unauthorized -> {
                    if (isCurrentSession(result.identity)) {
                        sendEffect(HkDashboardEffect.Unauthorized(result.identity.sessionGeneration))
                    }
                }

                is HkDashboardLoadResult.Failure -> {
                    if (result.reason is HkDashboardFailure.Http && isCurrent(result.identity)) {
                        sendEffect(HkDashboardEffect.LoadingFailedToast)
                    }
                }
            }
        }
    }

    private fun navigate(target: DashboardLinkTarget) {
        // A target that cannot be turned into a destination is logged with its reason instead of
        // navigating. Only NoOp and Invalid targets carry a reason.
        val destination = target.toDestination()
        if (destination == null) {
            val reason =
                when (target) {
                    is DashboardLinkTarget.NoOp -> target.reason
                    is DashboardLinkTarget.Invalid -> target.reason
                    else -> ""
                }
            Timber.w("HK dashboard link not routed: %s", reason)
            return
        }
        sendEffect(HkDashboardEffect.Navigate(destination))
    }

    /**
     * Config loads treat HTTP, network and no-data failures as worth a toast. Empty or malformed
     * data fails silently.
     */
    private fun HkDashboardFailure.showsLoadingFailedToast(): Boolean =
        when (this) {
            is HkDashboardFailure.Http,
            HkDashboardFailure.Network,
            HkDashboardFailure.NoData,
            -> true

            HkDashboardFailure.EmptyData,
            is HkDashboardFailure.Malformed,
            -> false
        }

    /**
     * Compares the whole identity, so the result is applied only if nothing in it has changed
     * since the request was made.
     */
    private fun isCurrent(identity: HkDashboardRequestIdentity): Boolean =
        identity == repository.currentIdentity()

    private fun isCurrentSession(identity: HkDashboardRequestIdentity): Boolean =
        identity.sessionGeneration == repository.currentIdentity().sessionGeneration

    private fun sendEffect(effect: HkDashboardEffect) {
        // trySend does not suspend the caller, and its result is not checked.
        _effects.trySend(effect)
    }

    private companion object {
        private const val ACTION_LOCOWALLET = "locowallet"
        private const val NO_AD_BANNER = 0L
        private val nextConfigLoadId = AtomicLong(0L)
    }
}
