package com.lorvara.bike.feature.vn.profile.screen.aboutus.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvara.bike.core.utils.AppUtils
import com.lorvara.bike.core.utils.FormatSpecifierUtils
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.vn.profile.databinding.ActivityAboutUsBinding
import com.lorvara.bike.feature.vn.profile.screen.aboutus.data.AboutUsAction
import com.lorvara.bike.feature.vn.profile.screen.aboutus.data.AboutUsContactItem
import com.lorvara.bike.feature.vn.profile.screen.aboutus.data.AboutUsPolicyItem
import com.lorvara.bike.feature.vn.profile.screen.aboutus.data.AboutUsUiState
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Extending Hilt_AboutUsActivity is what lets Hilt fill appNavigator, which is ready once
 * super.onCreate has run.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class AboutUsActivity : Hilt_AboutUsActivity() {

    @Inject
    lateinit var appNavigator: AppNavigator

    private val viewModel: AboutUsViewModel by viewModels()
    /**
     * Assigned in onCreate before any wiring or collection touches it.
     */
    private lateinit var binding: ActivityAboutUsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)
        binding.toolbar.setNavigationOnClickListener { finish() }
        // Build the static state once and push it to the ViewModel.
        viewModel.setState(buildUiState())
        // Both wiring methods read uiState.value a single time, so they must run after setState. A
        // later state change relabels the rows through observeUiState but does not rewire their
        // click listeners.
        wireContactClicks()
        wirePolicyClicks()
        observeUiState()
        observeEvents()
    }

    private fun buildUiState(): AboutUsUiState {
        // A null package info gives an empty version name that is still formatted. A null result
        // from format becomes an empty string rather than failing.
        val versionName = AppUtils.getPackageInfo(this)?.versionName.orEmpty()
        return AboutUsUiState(
            versionText = FormatSpecifierUtils.format(this, com.lorvara.assets.R.string.aboutUsViewVersion, versionName) ?: "",
            contactItems = listOf(
                AboutUsContactItem(getString(com.lorvara.assets.R.string.aboutUsViewFacebook)),
                AboutUsContactItem(getString(com.lorvara.assets.R.string.aboutUsViewHotline), AboutUsAction.Dial(VN_HOTLINE)),
                AboutUsContactItem(getString(com.lorvara.assets.R.string.aboutUsViewEmail), AboutUsAction.ComposeEmail("contact@company.example")),
                AboutUsContactItem(getString(com.lorvara.assets.R.string.aboutUsViewWebsite), AboutUsAction.OpenExternalUrl(LocoWebUrlHelper.buildVnWebsiteUrl())),
            ),
            policyItems = listOf(
                policyItem(com.lorvara.assets.R.string.aboutUsViewCyclingTips, LocoWebUrlHelper.buildVnCyclingTipsUrl(this)),
                policyItem(com.lorvara.assets.R.string.aboutUsViewTermsConditions, LocoWebUrlHelper.buildVnTermsUrl()),
                policyItem(com.lorvara.assets.R.string.aboutUsViewMembershipPolicy, LocoWebUrlHelper.buildVnPrivacyUrl()),
                policyItem(com.lorvara.assets.R.string.aboutUsViewPaymentPolicy, LocoWebUrlHelper.buildVnPaymentPolicyUrl()),
            ),
            copyrightText = "\u00a9 2026 Example Bikes",
        )
    }

    /**
     * The same title string becomes both the row label and the web view's title, so the two always
     * match.
     */
    private fun policyItem(titleRes: Int, url: String): AboutUsPolicyItem {
        val title = getString(titleRes)
        return AboutUsPolicyItem(title, AboutUsAction.OpenWebView(title, url))
    }

    /**
     * Views are matched to contactItems by position. A fifth item would never be shown, and with
     * only two items the last two views become inert.
     */
    private fun wireContactClicks() {
        listOf(binding.contactItemOne, binding.contactItemTwo, binding.contactItemThree, binding.contactItemFour)
            .forEachIndexed { index, view ->
                val action = viewModel.uiState.value.contactItems.getOrNull(index)?.action
                // A row with no item, or with a null action, is made non-clickable and
                // non-focusable. This keeps an inert row from reacting to taps or keyboard focus.
                if (action == null) {
                    view.isClickable = false
                    view.isFocusable = false
                    view.setOnClickListener(null)
                } else {
                    view.isClickable = true
                    view.isFocusable = true
                    // The listener captures the action read at wiring time, not the state at click
                    // time.
                    view.setOnClickListener { viewModel.onAction(action) }
                }
            }
    }

    /**
     * Same index-based rule as wireContactClicks, applied to policyItems and the four policy
     * views.
     */
    private fun wirePolicyClicks() {
        listOf(binding.policyOne, binding.policyTwo, binding.policyThree, binding.policyFour)
            .forEachIndexed { index, view ->
                val action = viewModel.uiState.value.policyItems.getOrNull(index)?.action
                if (action == null) {
                    view.isClickable = false
                    view.isFocusable = false
                    view.setOnClickListener(null)
                } else {
                    view.isClickable = true
                    view.isFocusable = true
                    view.setOnClickListener { viewModel.onAction(action) }
                }
            }
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and restarts on the next start. The
            // current state is applied again at that point.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.versionText.text = state.versionText
                    // A missing item leaves the label empty instead of throwing. For example, with
                    // three contact items, contactLabelFour shows "".
                    binding.contactLabelOne.text = state.contactItems.getOrNull(0)?.label.orEmpty()
                    binding.contactLabelTwo.text = state.contactItems.getOrNull(1)?.label.orEmpty()
                    binding.contactLabelThree.text = state.contactItems.getOrNull(2)?.label.orEmpty()
                    binding.contactLabelFour.text = state.contactItems.getOrNull(3)?.label.orEmpty()
                    binding.policyOneText.text = state.policyItems.getOrNull(0)?.label.orEmpty()
                    binding.policyTwoText.text = state.policyItems.getOrNull(1)?.label.orEmpty()
                    binding.policyThreeText.text = state.policyItems.getOrNull(2)?.label.orEmpty()
                    binding.policyFourText.text = state.policyItems.getOrNull(3)?.label.orEmpty()
                    binding.copyrightText.text = state.copyrightText
                }
            }
        }
    }

    private fun observeEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Actions are carried out here rather than in the click listeners, so a row tap
                // only reaches the ViewModel.
                viewModel.events.collect { action -> handleAction(action) }
            }
        }
    }

    private fun handleAction(action: AboutUsAction) {
        when (action) {
            is AboutUsAction.OpenExternalUrl ->
                launchExternal(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))

            is AboutUsAction.ComposeEmail ->
                launchExternal(Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:${action.address}")))

            is AboutUsAction.Dial ->
                launchExternal(Intent(Intent.ACTION_DIAL).setData(Uri.fromParts("tel", action.phone, null)))

            is AboutUsAction.OpenWebView ->
                appNavigator.navigate(
                    this,
                    Destination.SharedContentWeb(action.url, action.title, false, false),
                )
        }
    }

    /**
     * Every external intent passes through here, so a device with no handling app does not crash
     * the screen. The tap simply has no effect.
     */
    private fun launchExternal(intent: Intent) {
        try {
            startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            // No external app can handle this link; nothing to do.
        }
    }

    companion object {
        /**
         * The number handed to the Dial action of the hotline contact row.
         */
        private const val VN_HOTLINE = "1900123456"
    }
}
