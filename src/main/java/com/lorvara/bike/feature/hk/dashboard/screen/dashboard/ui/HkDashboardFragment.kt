/*
 * Renders the HK dashboard from the view model's UI state and forwards user actions and lifecycle
 * events back to the view model and the entry coordinator. State and one-off effects are collected
 * while the view is at least STARTED, and render() applies each state by comparing render ids so
 * lists and the ad banner are rebuilt only when their id changes. Promotion popups take a round
 * trip: render() asks the coordinator for a key, the coordinator later calls popupPresenter.show
 * or retract, and the dialog's dismiss listener reports the close back. All view-scoped fields are
 * created in onViewCreated and reset in onDestroyView, so a recreated view starts from an empty,
 * unrendered state.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.denzcoskun.imageslider.ImageSlider
import com.denzcoskun.imageslider.constants.ScaleTypes
import com.denzcoskun.imageslider.interfaces.ItemChangeListener
import com.denzcoskun.imageslider.interfaces.ItemClickListener
import com.denzcoskun.imageslider.models.SlideModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorvara.assets.R as LocoR
import com.lorvara.bike.core.model.academy.HkAcademyClassModel
import com.lorvara.bike.core.model.weather.HkWeatherHourlyModel
import com.lorvara.bike.core.utils.FormatSpecifierUtils
import com.lorvara.bike.core.utils.ads.HkDashboardBannerAdProvider
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.feature.hk.dashboard.R
import com.lorvara.bike.feature.hk.dashboard.databinding.DialogHkDashboardAcademySessionsBinding
import com.lorvara.bike.feature.hk.dashboard.databinding.DialogHkDashboardPopupBinding
import com.lorvara.bike.feature.hk.dashboard.databinding.FragmentHkDashboardBinding
import com.lorvara.bike.feature.hk.dashboard.databinding.ItemHkDashboardAcademySessionBinding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.HkMainEntryCoordinator
import com.lorvara.core.navigation.HkPromotionPopupKey
import com.lorvara.core.navigation.HkPromotionPopupPresenter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * HK dashboard screen: banner, explore, featured and academy lists, weather, ad banner and
 * promotion popups requested through the shared entry coordinator.
 */
@Suppress("TooManyFunctions")
@AndroidEntryPoint(Fragment::class)
class HkDashboardFragment : Hilt_HkDashboardFragment() {
    /**
     * NOT_RENDERED marks a list whose adapter holds no submitted render id. The row counts are
     * span counts for horizontal grids, so a span of 2 gives two rows that scroll sideways.
     */
    private companion object {
        const val NOT_RENDERED: Long = -1
        const val EXPLORE_ROWS = 2
        const val FEATURED_ROWS = 1
    }

    /**
     * Set only between onCreateView and onDestroyView. The binding getter throws once the view is
     * gone, so code that can run late (render, removeAdBanner, showPopup) reads _binding instead.
     */
    private var _binding: FragmentHkDashboardBinding? = null
    private val binding: FragmentHkDashboardBinding get() = checkNotNull(_binding)

    /**
     * View-scoped helpers, created in onViewCreated and nulled in onDestroyView so they do not
     * outlive the view.
     */
    private var bannerRenderer: HkDashboardBannerRenderer? = null
    private var exploreAdapter: HkDashboardExploreAdapter? = null
    private var featuredAdapter: HkDashboardFeaturedAdapter? = null
    private var academyAdapter: HkDashboardAcademyAdapter? = null
    private var academySheet: Dialog? = null
    /**
     * adView is the banner currently inside the ad container. renderedAdId is the render id it was
     * built for, and 0 means no banner.
     */
    private var adView: View? = null
    private var renderedAdId = 0L
    /**
     * Last renderId submitted to each adapter. For example, two states with explore renderId 5
     * submit the items once; a later id of 6 submits again.
     */
    private var renderedExploreId = HkDashboardFragment.NOT_RENDERED
    private var renderedFeaturedId = HkDashboardFragment.NOT_RENDERED
    private var renderedAcademyId = HkDashboardFragment.NOT_RENDERED

    /**
     * Keys requested from the coordinator and not yet cancelled or finished. It keeps insertion
     * order and stops render() from requesting the same key again on every state.
     */
    private val requestedPopupKeys = linkedSetOf<HkPromotionPopupKey>()
    /**
     * The popup whose dialog is on screen. It is cleared by closePopup.
     */
    private var shownPopup: ShownPopup? = null

    @Inject lateinit var appNavigator: AppNavigator
    @Inject lateinit var entryCoordinator: HkMainEntryCoordinator
    @Inject lateinit var adProvider: HkDashboardBannerAdProvider

    internal val viewModel: HkDashboardViewModel by viewModels()

    /**
     * Callback the coordinator uses to show or pull back a popup. retract acts only when the key
     * matches the popup on screen. It sets retracted before dismissing, so the dismiss listener
     * skips its own callbacks. Retract then drops the key and tells only the view model, not the
     * coordinator.
     */
    private val popupPresenter = object : HkPromotionPopupPresenter {
        override fun show(key: HkPromotionPopupKey): Boolean = showPopup(key)

        override fun retract(key: HkPromotionPopupKey) {
            val popup = shownPopup
            if (popup != null && popup.key == key) {
                popup.retracted = true
                closePopup(popup)
                popup.dialog.dismiss()
                requestedPopupKeys.remove(key)
                viewModel.onPopupFinished(key)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentHkDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The spinner is not stopped here; render() drives isRefreshing from the state.
        binding.hkDashboardRefreshContainer.setOnRefreshListener {
            viewModel.onRefresh()
        }

        bannerRenderer = HkDashboardBannerRenderer(
            container = binding.hkDashboardBannerContainer,
            viewPager = binding.hkDashboardBannerViewPager,
            indicators = binding.hkDashboardBannerIndicators,
            onPageViewed = viewModel::onBannerPageViewed,
            onImageClicked = viewModel::onBannerImageClicked,
        )

        exploreAdapter = HkDashboardExploreAdapter(viewModel::onExploreItemClicked)
        binding.hkDashboardExploreList.apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(
                requireContext(),
                HkDashboardFragment.EXPLORE_ROWS,
                RecyclerView.HORIZONTAL,
                false,
            )
            adapter = exploreAdapter
        }
        binding.hkDashboardExploreShowAll.setOnClickListener {
            viewModel.onExploreShowAllClicked()
        }

        featuredAdapter = HkDashboardFeaturedAdapter(
            onCardClicked = viewModel::onFeaturedCardClicked,
            onImageClicked = viewModel::onFeaturedImageClicked,
        )
        binding.hkDashboardFeaturedList.apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(
                requireContext(),
                HkDashboardFragment.FEATURED_ROWS,
                RecyclerView.HORIZONTAL,
                false,
            )
            adapter = featuredAdapter
        }
        // The map URL and the localized title are resolved from the context at click time and
        // handed to the view model.
        binding.hkDashboardFeaturedShowAll.setOnClickListener {
            viewModel.onFeaturedShowAllClicked(
                cyclingMapUrl = LocoWebUrlHelper.buildHkCyclingMapUrl(requireContext()),
                title = getString(LocoR.string.HomeHeaderCyclingMap),
            )
        }

        // Tapping sessions opens a bottom sheet inside this fragment instead of going through the
        // view model.
        academyAdapter = HkDashboardAcademyAdapter(
            onApplyClicked = viewModel::onAcademyApplyClicked,
            onSessionsClicked = ::showAcademySessions,
        )
        binding.hkDashboardAcademyList.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = academyAdapter
        }

        // Both collectors start only when the view lifecycle reaches STARTED, which comes after
        // this method returns.
        observeViewModel()
        viewModel.onViewCreated()
    }

    override fun onResume() {
        super.onResume()
        // The value returned by the coordinator's visibility call is passed on to the view model
        // on each resume. The matching hidden call is in onPause.
        viewModel.onResumed(entryCoordinator.onDashboardVisible())
    }

    override fun onPause() {
        entryCoordinator.onDashboardHidden()
        super.onPause()
    }

    /**
     * Order matters here. Popups are withdrawn and the ad removed while _binding is still set, and
     * adapters are detached from their lists. The rendered ids are reset so the next view
     * resubmits every list and builds a new ad. _binding is cleared last because earlier steps use
     * the binding getter.
     */
    override fun onDestroyView() {
        withdrawPopups()
        bannerRenderer?.release()
        bannerRenderer = null
        removeAdBanner()
        renderedAdId = 0L
        binding.hkDashboardExploreList.adapter = null
        academySheet?.dismiss()
        academySheet = null
        binding.hkDashboardFeaturedList.adapter = null
        binding.hkDashboardAcademyList.adapter = null
        exploreAdapter = null
        featuredAdapter = null
        academyAdapter = null
        renderedExploreId = HkDashboardFragment.NOT_RENDERED
        renderedFeaturedId = HkDashboardFragment.NOT_RENDERED
        renderedAcademyId = HkDashboardFragment.NOT_RENDERED
        _binding = null
        super.onDestroyView()
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors are cancelled when the view stops and start again on restart. The two
            // launches run side by side, so effects are not held up by rendering.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.uiState.collect { state -> render(state) } }
                launch { viewModel.effects.collect { effect -> handleEffect(effect) } }
            }
        }
    }

    /**
     * Applies the UI state while the view is bound. Lists are only resubmitted when their
     * `renderId` changes.
     */
    internal fun render(state: HkDashboardUiState) {
        // A state that arrives after the view is destroyed is dropped.
        val currentBinding = _binding ?: return
        currentBinding.hkDashboardRefreshContainer.isRefreshing = state.isRefreshing

        // The banner has no render id and is passed to its renderer on every state.
        state.banner.also { banner ->
            if (banner == null) {
                bannerRenderer?.clear()
                currentBinding.hkDashboardBannerContainer.isGone = true
            } else {
                currentBinding.hkDashboardBannerContainer.isVisible = true
                bannerRenderer?.render(banner)
            }
        }

        // A null section hides the view and empties the adapter only the first time. A non-null
        // section with an unchanged renderId does nothing, including to its visibility.
        state.explore.also { explore ->
            when {
                explore == null -> {
                    if (renderedExploreId != HkDashboardFragment.NOT_RENDERED) {
                        renderedExploreId = HkDashboardFragment.NOT_RENDERED
                        exploreAdapter?.submit(emptyList())
                    }
                    currentBinding.hkDashboardExplore.isGone = true
                }
                explore.renderId != renderedExploreId -> {
                    renderedExploreId = explore.renderId
                    exploreAdapter?.submit(explore.items)
                    currentBinding.hkDashboardExplore.isVisible = true
                }
            }
        }

        state.featured.also { featured ->
            when {
                featured == null -> {
                    if (renderedFeaturedId != HkDashboardFragment.NOT_RENDERED) {
                        renderedFeaturedId = HkDashboardFragment.NOT_RENDERED
                        featuredAdapter?.submit(emptyList())
                    }
                    currentBinding.hkDashboardFeatured.isGone = true
                }
                featured.renderId != renderedFeaturedId -> {
                    renderedFeaturedId = featured.renderId
                    featuredAdapter?.submit(featured.items)
                    currentBinding.hkDashboardFeatured.isVisible = true
                }
            }
        }

        state.academy.also { academy ->
            when {
                academy == null -> {
                    if (renderedAcademyId != HkDashboardFragment.NOT_RENDERED) {
                        renderedAcademyId = HkDashboardFragment.NOT_RENDERED
                        academyAdapter?.submit(emptyList())
                    }
                    currentBinding.hkDashboardAcademy.isGone = true
                }
                academy.renderId != renderedAcademyId -> {
                    renderedAcademyId = academy.renderId
                    academyAdapter?.submit(academy.items)
                    currentBinding.hkDashboardAcademy.isVisible = true
                }
            }
        }

        when {
            // Zero means no ad banner should be shown.
            state.adBannerRenderId == 0L -> {
                renderedAdId = 0L
                removeAdBanner()
            }
            // A new id replaces the banner, and the old view is destroyed before the new one is
            // created. If the provider returns null, renderedAdId is still updated, so no retry
            // happens until the id changes.
            state.adBannerRenderId != renderedAdId -> {
                renderedAdId = state.adBannerRenderId
                removeAdBanner()
                adView = adProvider.createHomeBanner(requireContext())?.also { banner ->
                    currentBinding.hkDashboardAdContainer.addView(banner)
                }
            }
        }

        // Listeners are rebound on every state and set to null while the entry is hidden.
        renderGodTaxiEntry(visible = state.godTaxiVisible)
        renderBikeMapRevampEntry(visible = state.bikeMapRevampEntryVisible)

        // A null weather value leaves whatever weather views were last rendered.
        state.weather?.also { weather -> renderWeather(weather) }

        when (val popup = state.popup) {
            // A non-null popup is requested only if its key is not already pending.
            null -> withdrawPopups()
            else -> if (popup.key !in requestedPopupKeys) requestPopup(popup.key)
        }
    }

    private fun removeAdBanner() {
        // The field is cleared first. If the view is already gone, the container step is skipped
        // but the banner is still destroyed.
        val view = adView ?: return
        adView = null
        _binding?.hkDashboardAdContainer?.removeView(view)
        adProvider.destroy(view)
    }

    private fun renderGodTaxiEntry(visible: Boolean) {
        binding.hkDashboardGodtaxiSearchBar.isVisible = visible
        // One listener serves both the bar and its input, so a tap on either opens the search.
        val click = if (visible) View.OnClickListener { viewModel.onGodTaxiSearchClicked() } else null
        binding.hkDashboardGodtaxiSearchBar.setOnClickListener(click)
        binding.hkDashboardGodtaxiSearchInput.setOnClickListener(click)
    }

    private fun renderBikeMapRevampEntry(visible: Boolean) {
        binding.hkDashboardNewBikemapEntryCard.isVisible = visible
        binding.hkDashboardNewBikemapEntryCard.setOnClickListener(
            if (visible) View.OnClickListener { viewModel.onBikeMapRevampEntryClicked() } else null,
        )
    }

    /**
     * Each figure is shown only when positive; a temperature of 0 or below hides its view. UV
     * works differently: it is hidden only below 0, and the index picks a band with 0–2 low, 3–5
     * moderate, 6–7 high, 8–10 very high and 11 or more extreme. For example, 7 gives the high
     * colour and text. The colour tints both the icon and the text.
     */
    private fun renderWeather(weather: HkWeatherHourlyModel) {
        val context = requireContext()
        binding.hkDashboardWeatherWarningSignTs.isVisible = weather.lightning.isWarning

        if (weather.temp > 0) {
            binding.hkDashboardWeatherTemperature.text = String.format(
                getString(LocoR.string.text_weather_temperature),
                weather.temp,
            )
            binding.hkDashboardWeatherTemperature.isVisible = true
        } else {
            binding.hkDashboardWeatherTemperature.isGone = true
        }

        if (weather.humidity > 0) {
            binding.hkDashboardWeatherHumidity.text = String.format(
                getString(LocoR.string.text_weather_humidity),
                weather.humidity,
            )
            binding.hkDashboardWeatherHumidity.isVisible = true
        } else {
            binding.hkDashboardWeatherHumidity.isGone = true
        }

        if (weather.uvIndex > -1) {
            val (colorRes, levelRes) = when (weather.uvIndex) {
                0, 1, 2 -> LocoR.color.uv_index_low to LocoR.string.text_weather_exposure_level_low
                3, 4, 5 -> LocoR.color.uv_index_moderate to LocoR.string.text_weather_exposure_level_moderate
                6, 7 -> LocoR.color.uv_index_high to LocoR.string.text_weather_exposure_level_high
                8, 9, 10 -> LocoR.color.uv_index_very_high to LocoR.string.text_weather_exposure_level_very_high
                else -> LocoR.color.uv_index_extreme to LocoR.string.text_weather_exposure_level_extreme
            }
            val uvColor = ContextCompat.getColor(context, colorRes)
            binding.hkDashboardWeatherUvIndexIcon.setColorFilter(uvColor)
            binding.hkDashboardWeatherUvIndex.setTextColor(uvColor)
            binding.hkDashboardWeatherUvIndex.text = String.format(getString(levelRes), weather.uvIndex)
            binding.hkDashboardWeatherUvIndexContainer.isVisible = true
        } else {
            binding.hkDashboardWeatherUvIndexContainer.isGone = true
        }

        if (weather.rainfall > 0) {
            binding.hkDashboardWeatherRainfall.text = String.format(
                getString(LocoR.string.text_weather_rainfall),
                weather.rainfall,
            )
            binding.hkDashboardWeatherRainfallContainer.isVisible = true
        } else {
            binding.hkDashboardWeatherRainfallContainer.isGone = true
        }
    }

    /**
     * Shows all sessions of an academy class in a bottom sheet, with an apply button when the
     * class has an apply URL.
     */
    internal fun showAcademySessions(item: HkAcademyClassModel) {
        // Does nothing when the fragment is detached. An open sheet is dismissed first, so only
        // one is shown at a time.
        val context = context ?: return
        academySheet?.dismiss()
        val dialog = BottomSheetDialog(context)
        val sheetBinding = DialogHkDashboardAcademySessionsBinding.inflate(layoutInflater)
        sheetBinding.hkDashboardAcademySheetTitle.text =
            item.displayName(context.prefersChinese())

        // Each row is inflated against the container to get margin layout params but is not
        // attached until addView. Every row after the first gets a medium top margin.
        item.sessions.forEachIndexed { index, session ->
            val sessionBinding = ItemHkDashboardAcademySessionBinding.inflate(
                layoutInflater,
                sheetBinding.hkDashboardAcademySheetSessions,
                false,
            )
            sessionBinding.bindSession(session)
            if (index > 0) {
                (sessionBinding.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = resources
                    .getDimensionPixelSize(LocoR.dimen.margin_medium)
            }
            sheetBinding.hkDashboardAcademySheetSessions.addView(sessionBinding.root)
        }

        val applyUrl = item.applyUrl()
        sheetBinding.hkDashboardAcademySheetApply.apply {
            // When there is no URL the button is made invisible, not gone, so it keeps its space.
            isInvisible = applyUrl == null
            if (applyUrl != null) {
                setOnClickListener {
                    viewModel.onAcademyApplyClicked(item)
                    dialog.dismiss()
                }
            }
        }
        dialog.setContentView(sheetBinding.root)
        // The material sheet container is made transparent so the inflated layout's own background
        // shows.
        dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundColor(Color.TRANSPARENT)
        dialog.behavior.apply {
            // The sheet is capped at two thirds of the screen height; for example, 2400 px gives
            // 1600 px. It opens expanded and skips the collapsed state.
            maxHeight = resources.displayMetrics.heightPixels * 2 / 3
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
        dialog.setOnDismissListener {
            // The field is cleared only if it still points to this dialog. That way, dismissing an
            // older sheet after a newer one replaced it leaves the newer one's reference intact.
            if (academySheet === dialog) academySheet = null
        }
        academySheet = dialog
        dialog.show()
    }

    internal fun handleEffect(effect: HkDashboardEffect) {
        when (effect) {
            is HkDashboardEffect.Navigate -> {
                val activity = activity
                // Navigation is skipped when there is no activity or it is finishing.
                if (activity != null && !activity.isFinishing) {
                    appNavigator.navigate(activity, effect.destination)
                }
            }
            is HkDashboardEffect.Unauthorized ->
                entryCoordinator.onDashboardUnauthorized(effect.sessionGeneration)
            HkDashboardEffect.LoadingFailedToast -> {
                // The toast is dropped when the fragment has no context.
                val context = context ?: return
                Toast.makeText(
                    context,
                    context.getString(LocoR.string.text_loading_failed),
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }

    private fun withdrawPopups() {
        // A copy is iterated before the set is cleared. The popup on screen is in the set too, so
        // it is cancelled along with the rest.
        requestedPopupKeys.toList().forEach { key -> entryCoordinator.cancelPromotionPopup(key) }
        requestedPopupKeys.clear()
        shownPopup?.let { popup ->
            popup.retracted = true
            closePopup(popup)
            popup.dialog.dismiss()
        }
    }

    private fun requestPopup(key: HkPromotionPopupKey) {
        // Cancel earlier requests, keeping the popup that is currently on screen.
        requestedPopupKeys.filterNot { it == shownPopup?.key }.forEach { oldKey ->
            entryCoordinator.cancelPromotionPopup(oldKey)
            requestedPopupKeys.remove(oldKey)
        }
        requestedPopupKeys += key
        entryCoordinator.requestPromotionPopup(key, popupPresenter)
    }

    /**
     * Shows the popup for [key] if the current state still holds it and the view is usable.
     *
     * Returns whether the dialog was shown.
     */
    private fun showPopup(key: HkPromotionPopupKey): Boolean {
        // The coordinator may call show well after the request, so the current state is checked
        // again. If its popup changed or was cleared, nothing is shown.
        val popup = viewModel.uiState.value.popup?.takeIf { it.key == key } ?: return false
        val activity = activity ?: return false
        if (_binding == null || !isAdded || activity.isFinishing) {
            return false
        }

        val dialog = Dialog(activity).apply {
            setContentView(R.layout.dialog_hk_dashboard_popup)
        }
        val popupBinding = DialogHkDashboardPopupBinding.bind(
            dialog.findViewById(R.id.hk_dashboard_popup_layout),
        )
        // A failure to set the window background is only logged; the popup is still shown.
        try {
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (exception: RuntimeException) {
            Timber.w(exception, "HK dashboard popup: window background")
        }
        popupBinding.hkDashboardPopupLayout.clipToOutline = true
        // If formatting returns null, the tip keeps the text from its layout.
        FormatSpecifierUtils.format(activity, LocoR.string.HomePopUpTip, "3")?.let { text ->
            popupBinding.hkDashboardPopupTip.text = text
        }

        // shown is declared up front so the listeners below can refer to it. All of them run only
        // after it is assigned.
        lateinit var shown: ShownPopup
        val slider = popupBinding.hkDashboardPopupSlider
        shown = ShownPopup(key, dialog, slider)
        popupBinding.hkDashboardPopupHideButton.setOnClickListener {
            // The dismiss that follows is not retracted, so the coordinator and the view model
            // both hear that the popup closed.
            viewModel.onPopupHideChecked()
            dialog.dismiss()
        }

        // Each item's media URL may be null and is passed through as it is.
        val slides = popup.items.map { item ->
            SlideModel(item.media?.url, ScaleTypes.CENTER_CROP)
        }
        slider.setImageList(slides, ScaleTypes.CENTER_CROP)
        slider.setItemClickListener(object : ItemClickListener {
            override fun onItemSelected(position: Int) {
                // Once the popup is closed, late slider callbacks are ignored through active.
                if (shown.active) viewModel.onPopupItemClicked(key, position)
            }
        })
        slider.setItemChangeListener(object : ItemChangeListener {
            override fun onItemChanged(position: Int) {
                if (shown.active) viewModel.onPopupItemViewed(key, position)
            }
        })
        // Every dismiss closes the popup. Only a dismiss not driven by retract, withdraw or a
        // failed show removes the key and reports the close.
        dialog.setOnDismissListener {
            closePopup(shown)
            if (!shown.retracted) {
                requestedPopupKeys.remove(key)
                entryCoordinator.onPromotionPopupClosed(key)
                viewModel.onPopupFinished(key)
            }
        }

        try {
            dialog.show()
            // shownPopup is set only after show succeeds. On failure the popup is marked retracted
            // and closed, nothing is reported, and false is returned to the coordinator.
            shownPopup = shown
            return true
        } catch (exception: RuntimeException) {
            Timber.w(exception, "HK dashboard popup: show failed")
            shown.retracted = true
            closePopup(shown)
            return false
        }
    }

    private fun closePopup(popup: ShownPopup) {
        // Safe to call more than once. It clears shownPopup only when that still points to this
        // popup, so an older popup cannot clear a newer one.
        popup.active = false
        popup.slider.stopSliding()
        if (shownPopup === popup) shownPopup = null
    }

    /**
     * retracted is true when code closed the dialog rather than the user, and it suppresses the
     * close callbacks. active turns false once the popup is closed and gates the slider callbacks.
     */
    private class ShownPopup(
        val key: HkPromotionPopupKey,
        val dialog: Dialog,
        val slider: ImageSlider,
    ) {
        var retracted = false
        var active = true
    }
}
