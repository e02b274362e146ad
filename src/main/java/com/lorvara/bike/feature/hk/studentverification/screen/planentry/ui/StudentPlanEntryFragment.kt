/*
 * Shows the student plan page and switches it between an unverified layout and a verified student
 * card, driven by the view model's uiState flow. onViewCreated sets up the window background, the
 * navigation, the plans WebView and the buttons, then starts collecting state. onResume calls
 * loadAll each time the page returns to the foreground, so the state is reloaded. The WebView
 * loads a localized offer page, sends every link tap to an in-app detail screen, and is resized to
 * its content height when a page finishes. onDestroyView restores the window background and
 * destroys the WebView before the binding is cleared.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.planentry.ui

import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.lorvara.bike.core.utils.FormatSpecifierUtils
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.feature.hk.studentverification.data.model.StudentStatus
import com.lorvara.bike.feature.hk.studentverification.databinding.FragmentHkSvPlanEntryBinding
import com.lorvara.bike.feature.hk.studentverification.screen.planentry.ui.model.StudentPlanEntryUiState
import com.lorvara.bike.feature.hk.studentverification.viewmodel.StudentPlanEntryViewModel
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import com.lorvara.core.navigation.Purchase2026Tab
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject

/**
 * Student plan entry page.
 *
 * Renders one of two UI states based on [StudentPlanEntryViewModel.uiState]:
 * - [StudentStatus.NotVerified] -> plans WebView, "View Supporting Schools" link + banner,
 *   CTA -> email step.
 * - [StudentStatus.Verified] -> student card with status badge; CTA "Purchase plan" ->
 *   Purchase2026, or re-verify when the verification has expired.
 */
@AndroidEntryPoint(Fragment::class)
class StudentPlanEntryFragment : Hilt_StudentPlanEntryFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, and binding throws outside that span.
     * Asynchronous callbacks therefore read _binding and bail out when it is null.
     */
    private var _binding: FragmentHkSvPlanEntryBinding? = null
    private val binding get() = _binding!!
    private val viewModel: StudentPlanEntryViewModel by viewModels()

    /**
     * Hilt fills this field when the fragment is attached, so it is set in every view callback and
     * click listener.
     */
    @Inject lateinit var appNavigator: AppNavigator

    /** Host window background before this page replaced it, restored in [onDestroyView]. */
    private var originalWindowBackground: Drawable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the FragmentManager adds the returned root to the
        // container itself.
        _binding = FragmentHkSvPlanEntryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyPageWindowBackground()
        setupNav()
        setupPlansWebView()
        setupCtaButtons()
        // Runs last so the first state is rendered onto views whose listeners and WebView are
        // already set up.
        observeUiState()
    }

    override fun onResume() {
        super.onResume()
        // Refresh status whenever the page returns to the foreground.
        viewModel.loadAll()
    }

    private fun setupNav() {
        binding.ivBack.setOnClickListener {
            // Going through the dispatcher lets registered back callbacks and the navigation back
            // stack handle the press.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.ivHistory.setOnClickListener {
            findNavController().navigate(com.lorvara.bike.feature.hk.studentverification.R.id.action_plan_entry_to_record)
        }
    }

    /**
     * Paints the page gradient (bg_hk_sv_plan_entry_gradient) on the host window. The previous
     * background is kept and restored in [onDestroyView].
     */
    private fun applyPageWindowBackground() {
        val window = activity?.window ?: return
        // Read before the replacement so onDestroyView can put the host's own background back.
        originalWindowBackground = window.decorView.background
        window.setBackgroundDrawableResource(com.lorvara.bike.feature.hk.studentverification.R.drawable.bg_hk_sv_plan_entry_gradient)
    }

    private fun setupPlansWebView() {
        binding.webViewPlans.apply {
            // JavaScript must be on both for the page itself and for the height query in
            // applyWebContentHeight.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            // Scrollbars, overscroll and nested scrolling are off because the WebView is stretched
            // to its full content height and the outer scroll view does the scrolling.
            isNestedScrollingEnabled = false
            webViewClient = object : WebViewClient() {
                // Returning true stops the WebView from navigating, so the offer list stays loaded
                // and the tapped URL opens in a separate screen instead.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    openPlanDetail(request.url.toString())
                    return true
                }

                override fun onPageFinished(view: WebView, url: String) {
                    // Each finished load measures the page again, so the height follows whatever
                    // document is now shown.
                    applyWebContentHeight(view)
                }
            }
            // The relative path is turned into a full URL for the current app language by
            // LocoWebUrlHelper.
            loadUrl(LocoWebUrlHelper.buildLocalizedUrl(requireContext(), PATH_STUDENT_PLAN_OFFER))
        }
    }

    /**
     * Sizes the WebView to the document's full content height so the parent NestedScrollView
     * scrolls it like normal content.
     */
    private fun applyWebContentHeight(view: WebView) {
        view.evaluateJavascript(CONTENT_HEIGHT_JS) { result ->
            val b = _binding ?: return@evaluateJavascript
            // evaluateJavascript hands back a JSON value as text. The quotes are stripped and
            // anything that does not parse as a number, such as "null", ends the callback.
            val cssPx = result?.trim('"')?.toFloatOrNull() ?: return@evaluateJavascript
            // CSS pixels are converted to device pixels; for example, 1200 CSS px at density 2.75
            // gives 3300 px.
            val px = (cssPx * resources.displayMetrics.density).toInt()
            // A zero or negative height is ignored so the WebView is not collapsed and the loading
            // spinner stays up.
            if (px <= 0) return@evaluateJavascript
            // Assigning layoutParams back requests a new layout; changing height on the existing
            // object alone would not.
            b.webViewPlans.layoutParams = b.webViewPlans.layoutParams.apply { height = px }
            // The plans spinner is hidden only after a usable height was applied, so a failed
            // measurement leaves it visible.
            b.progressBarPlans.visibility = View.GONE
        }
    }

    private fun openPlanDetail(url: String) {
        if (url.isBlank()) return
        appNavigator.navigate(
            requireActivity(),
            Destination.SharedContentWeb(
                url = url,
                title = getString(com.lorvara.assets.R.string.AlertDetail),
                showShareMenu = false,
            )
        )
    }

    private fun setupCtaButtons() {
        // The OR keeps the existing paint flags and adds the underline.
        binding.tvViewSchools.paintFlags = binding.tvViewSchools.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.tvViewSchools.setOnClickListener {
            openSupportingSchoolsInBrowser()
        }
        binding.btnVerifyCta.setOnClickListener {
            findNavController().navigate(com.lorvara.bike.feature.hk.studentverification.R.id.action_plan_entry_to_email)
        }
        binding.btnPurchaseCta.setOnClickListener {
            val destination = Destination.Purchase2026PlanList(
                flowType = "purchase",
                initialTab = Purchase2026Tab.Student,
            )
            // Hand off to the purchase flow, then close this activity.
            appNavigator.navigate(requireActivity(), destination)
            requireActivity().finish()
        }
    }

    /**
     * Opens the Supporting Schools page in an external browser. The URL ends with `zh` for a
     * Chinese app language and `en` otherwise.
     */
    private fun openSupportingSchoolsInBrowser() {
        // Only the primary subtag counts: "zh-HK" gives zh, while "en-GB" or "fr" give en. Every
        // language other than zh falls back to en.
        val lang = LocaleHelper.getCurrentLanguageTag(requireContext())
            .substringBefore('-')
            .lowercase(Locale.ROOT)
            .let { if (it == SUPPORTING_SCHOOLS_LANG_ZH) SUPPORTING_SCHOOLS_LANG_ZH else SUPPORTING_SCHOOLS_LANG_EN }
        val url = "$SUPPORTING_SCHOOLS_URL_BASE$lang"
        // Catching Throwable covers the case where no app can open the link, such as
        // ActivityNotFoundException; the failure is only logged.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (t: Throwable) {
            Timber.w(t, "StudentPlanEntry: no activity for %s", url)
        }
    }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts when the view is started again, so
            // rendering happens only while the view and its binding exist.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state -> renderStatus(state) }
            }
        }
    }

    private fun renderStatus(state: StudentPlanEntryUiState) {
        // This spinner tracks status loading and is separate from progressBarPlans, which tracks
        // the WebView height.
        binding.progressBar.visibility = if (state.statusLoading) View.VISIBLE else View.GONE
        // Unknown while loading keeps the last shown layout; once loading ends, Unknown is shown
        // as unverified.
        when (val status = state.status) {
            is StudentStatus.Verified -> showVerified(status)
            is StudentStatus.NotVerified -> showUnverified()
            is StudentStatus.Unknown -> {
                if (!state.statusLoading) showUnverified()
            }
        }
    }

    /**
     * Sets the same seven views that showUnverified sets, so switching in either direction leaves
     * no view stale.
     */
    private fun showVerified(status: StudentStatus.Verified) {
        binding.tvHeaderTitle.visibility = View.GONE
        binding.tvHeaderSubtitle.visibility = View.GONE
        binding.tvViewSchools.visibility = View.GONE
        binding.llBanner.visibility = View.GONE
        binding.llStudentCard.visibility = View.VISIBLE

        binding.tvCardSchoolName.text = status.schoolName
        // orEmpty shows a blank expiry line if the formatter returns null.
        binding.tvCardExpiry.text = FormatSpecifierUtils.format(
            requireContext(),
            com.lorvara.assets.R.string.studentVerificationExpiryPrefix,
            status.expiryAt,
        ).orEmpty()

        // The expired branch only changes icons, badge and label; btnVerifyCta still leads to the
        // email step.
        if (status.isExpired) {
            binding.ivCardCheck.setImageResource(com.lorvara.assets.R.drawable.ic_exclamation_circle)
            binding.llStatusBadge.setBackgroundResource(com.lorvara.bike.feature.hk.studentverification.R.drawable.bg_hk_sv_expired_badge)
            binding.ivStatusBadgeIcon.setImageResource(com.lorvara.assets.R.drawable.ic_exclamation_circle)
            binding.tvStatusBadgeText.setText(com.lorvara.assets.R.string.studentVerificationStatusExpiredBadge)
            binding.btnVerifyCta.setText(com.lorvara.assets.R.string.studentVerificationReVerifyCta)
        } else {
            binding.ivCardCheck.setImageResource(com.lorvara.assets.R.drawable.ic_check_circle)
            binding.llStatusBadge.setBackgroundResource(com.lorvara.bike.feature.hk.studentverification.R.drawable.bg_hk_sv_verified_badge)
            binding.ivStatusBadgeIcon.setImageResource(com.lorvara.assets.R.drawable.ic_mail_24)
            binding.tvStatusBadgeText.setText(com.lorvara.assets.R.string.studentVerificationEmailVerifiedBadge)
        }

        // Exactly one of the two CTAs is visible: re-verify when expired, purchase otherwise.
        binding.btnVerifyCta.visibility = if (status.isExpired) View.VISIBLE else View.GONE
        binding.btnPurchaseCta.visibility = if (!status.isExpired) View.VISIBLE else View.GONE
    }

    private fun showUnverified() {
        binding.tvHeaderTitle.visibility = View.VISIBLE
        binding.tvHeaderSubtitle.visibility = View.VISIBLE
        binding.tvViewSchools.visibility = View.VISIBLE
        binding.llBanner.visibility = View.VISIBLE
        binding.llStudentCard.visibility = View.GONE
        // The label is reset because an earlier expired render may have switched it to the
        // re-verify text.
        binding.btnVerifyCta.setText(com.lorvara.assets.R.string.studentVerificationPlanEntryCta)
        binding.btnVerifyCta.visibility = View.VISIBLE
        binding.btnPurchaseCta.visibility = View.GONE
    }

    override fun onDestroyView() {
        // Restore the host window background and release the WebView before dropping the binding.
        originalWindowBackground?.let { original ->
            activity?.window?.setBackgroundDrawable(original)
        }
        originalWindowBackground = null
        // The binding is still set here; the WebView is detached from its parent before destroy,
        // as WebView requires.
        val webView = binding.webViewPlans
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
        super.onDestroyView()
        // Cleared last because the WebView cleanup above still reads through binding.
        _binding = null
    }

    companion object {
        private const val PATH_STUDENT_PLAN_OFFER = "wvc/bike/student-plan-offer"
        /**
         * Takes the larger of the body and root scroll heights, since either one can be the taller
         * in different page layouts.
         */
        private const val CONTENT_HEIGHT_JS =
            "Math.max(document.body.scrollHeight, document.documentElement.scrollHeight)"
        private const val SUPPORTING_SCHOOLS_URL_BASE = "https://marketing.example/student/"
        private const val SUPPORTING_SCHOOLS_LANG_EN = "en"
        private const val SUPPORTING_SCHOOLS_LANG_ZH = "zh"
    }
}
