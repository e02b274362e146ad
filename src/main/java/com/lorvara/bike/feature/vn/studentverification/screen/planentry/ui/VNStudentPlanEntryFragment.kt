/*
 * Shows the student plan entry screen: a WebView lists plan offers for the current language, and
 * the header, student card and call-to-action buttons switch with the verification status from the
 * view model. onViewCreated replaces the window background, wires the back and history icons, and
 * sets up the WebView. Every link tap in the WebView is sent to an in-app web destination, and the
 * container takes the page's measured height once loading finishes. The screen then renders
 * uiState while started, and onResume reloads it each time. onDestroyView restores the background
 * and destroys the WebView before the binding is cleared.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.planentry.ui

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
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.lorvara.bike.core.utils.FormatSpecifierUtils
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.feature.vn.studentverification.R
import com.lorvara.bike.feature.vn.studentverification.config.VNStudentVerificationWebUrls
import com.lorvara.bike.feature.vn.studentverification.data.model.VNStudentStatus
import com.lorvara.bike.feature.vn.studentverification.databinding.FragmentVnSvPlanEntryBinding
import com.lorvara.bike.feature.vn.studentverification.screen.planentry.ui.model.VNStudentPlanEntryUiState
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import com.lorvara.core.navigation.VNPurchase2026Tab
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber
import com.lorvara.assets.R as Assets
import com.lorvara.assets.R as StringR

/**
 * 学生方案入口页：WebView 展示方案列表，并按学生验证状态切换头部、学生卡与 CTA。
 */
@AndroidEntryPoint(Fragment::class)
class VNStudentPlanEntryFragment : Hilt_VNStudentPlanEntryFragment() {

    /**
     * Scoped to this fragment, so the state survives view recreation but not removal of the
     * fragment.
     */
    private val viewModel: VNStudentPlanEntryViewModel by viewModels()

    @Inject
    lateinit var appNavigator: AppNavigator

    /** View Binding — inflated in [onCreateView]. */
    private var _binding: FragmentVnSvPlanEntryBinding? = null
    /**
     * Throws outside the onCreateView to onDestroyView window; asynchronous callbacks read
     * _binding directly and bail out when it is null.
     */
    private val binding get() = _binding!!

    /** 进入本页前窗口原有的背景，在 [onDestroyView] 中恢复。 */
    private var originalWindowBackground: android.graphics.drawable.Drawable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentVnSvPlanEntryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs first so the cached background exists before anything else can fail; onDestroyView
        // relies on it.
        applyPageWindowBackground()
        setupNav()
        setupPlansWebView()
        setupCtaButtons()
        observeUiState()
    }

    override fun onResume() {
        super.onResume()
        // 每次回到本页都重新拉取状态，刷新 UI。
        viewModel.loadAll()
    }

    private fun setupNav() {
        binding.ivBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.ivHistory.setOnClickListener {
            findNavController().navigate(R.id.vn_sv_action_plan_entry_to_record)
        }
    }

    /** 将窗口背景替换为本页的渐变背景，并缓存原背景。 */
    private fun applyPageWindowBackground() {
        val window = activity?.window ?: return
        originalWindowBackground = window.decorView.background
        window.setBackgroundDrawableResource(R.drawable.bg_vn_sv_plan_entry_gradient)
    }

    /**
     * 初始化计划列表的 WebView：页面内的所有链接跳转都交给 [openPlanDetail] 处理，
     * 页面加载完成后按内容高度撑开容器。
     */
    private fun setupPlansWebView() {
        // 没有对应语言的地址时隐藏整个方案区域
        val landingUrl = VNStudentVerificationWebUrls.planOffer(
            LocaleHelper.getCurrentLanguageTag(requireContext())
        )
        // All three views hang on the same null check; returning early leaves the WebView
        // unconfigured and never loaded.
        binding.llPlansContainer.isVisible = landingUrl != null
        binding.webViewPlans.isVisible = landingUrl != null
        binding.progressBarPlans.isVisible = landingUrl != null
        val url = landingUrl ?: return

        binding.webViewPlans.apply {
            // JavaScript is also needed for the height measurement done in applyWebContentHeight.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // 由外层滚动容器负责滚动
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            isNestedScrollingEnabled = false
            // shouldOverrideUrlLoading returns true for every request. The WebView therefore stays
            // on the landing page, and each target URL is handed to openPlanDetail instead.
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest,
                ): Boolean {
                    val targetUrl = request.url.toString()
                    openPlanDetail(targetUrl)
                    return true
                }

                // This can fire again after later loads, and each call remeasures the content and
                // resizes the container.
                override fun onPageFinished(view: WebView, url: String) {
                    applyWebContentHeight(view)
                }
            }
            loadUrl(url)
        }
    }

    /**
     * 通过 JS 读取文档高度（CSS px），换算成像素后设置为容器高度，并隐藏加载进度。
     */
    private fun applyWebContentHeight(view: WebView) {
        // The result comes back as a JSON string. It is stripped of quotes and parsed, then scaled
        // by density; for example, 812 CSS px at density 2.75 gives 2233 px, truncated by toInt. A
        // null, non-numeric or non-positive result leaves the container height unchanged and the
        // plans progress bar showing. The callback may arrive after the view is gone, hence the
        // _binding check.
        view.evaluateJavascript(CONTENT_HEIGHT_JS) { raw ->
            val binding = _binding ?: return@evaluateJavascript
            val cssPx = raw?.trim('"')?.toFloatOrNull() ?: return@evaluateJavascript
            val heightPx = (cssPx * resources.displayMetrics.density).toInt()
            if (heightPx <= 0) return@evaluateJavascript
            binding.llPlansContainer.updateLayoutParams<ViewGroup.LayoutParams> {
                height = heightPx
            }
            binding.progressBarPlans.isVisible = false
        }
    }

    private fun openPlanDetail(url: String) {
        // Blank URLs are ignored rather than opened.
        if (url.isBlank()) return
        // The title passed along is the AlertDetail string, whatever page was tapped.
        appNavigator.navigate(
            activity = requireActivity(),
            destination = Destination.SharedContentWeb(
                url,
                getString(StringR.string.AlertDetail),
                false,
                false,
            ),
        )
    }

    private fun setupCtaButtons() {
        binding.tvViewSchools.apply {
            // 没有学校列表地址时置灰且不可点击
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // Evaluated once at setup; a missing URL disables the link and dims it to half
            // opacity.
            isEnabled = supportingSchoolsUrl() != null
            alpha = if (isEnabled) 1.0f else 0.5f
            // openSupportingSchoolsInBrowser re-resolves the URL and returns on null, so the click
            // path also guards itself.
            setOnClickListener { openSupportingSchoolsInBrowser() }
        }

        binding.btnVerifyCta.setOnClickListener {
            findNavController().navigate(R.id.vn_sv_action_plan_entry_to_email)
        }

        // 跳转到学生方案购买页，并关闭当前 Activity
        binding.btnPurchaseCta.setOnClickListener {
            // The purchase screen opens on the student tab, and this activity is then finished so
            // that Back does not return here.
            appNavigator.navigate(
                activity = requireActivity(),
                destination = Destination.VNPurchase2026PlanList(
                    flowType = "purchase",
                    initialTab = VNPurchase2026Tab.Student,
                ),
            )
            requireActivity().finish()
        }
    }

    /**
     * Resolved from the language tag on every call rather than cached.
     */
    private fun supportingSchoolsUrl(): String? =
        VNStudentVerificationWebUrls.supportingSchools(
            LocaleHelper.getCurrentLanguageTag(requireContext()),
        )

    /** 用系统浏览器打开支持的学校列表；没有可处理的 Activity 时只记录日志。 */
    private fun openSupportingSchoolsInBrowser() {
        val url = supportingSchoolsUrl() ?: return
        // Catches the failure when no app can handle ACTION_VIEW, so the tap only logs instead of
        // crashing.
        runCatching {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }.onFailure { e ->
            Timber.w(e, "VNStudentPlanEntry: no activity for %s", url)
        }
    }

    private fun observeUiState() {
        // Bound to the view lifecycle, so collection stops below STARTED and restarts on return.
        // It never touches binding after onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { renderStatus(it) }
            }
        }
    }

    /** 根据 [VNStudentStatus] 切换头部、学生卡与 CTA 的显示。*/
    private fun renderStatus(state: VNStudentPlanEntryUiState) {
        // This is the status spinner, separate from progressBarPlans, which belongs to the
        // WebView.
        binding.progressBar.isVisible = state.statusLoading
        when (val status = state.status) {
            // 状态未知且仍在加载时保持当前界面，加载结束后按未验证展示
            is VNStudentStatus.Unknown -> if (!state.statusLoading) showUnverified()
            is VNStudentStatus.NotVerified -> showUnverified()
            is VNStudentStatus.Verified -> showVerified(status)
        }
    }

    /**
     * Sets the same visibility flags as showVerified, so switching states never leaves a view
     * stuck from the previous one. It also resets the verify button text that the expired branch
     * changes.
     */
    private fun showUnverified() {
        binding.tvHeaderTitle.isVisible = true
        binding.tvHeaderSubtitle.isVisible = true
        binding.tvViewSchools.isVisible = true
        binding.llBanner.isVisible = true
        binding.llStudentCard.isVisible = false

        binding.btnVerifyCta.setText(StringR.string.studentVerificationPlanEntryCta)
        binding.btnVerifyCta.isVisible = true
        binding.btnPurchaseCta.isVisible = false
    }

    /**
     * 已验证态渲染：
     * - 隐藏引导头部，显示学生卡；
     * - 未过期：显示已验证徽章和购买 CTA；
     * - 已过期：显示过期徽章和重新验证 CTA。
     */
    private fun showVerified(status: VNStudentStatus.Verified) {
        // The guide header, school link and banner are hidden, and the card shows school name and
        // expiry.
        binding.tvHeaderTitle.isVisible = false
        binding.tvHeaderSubtitle.isVisible = false
        binding.tvViewSchools.isVisible = false
        binding.llBanner.isVisible = false
        binding.llStudentCard.isVisible = true

        binding.tvCardSchoolName.text = status.schoolName
        // An empty string is shown if the formatter returns null.
        binding.tvCardExpiry.text = FormatSpecifierUtils
            .format(
                requireContext(),
                StringR.string.studentVerificationExpiryPrefix,
                status.expiryAt,
            ) ?: ""

        // Expired shows the warning icon, expired badge and re-verify text. Otherwise the check
        // icon and email-verified badge are shown.
        if (status.isExpired) {
            binding.ivCardCheck.setImageResource(Assets.drawable.ic_exclamation_circle)
            binding.llStatusBadge.setBackgroundResource(R.drawable.bg_vn_sv_expired_badge)
            binding.ivStatusBadgeIcon.setImageResource(Assets.drawable.ic_exclamation_circle)
            binding.tvStatusBadgeText.setText(StringR.string.studentVerificationStatusExpiredBadge)
            binding.btnVerifyCta.setText(StringR.string.studentVerificationReVerifyCta)
        } else {
            binding.ivCardCheck.setImageResource(Assets.drawable.ic_check_circle)
            binding.llStatusBadge.setBackgroundResource(R.drawable.bg_vn_sv_verified_badge)
            binding.ivStatusBadgeIcon.setImageResource(Assets.drawable.ic_mail_24)
            binding.tvStatusBadgeText.setText(StringR.string.studentVerificationEmailVerifiedBadge)
        }

        // Exactly one CTA is visible: re-verify when expired, purchase when still valid.
        binding.btnVerifyCta.isVisible = status.isExpired
        binding.btnPurchaseCta.isVisible = !status.isExpired
    }

    override fun onDestroyView() {
        // 恢复进入本页前的窗口背景
        originalWindowBackground?.let { window ->
            activity?.window?.setBackgroundDrawable(window)
        }
        // Cleared so a later view recreation caches a fresh background.
        originalWindowBackground = null
        // 先从父布局移除再销毁 WebView
        binding.webViewPlans.apply {
            (parent as? ViewGroup)?.removeView(this)
            // The WebView is removed from its parent before destroy(); both steps use binding, so
            // they must run before _binding is nulled.
            destroy()
        }
        super.onDestroyView()
        // Cleared after super so that the view can be garbage collected while the fragment lives
        // on.
        _binding = null
    }

    /**
     * Taking the larger of the two scrollHeights covers pages where body and documentElement
     * report different heights.
     */
    companion object {
        /** 取 body 与 documentElement 中较大的 scrollHeight 作为文档高度。 */
        private const val CONTENT_HEIGHT_JS =
            "Math.max(document.body.scrollHeight, document.documentElement.scrollHeight)"
    }
}
