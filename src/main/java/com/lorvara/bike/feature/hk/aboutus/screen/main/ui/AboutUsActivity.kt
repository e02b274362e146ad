package com.lorvara.bike.feature.hk.aboutus.screen.main.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvara.bike.core.utils.FormatSpecifierUtils
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.hk.aboutus.databinding.ActivityHkAboutusBinding
import com.lorvara.bike.feature.hk.aboutus.screen.main.ui.model.AboutUsEvent
import com.lorvara.bike.feature.hk.aboutus.screen.main.ui.model.AboutUsUiState
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import com.lorvara.core.navigation.HkCheckoutRouteSettingsLauncher
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class AboutUsActivity : Hilt_AboutUsActivity() {

    private lateinit var binding: ActivityHkAboutusBinding

    /** Navigates to in-app destinations such as the shared web content screen. */
    @Inject lateinit var appNavigator: AppNavigator

    /**
     * Hidden HK-only test-route screen, opened by the tap gesture on the
     * version row ([binding.tvAboutusVersion]).
     *
     * Tap detection is delegated to [HkCheckoutRouteTapDetector]; this
     * Activity only wires the View.OnClickListener and provides the lambdas.
     */
    @Inject lateinit var hkCheckoutRouteLauncher: HkCheckoutRouteSettingsLauncher

    /**
     * Created on first use (a tap or onStop). The lambdas read hkCheckoutRouteLauncher only when
     * invoked, so the injected field is set by then.
     */
    private val routeTapDetector: HkCheckoutRouteTapDetector by lazy {
        HkCheckoutRouteTapDetector(
            isEligible = { hkCheckoutRouteLauncher.isEligible() },
            onTriggered = { hkCheckoutRouteLauncher.show(this) },
        )
    }

    private val viewModel: AboutUsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHkAboutusBinding.inflate(layoutInflater)
        setContentView(binding.root)

        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbarAboutus, false)

        binding.toolbarAboutus.setNavigationOnClickListener { finish() }

        // Render the app's launcher icon via PackageManager.
        binding.ivAboutusLogo.setImageDrawable(packageManager.getApplicationIcon(packageName))

        // Item taps go straight to the ViewModel, which replies through events handled in
        // handleEvent().
        val adapter = AboutUsListAdapter(viewModel::onAction)
        binding.rvAboutusInfo.adapter = adapter

        // The year comes from the device clock when the screen is created. A screen left open over
        // New Year keeps the old year until it is recreated.
        binding.tvAboutusCopyright.text = String.format(
            getString(com.lorvara.assets.R.string.text_about_copy_right),
            Calendar.getInstance().get(Calendar.YEAR).toString(),
        )

        // Hidden HK-only gesture on the version row: the tap detector decides when
        // to open the test-route editor and checks eligibility before doing so.
        binding.tvAboutusVersion.setOnClickListener { routeTapDetector.onTap() }

        // Called after the binding and adapter are set up, because render() uses both.
        observeState(adapter)
        observeEvents()
    }

    override fun onStop() {
        super.onStop()
        // Cleared on every stop, so tap progress never carries over from one visible period of the
        // screen to the next.
        routeTapDetector.reset()
    }

    private fun observeState(adapter: AboutUsListAdapter) {
        lifecycleScope.launch {
            // Collection is cancelled when the Activity drops below STARTED and restarts on
            // return, so render() never touches the views while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { render(it, adapter) }
            }
        }
    }

    private fun render(state: AboutUsUiState, adapter: AboutUsListAdapter) {
        // Substitute the version name into `@string/AboutUsVersion` via
        // FormatSpecifierUtils; falls back to the raw name when formatting yields null.
        binding.tvAboutusVersion.text =
            FormatSpecifierUtils.format(this, com.lorvara.assets.R.string.AboutUsVersion, state.versionName)
                ?: state.versionName
        adapter.submitList(state.items)
    }

    private fun observeEvents() {
        lifecycleScope.launch {
            // Same lifecycle bounds as the state collector, so external apps and navigation are
            // launched only while this screen is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { handleEvent(it) }
            }
        }
    }

    private fun handleEvent(event: AboutUsEvent) {
        when (event) {
            is AboutUsEvent.OpenWebView ->
                appNavigator.navigate(
                    this,
                    Destination.SharedContentWeb(event.url, getString(event.titleRes), false, false),
                )

            is AboutUsEvent.OpenExternalUrl ->
                launchExternal(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))

            // ACTION_SENDTO with a mailto: URI, so only email clients handle it.
            is AboutUsEvent.ComposeEmail ->
                launchExternal(
                    Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:${event.address}")),
                )

            // Opens the dialer; no CALL_PHONE permission is needed.
            is AboutUsEvent.Dial ->
                launchExternal(Intent(Intent.ACTION_DIAL).setData(Uri.fromParts("tel", event.phone, null)))
        }
    }

    /**
     * Launch [intent] without crashing when no app on the device can handle it;
     * startActivity throws [ActivityNotFoundException] in that case.
     */
    private fun launchExternal(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Nothing can handle it on this device — not a crash.
        }
    }
}
