/*
 * Shows the user's profile screen. It inflates a view binding, wires each entry's click to a
 * ProfileActionHost, and re-renders from MyProfileViewModel's uiState while the view is at least
 * STARTED. onResume asks the view model to refresh, and each new state goes through render(),
 * which sets text, entry visibility, the avatar, and the ids of the two Flow helpers. Each Flow's
 * id list is rebuilt from the same flags that hide entries, then padded with spacer views so the
 * last row of four is full. The binding is only valid between onCreateView and onDestroyView.
 */
package com.lorvara.bike.feature.vn.profile.screen.profile.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorvara.bike.feature.vn.profile.R
import com.lorvara.bike.feature.vn.profile.databinding.FragmentMyProfileBinding
import com.lorvara.bike.feature.vn.profile.screen.profile.data.ProfileUiState
import com.lorvara.bike.feature.vn.profile.screen.profile.data.ProfileUtilityAction
import com.lorvara.bike.feature.vn.profile.screen.profile.data.ProfileUtilityItem
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class MyProfileFragment : Hilt_MyProfileFragment() {

    /**
     * Navigation callbacks that this fragment hands off. Every click looks for a host on
     * parentFragment first, then on the activity, and does nothing if neither implements this
     * interface.
     */
    interface ProfileActionHost {
        fun openUserInfo()

        fun openRentalRecords()

        fun openMessageList()

        /**
         * Receives the state's creditScore string parsed as an Int, or 0 when the string is not
         * numeric.
         */
        fun openMyCredit(creditScore: Int)

        fun openBindPayment()

        fun openStudentVerification()

        fun openSubscriptionDetail()

        fun openPowerBankUserGuide()

        fun openEbikeUserGuide()

        fun openQa()

        fun openCustomerSupport()

        fun openAboutUs()

        fun openUserFeedback()

        fun openFaultReport()

        fun openRegionLanguage()

        fun openReferral()

        fun openMyWallet()
    }

    /**
     * Nullable backing field so the view hierarchy can be released in onDestroyView.
     */
    private var _binding: FragmentMyProfileBinding? = null
    /**
     * Throws if read while _binding is null, so it must only be used between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel: MyProfileViewModel by viewModels()

    /**
     * Both adapters send clicks to the same handler, onUtilityItemClick, which maps each item's
     * action to a host call.
     */
    private val utilityAdapterA = ProfileUtilityAdapter(::onUtilityItemClick)
    private val utilityAdapterB = ProfileUtilityAdapter(::onUtilityItemClick)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupFeatureVisibility reads uiState.value before collection starts, so both Flows get
        // ids on the first layout. observeUiState runs last, after listeners and decorations are
        // in place.
        setupLists()
        setupDecorations()
        setupFeatureVisibility()
        setupActions()
        observeUiState()
    }

    /**
     * Refreshes each time the fragment resumes, for example after returning from the user info or
     * credit screen, so edits made there show up here.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun onDestroyView() {
        // Cleared before super so nothing keeps the destroyed view alive.
        _binding = null
        super.onDestroyView()
    }

    // ==================== 初始化 ====================

    private fun setupLists() {}

    /**
     * Gives the customer-support chip a gradient at 117 degrees with four colour stops at the
     * given fractions. The last argument is 26 dp converted to pixels by dp().
     */
    private fun setupDecorations() {
        // 客服入口背景使用 CSS 线性渐变
        binding.csChip.background = CssLinearGradientDrawable(
            117f,
            intArrayOf(
                Color.parseColor("#DAEFF9"),
                Color.parseColor("#69C0E8"),
                Color.parseColor("#44B0E2"),
                Color.parseColor("#3384A9")
            ),
            floatArrayOf(0f, 0.1977f, 0.8029f, 1f),
            dp(26f)
        )
    }

    private fun setupFeatureVisibility() {
        // SHOW_VOUCHER_ENTRIES is a constant false, so both voucher entries stay hidden whatever
        // the state is.
        binding.profileMartVoucherEntry.isVisible = SHOW_VOUCHER_ENTRIES
        binding.profileFunVoucherEntry.isVisible = SHOW_VOUCHER_ENTRIES
        // Uses the current state value, so the Flows are already laid out correctly before the
        // first collected emission reaches render().
        binding.profileFlow1.referencedIds = firstProfileFlowIds(viewModel.uiState.value)
        binding.profileFlow2.referencedIds = secondProfileFlowIds(viewModel.uiState.value)
    }

    private fun setupActions() {
        // Same lookup used by every listener: the parent fragment wins over the activity, and a
        // missing host makes the click a no-op.
        binding.profileAvatarImage.setOnClickListener { (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openUserInfo() }
        binding.editUserIdIcon.setOnClickListener {
            val userId = viewModel.uiState.value.userId
            // A blank user id copies nothing. Otherwise the id goes on the clipboard as plain text
            // labelled "User ID".
            if (userId.isBlank()) return@setOnClickListener
            (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText("User ID", userId))
        }
        binding.editNicknameIcon.setOnClickListener { (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openUserInfo() }
        binding.messageButton.setOnClickListener { (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openMessageList() }
        binding.aboutUsEntry.setOnClickListener { (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openAboutUs() }
        binding.csChip.setOnClickListener { (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openCustomerSupport() }
        binding.profileRentalRecordsEntry.setOnClickListener { (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openRentalRecords() }
        binding.profileCreditEntry.setOnClickListener {
            // Parses the score from the latest state at click time. For example, "85" gives 85,
            // and "--" or "" gives 0.
            val creditScore = viewModel.uiState.value.creditScore.toIntOrNull() ?: 0
            (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openMyCredit(creditScore)
        }
        binding.linkPaymentEntry.setOnClickListener { (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openBindPayment() }
        binding.studentVerificationEntry.setOnClickListener { (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openStudentVerification() }
        binding.subscribedPlanEntry.setOnClickListener { (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openSubscriptionDetail() }
        // The guide entry opens a choice menu instead of navigating directly.
        binding.profileGuideEntry.setOnClickListener {
            showUserGuideMenu(it)
        }
        binding.profileQaEntry.setOnClickListener { (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openQa() }
        binding.reportEntry.setOnClickListener { (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openUserFeedback() }
        binding.profileFaultReportEntry.setOnClickListener { (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openFaultReport() }
        binding.profileLanguageEntry.setOnClickListener { (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openRegionLanguage() }
        binding.inviteFriendsEntry.setOnClickListener { (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openReferral() }
        binding.profileWalletEntry.setOnClickListener { (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openMyWallet() }
    }

    private fun showUserGuideMenu(anchor: View) {
        val popup = PopupMenu(requireContext(), anchor)
        // The menu has two items, power bank guide and e-bike guide. Each listener returns true to
        // mark the click as consumed.
        popup.menu.add(com.lorvara.assets.R.string.homePageVNPowerBank).setOnMenuItemClickListener {
            (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openPowerBankUserGuide()
            true
        }
        popup.menu.add(com.lorvara.assets.R.string.homePageVNEBike).setOnMenuItemClickListener {
            (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openEbikeUserGuide()
            true
        }
        popup.show()
    }

    // ==================== 状态监听 ====================

    private fun observeUiState() {
        // Collects in the view lifecycle scope. repeatOnLifecycle stops collecting when the view
        // drops below STARTED and restarts when it returns, and everything is cancelled when the
        // view is destroyed, so render never touches a released binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    render(state)
                }
            }
        }
    }

    private fun render(state: ProfileUiState) {
        // A blank user id or nickname is shown as "----".
        binding.userIdText.text = "${getString(com.lorvara.assets.R.string.ProfileViewUserID)}: ${state.userId.ifBlank { "----" }}"
        binding.nicknameText.text = state.nickname.ifBlank { "----" }
        val creditScore = state.creditScore.toIntOrNull() ?: 0
        // The text shows the raw string, while the ring gets the parsed value. So "abc" appears as
        // text, but the ring is set to 0.
        binding.creditScoreText.text = state.creditScore
        binding.creditRingView.setScore(creditScore)
        binding.linkPaymentEntry.isVisible = state.showLinkPayment
        binding.studentVerificationEntry.isVisible = state.showStudentVerification
        binding.subscribedPlanEntry.isVisible = state.showSubscribedPlan
        binding.inviteFriendsEntry.isVisible = state.showInviteFriends
        binding.reportEntry.isVisible = state.showFeedbackRecords
        binding.profileFaultReportEntry.isVisible = state.showFaultReport
        // Recomputed from the same flags as the visibility lines above, so hidden entries leave no
        // gap in the grid.
        binding.profileFlow1.referencedIds = firstProfileFlowIds(state)
        binding.profileFlow2.referencedIds = secondProfileFlowIds(state)
        if (state.avatarUrl.isNotBlank()) {
            // Tied to this fragment's lifecycle. The view's own background is used as both
            // placeholder and error image, and the loaded image is cropped to a circle.
            Glide.with(this)
                .load(state.avatarUrl)
                .placeholder(binding.profileAvatarImage.background)
                .error(binding.profileAvatarImage.background)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.profileAvatarImage)
        } else {
            // Clears any earlier avatar when the URL becomes blank, so a stale image does not
            // remain.
            binding.profileAvatarImage.setImageDrawable(null)
        }
        binding.messageDot.isVisible = state.hasUnreadMessage
    }

    // ==================== 跳转处理 ====================

    private fun onUtilityItemClick(item: ProfileUtilityItem) {
        // Only rental records, credit and about-us actions navigate. Any other action is ignored.
        when (item.action) {
            ProfileUtilityAction.RENTAL_RECORDS -> (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openRentalRecords()
            ProfileUtilityAction.MY_CREDIT -> {
                val creditScore = viewModel.uiState.value.creditScore.toIntOrNull() ?: 0
                (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openMyCredit(creditScore)
            }
            ProfileUtilityAction.ABOUT_US -> (parentFragment as? ProfileActionHost ?: activity as? ProfileActionHost)?.openAboutUs()
            else -> Unit
        }
    }

    /**
     * Entry order is fixed. Wallet, credit and rental records are always present, so there are 3
     * to 7 entries. With every flag on there are 7 entries, which gets 1 spacer to make 8. With
     * every flag off there are 3 entries, which also gets 1 spacer to make 4.
     */
    private fun firstProfileFlowIds(state: ProfileUiState): IntArray {
        val ids = mutableListOf<Int>()
        ids += R.id.profile_wallet_entry
        if (state.showLinkPayment) {
            ids += R.id.link_payment_entry
        }
        if (state.showStudentVerification) {
            ids += R.id.student_verification_entry
        }
        if (state.showSubscribedPlan) {
            ids += R.id.subscribed_plan_entry
        }
        ids += R.id.profile_credit_entry
        if (state.showInviteFriends) {
            ids += R.id.invite_friends_entry
        }
        ids += R.id.profile_rental_records_entry

        return padToFullRow(
            entries = ids,
            spacers = listOf(
                R.id.profile_flow_1_spacer_1,
                R.id.profile_flow_1_spacer_2,
                R.id.profile_flow_1_spacer_3
            )
        )
    }

    /**
     * Guide, Q&A, language and about-us are always present, so there are 4 to 6 entries. For
     * example, 5 entries get 3 spacers to make 8, and 4 entries get none.
     */
    private fun secondProfileFlowIds(state: ProfileUiState): IntArray {
        val ids = mutableListOf<Int>()
        ids += R.id.profile_guide_entry
        ids += R.id.profile_qa_entry
        if (state.showFeedbackRecords) {
            ids += R.id.report_entry
        }
        if (state.showFaultReport) {
            ids += R.id.profile_fault_report_entry
        }
        ids += R.id.profile_language_entry
        ids += R.id.about_us_entry

        return padToFullRow(
            entries = ids,
            spacers = listOf(
                R.id.profile_flow_2_spacer_1,
                R.id.profile_flow_2_spacer_2,
                R.id.profile_flow_2_spacer_3
            )
        )
    }

    /**
     * Adds just enough spacer ids to complete the last row. For example, 6 entries leave a
     * remainder of 2, which gives 4 - 2 = 2 fillers and 8 ids. At most COLUMNS_PER_ROW - 1 = 3
     * fillers are needed, which matches the three spacers each caller passes.
     */
    private fun padToFullRow(entries: List<Int>, spacers: List<Int>): IntArray {
        val remainder = entries.size % COLUMNS_PER_ROW
        val fillerCount = if (remainder == 0) 0 else COLUMNS_PER_ROW - remainder
        return (entries + spacers.take(fillerCount)).toIntArray()
    }

    /**
     * Converts dp to pixels using the screen density. For example, 26 dp at density 3.0 is 78 px.
     */
    private fun dp(value: Float): Float = value * resources.displayMetrics.density

    companion object {
        /**
         * Row width used by padToFullRow. Raising it beyond 4 would need more spacer ids than the
         * three each Flow provides.
         */
        private const val COLUMNS_PER_ROW = 4
        private const val SHOW_VOUCHER_ENTRIES = false

        /**
         * Creates the fragment with no arguments. All of its data comes from the view model.
         */
        fun newInstance() = MyProfileFragment()
    }
}
