/*
 * Shows the detail screen for one booking. onCreate inflates the layout and gives the view model a
 * locale-based formatter and a price format. It then wires clicks to view-model callbacks, starts
 * collecting uiState and asks the view model to load. render draws each emitted state: it toggles
 * the progress bar, binds content through HkBookingDetailContent with Markwon rendering the brief,
 * shows a toast on a load error, and handles at most one pending effect. An effect is carried out
 * only if its session generation matches the current one from HkSessionGenerationSource, and it is
 * acknowledged by id either way.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler
import com.lorvara.bike.feature.hk.bookinglist.databinding.HkBookingDetailBinding
import com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.model.HkBookingDetailLoadError
import com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.model.HkBookingDetailPendingEffect
import com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.model.HkBookingDetailUiState
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import io.noties.markwon.Markwon
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.ImagesPlugin
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class HkBookingDetailActivity : Hilt_HkBookingDetailActivity() {

    /**
     * Assigned in onCreate before setupToolbar, observeState or render touch it.
     */
    private lateinit var binding: HkBookingDetailBinding

    @Inject lateinit var sessionGenerationSource: HkSessionGenerationSource

    @Inject lateinit var unauthorizedSessionHandler: UnauthorizedSessionHandler

    @Inject lateinit var appNavigator: AppNavigator

    /**
     * The viewModels delegate keeps one view model across configuration changes of this activity.
     */
    internal val viewModel: HkBookingDetailViewModel by viewModels()
    private lateinit var markwon: Markwon

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HkBookingDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Uses the first locale of the context from LocaleHelper.getLocalizedContext, not of this
        // activity's own resources.
        val locale = LocaleHelper.getLocalizedContext(this).resources.configuration.locales[0]
        val formatter = HkBookingDetailFormatter(locale)
        val priceFormat = getString(R.string.string_format_price)
        // Presentation inputs reach the view model before state collection and loading start
        // further down.
        viewModel.bindPresentation(formatter, priceFormat)
        // Renders the booking brief in render, with HTML tags and images supported through the two
        // plugins.
        markwon =
            Markwon.builder(this)
                .usePlugin(HtmlPlugin.create())
                .usePlugin(ImagesPlugin.create())
                .build()

        setupToolbar()
        // Toolbar insets skip the bottom edge; the scroll view gets the bottom inset on the next
        // line instead.
        SystemUiHelper.setupEdgeToEdgeWithInsets(
            activity = this,
            rootView = binding.hkBookingDetailToolbar,
            applyBottomInsets = false,
        )
        HkBookingDetailContent.applyBottomInsets(binding.hkBookingDetailScroll)
        binding.hkBookingDetailOpenActivity.setOnClickListener { viewModel.onOpenActivityClicked() }
        binding.hkBookingDetailMental.hkBookingDetailMentalForm
            .setOnClickListener { viewModel.onMentalFormClicked() }

        // Collection starts before ensureLoaded, so loading and loaded states triggered by it are
        // rendered.
        observeState()
        viewModel.ensureLoaded()
    }

    override fun onResume() {
        super.onResume()
        // Forwarded on every resume, including the first one after onCreate.
        viewModel.onResume()
    }

    private fun setupToolbar() {
        binding.hkBookingDetailToolbar.setTitle(getString(R.string.title_booking_detail))
        setSupportActionBar(binding.hkBookingDetailToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The navigation icon just finishes the activity rather than going through an
        // up-navigation parent.
        binding.hkBookingDetailToolbar.setNavigationOnClickListener { finish() }
    }

    private fun observeState() {
        lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarted on return, so render never runs
            // while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(::render)
            }
        }
    }

    private fun render(state: HkBookingDetailUiState) {
        binding.hkBookingDetailProgress.isVisible = state.loading
        // The callback receives the brief text and has Markwon set it into the package info view.
        HkBookingDetailContent.bind(binding, state.content) { brief ->
            markwon.setMarkdown(binding.hkBookingDetailPackageInfo, brief)
        }

        // Both error kinds show the same toast, and consumeError is called right after it is
        // shown.
        state.loadError?.let { error ->
            when (error) {
                HkBookingDetailLoadError.InvalidRequest,
                HkBookingDetailLoadError.Generic -> {
                    Toast.makeText(this, getString(R.string.text_loading_failed), Toast.LENGTH_SHORT).show()
                    viewModel.consumeError()
                }
            }
        }

        // Effects from an older session generation are acknowledged without being acted on.
        when (val effect = state.pendingEffect) {
            is HkBookingDetailPendingEffect.Unauthorized -> {
                if (sessionGenerationSource.currentGeneration() ==
                    effect.sessionGeneration
                ) {
                    unauthorizedSessionHandler.handle(this)
                }
                viewModel.acknowledgeEffect(effect.id)
            }
            is HkBookingDetailPendingEffect.OpenActivity -> {
                if (sessionGenerationSource.currentGeneration() ==
                    effect.sessionGeneration
                ) {
                    // Opens the activity detail destination for the activity id carried by the
                    // effect.
                    appNavigator.navigate(
                        this,
                        Destination.FunActivityDetail(effect.activityId),
                    )
                }
                viewModel.acknowledgeEffect(effect.id)
            }
            is HkBookingDetailPendingEffect.OpenMentalForm -> {
                if (sessionGenerationSource.currentGeneration() ==
                    effect.sessionGeneration
                ) {
                    // The web destination gets the effect's url and a localized header string as
                    // its title.
                    appNavigator.navigate(
                        this,
                        Destination.SharedContentWeb(
                            url = effect.url,
                            title = getString(R.string.HistoryDetailMentalInfoHeader),
                        ),
                    )
                }
                viewModel.acknowledgeEffect(effect.id)
            }
            // No effect is pending, so nothing runs.
            null -> Unit
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, bookingId: Int, sessionGeneration: Long): Intent =
            Intent(context, HkBookingDetailActivity::class.java).apply {
                putExtra("com.lorvara.fun.extraBookingId", bookingId)
                putExtra("hk_booking_detail_session_generation", sessionGeneration)
            }
    }
}
