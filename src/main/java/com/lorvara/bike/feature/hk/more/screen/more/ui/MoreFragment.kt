/*
 * Shows a drawer-style screen: a header with nickname, avatar and tester badge, plus a menu whose
 * item visibility and message icon follow MoreUiState from MoreViewModel. Header and menu taps
 * become MoreAction values and go to viewModel.onAction. The returned MoreActionResult decides the
 * outcome: navigate through AppNavigator, open a FAQ web page or user-guide PDF, show an error
 * toast, or do nothing. View bindings exist only between onCreateView and onDestroyView, and
 * render checks them before touching views. State is rendered once at once, then collected while
 * the view is at least STARTED.
 */
package com.lorvara.bike.feature.hk.more.screen.more.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.core.utils.helper.ScanUserGuidePdfLauncher
import com.lorvara.bike.feature.hk.more.R
import com.lorvara.bike.feature.hk.more.databinding.FragmentHkMoreBinding
import com.lorvara.bike.feature.hk.more.databinding.LayoutHkMoreHeaderBinding
import com.lorvara.bike.feature.hk.more.screen.more.ui.model.MoreAction
import com.lorvara.bike.feature.hk.more.screen.more.ui.model.MoreActionResult
import com.lorvara.bike.feature.hk.more.screen.more.ui.model.MoreUiState
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber
import com.lorvara.assets.R as AssetsR

@AndroidEntryPoint(Fragment::class)
class MoreFragment : Hilt_MoreFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; render reads it directly so it can
     * return early instead of throwing.
     */
    private var _binding: FragmentHkMoreBinding? = null
    /**
     * Throws if used outside the view's lifetime, so only code that runs while the view exists
     * should use it.
     */
    private val binding get() = requireNotNull(_binding)
    /**
     * Bound from the navigation view's first header in onViewCreated and cleared in onDestroyView,
     * so render and the Glide cleanup can reach the header views.
     */
    private var headerBinding: LayoutHkMoreHeaderBinding? = null
    internal val viewModel: MoreViewModel by viewModels()

    @Inject
    lateinit var appNavigator: AppNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentHkMoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navigationView = binding.hkMoreNavigationView
        // Index 0 is the first header view of the navigation view, bound so render can update the
        // nickname, avatar and badge.
        val header = LayoutHkMoreHeaderBinding.bind(navigationView.getHeaderView(0))
        headerBinding = header

        // The avatar and the rest of the header both lead to the same user-info action.
        header.hkMoreIvUserAvatar.setOnClickListener { onAction(MoreAction.OPEN_USER_INFO) }
        header.root.setOnClickListener { onAction(MoreAction.OPEN_USER_INFO) }

        // Unmapped ids return false so the item is not treated as handled; mapped ids return
        // onAction's result, which is false only when no activity is attached.
        navigationView.setNavigationItemSelectedListener { item ->
            val action = actionFor(item.itemId) ?: return@setNavigationItemSelectedListener false
            onAction(action)
        }
        // Clearing the tint keeps each menu icon's own colours, so the tint and unread dot set by
        // messageIcon are not overridden.
        navigationView.itemIconTintList = null

        // The current value is rendered synchronously so the menu is right before the first
        // collection; collection then stops below STARTED and restarts each time the view returns
        // to STARTED.
        viewModel.onViewCreated()
        render(viewModel.uiState.value)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { render(it) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The guard skips the refresh when the fragment resumes without a created view.
        if (_binding != null) {
            viewModel.refresh()
        }
    }

    override fun onDestroyView() {
        // Cancels any pending avatar load before the views are dropped, so Glide does not keep
        // targeting the old ImageView.
        headerBinding?.let { Glide.with(this).clear(it.hkMoreIvUserAvatar) }
        headerBinding = null
        _binding = null
        super.onDestroyView()
    }

    private fun onAction(action: MoreAction): Boolean {
        // With no attached activity the tap is reported as not handled and the view model is never
        // asked.
        val activity = activity ?: return false
        // The local action shadows the parameter and holds the view model's MoreActionResult, not
        // the MoreAction.
        when (val action = viewModel.onAction(action)) {
            is MoreActionResult.Navigate -> navigate(activity, action.destination)
            // The FAQ URL and title are resolved here from the activity; the two booleans are
            // passed positionally to SharedContentWeb.
            MoreActionResult.OpenFaq -> navigate(
                activity,
                Destination.SharedContentWeb(
                    LocoWebUrlHelper.buildFaqUrl(activity),
                    getString(AssetsR.string.MoreViewGuide),
                    false,
                    false
                )
            )

            MoreActionResult.OpenUserGuide -> navigate(
                activity,
                Destination.SharedPdfViewer(
                    url = ScanUserGuidePdfLauncher.resolveUserGuideUrl(activity),
                    title = getString(AssetsR.string.MoreViewMenu)
                )
            )

            MoreActionResult.Unavailable -> showNavigationUnavailableToast()
            MoreActionResult.Ignored -> Unit
        }
        // True is returned for every result, including Unavailable and Ignored, so the menu treats
        // the tap as handled.
        return true
    }

    private fun navigate(activity: Activity, destination: Destination) {
        // Only ActivityNotFoundException is caught; any other failure from the navigator
        // propagates.
        try {
            appNavigator.navigate(activity, destination)
        } catch (exception: ActivityNotFoundException) {
            // Only the destination's class name is logged, not its arguments such as URLs.
            Timber.tag(TAG).w(
                exception,
                "Skipping navigation because no Activity handles %s",
                destination::class.simpleName
            )
            showNavigationUnavailableToast()
        }
    }

    private fun render(state: MoreUiState) {
        // Rendering is skipped when the view or header is not bound, for example if render runs
        // after onDestroyView.
        val currentBinding = _binding ?: return
        val currentHeaderBinding = headerBinding ?: return

        currentHeaderBinding.hkMoreTvNavigationUserNickName.text = state.nickname
        renderAvatar(currentHeaderBinding.hkMoreIvUserAvatar, state.avatarUrl)
        currentHeaderBinding.hkMoreBadgeTester.visibility =
            if (state.showTesterBadge) View.VISIBLE else View.GONE

        val menu = currentBinding.hkMoreNavigationView.menu
        // Activities and shopping are always hidden whatever the state, although actionFor still
        // maps their ids.
        menu.findItem(R.id.hk_more_menu_nav_activities)?.isVisible = false
        menu.findItem(R.id.hk_more_menu_nav_shopping)?.isVisible = false
        // A new icon drawable is built on every render, reflecting the current unread flag.
        menu.findItem(R.id.hk_more_menu_nav_message)?.icon = messageIcon(state.hasUnreadMessage)
        menu.findItem(R.id.hk_more_menu_nav_bind_payment)?.isVisible = state.showBindPayment
        menu.findItem(R.id.hk_more_menu_nav_student_verification)?.isVisible =
            state.showStudentVerification
        menu.findItem(R.id.hk_more_menu_nav_deposit)?.isVisible = state.showDeposit
        menu.findItem(R.id.hk_more_menu_nav_subscription)?.isVisible = state.showSubscription
        menu.findItem(R.id.hk_more_menu_nav_ai_chatbot)?.isVisible = state.showAiChatbot
        menu.findItem(R.id.hk_more_menu_nav_feedback_records)?.isVisible = state.showFeedbackRecords
        menu.findItem(R.id.hk_more_menu_referral)?.isVisible = state.showReferral
    }

    /**
     * The shared drawable is mutated before tinting so the tint does not leak into other users of
     * the same resource. Without unread messages the tinted icon is returned alone. Otherwise it
     * is layered with a dot: on density 2.0 the icon is 48 px square at bottom-start and the dot
     * is 16 px square at top-end.
     */
    private fun messageIcon(hasUnread: Boolean) = requireContext().let { context ->
        val icon = requireNotNull(ContextCompat.getDrawable(context, AssetsR.drawable.ic_mymessage)).mutate()
        DrawableCompat.setTint(icon, ContextCompat.getColor(context, AssetsR.color.ds2026_blue_600))
        if (!hasUnread) return@let icon

        val density = resources.displayMetrics.density
        val iconSize = (24f * density).toInt()
        val dotSize = (8f * density).toInt()
        val dot = requireNotNull(ContextCompat.getDrawable(context, R.drawable.bg_hk_more_message_dot)).mutate()
        // apply returns the LayerDrawable itself, which becomes the let result and so the
        // function's return value.
        LayerDrawable(arrayOf(icon, dot)).apply {
            setLayerSize(0, iconSize, iconSize)
            setLayerGravity(0, Gravity.START or Gravity.BOTTOM)

            setLayerSize(1, dotSize, dotSize)
            setLayerGravity(1, Gravity.END or Gravity.TOP)
        }
    }

    private fun renderAvatar(imageView: ImageView, avatarUrl: String?) {
        val placeholder = R.mipmap.ic_hk_more_user_avatar_default
        // A null URL first clears any request in flight; otherwise an earlier load could finish
        // and replace the placeholder.
        if (avatarUrl == null) {
            Glide.with(this).clear(imageView)
            imageView.setImageResource(placeholder)
            return
        }

        // The same placeholder covers both loading and failure; center-crop runs first, then the
        // circle crop is applied.
        Glide.with(this)
            .load(avatarUrl)
            .placeholder(placeholder)
            .error(placeholder)
            .centerCrop()
            .apply(RequestOptions.circleCropTransform())
            .into(imageView)
    }

    private fun showNavigationUnavailableToast() {
        // When the fragment is detached there is no context, so no toast is shown.
        val context = context ?: return
        Toast.makeText(
            context,
            context.getString(AssetsR.string.text_error_unknown_reason),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Maps menu ids to actions, and any unknown id gives null. Some pairings differ from the id
     * names: feedback_v2 opens the fault report, setting opens about-us, and guiding opens the
     * user guide.
     */
    private fun actionFor(itemId: Int): MoreAction? = when (itemId) {
        R.id.hk_more_menu_nav_wallet -> MoreAction.OPEN_WALLET
        R.id.hk_more_menu_nav_bind_payment -> MoreAction.OPEN_BIND_PAYMENT
        R.id.hk_more_menu_nav_student_verification -> MoreAction.OPEN_STUDENT_VERIFICATION
        R.id.hk_more_menu_nav_deposit -> MoreAction.OPEN_DEPOSIT
        R.id.hk_more_menu_nav_credit -> MoreAction.OPEN_CREDIT
        R.id.hk_more_menu_nav_subscription -> MoreAction.OPEN_SUBSCRIPTION
        R.id.hk_more_menu_nav_ai_chatbot -> MoreAction.OPEN_AI_CHATBOT
        R.id.hk_more_menu_nav_journey -> MoreAction.OPEN_BIKING_RECORDS
        R.id.hk_more_menu_nav_powerbank_history -> MoreAction.OPEN_POWERBANK_RECORDS
        R.id.hk_more_menu_nav_shopping -> MoreAction.OPEN_SHOPPING_LIST
        R.id.hk_more_menu_nav_activities -> MoreAction.OPEN_BOOKING_LIST
        R.id.hk_more_menu_nav_feedback -> MoreAction.OPEN_USER_FEEDBACK
        R.id.hk_more_menu_nav_feedback_v2 -> MoreAction.OPEN_FAULT_REPORT
        R.id.hk_more_menu_nav_feedback_records -> MoreAction.OPEN_FEEDBACK_RECORDS
        R.id.hk_more_menu_nav_message -> MoreAction.OPEN_MESSAGE_LIST
        R.id.hk_more_menu_referral -> MoreAction.OPEN_REFERRAL
        R.id.hk_more_menu_exchange_coupon -> MoreAction.OPEN_REDEEM_COUPON
        R.id.hk_more_menu_nav_guiding -> MoreAction.OPEN_USER_GUIDE
        R.id.hk_more_menu_nav_faq -> MoreAction.OPEN_FAQ
        R.id.hk_more_menu_nav_setting -> MoreAction.OPEN_ABOUT_US
        else -> null
    }

    private companion object {
        /**
         * Timber tag used when logging skipped navigation.
         */
        const val TAG = "MoreFragment"
    }
}
