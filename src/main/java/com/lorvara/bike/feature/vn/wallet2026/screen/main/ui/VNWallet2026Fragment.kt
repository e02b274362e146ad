/*
 * Renders a wallet screen from the VNWallet2026ViewModel state and turns taps into navigation to
 * plan lists, record pages, saved cards and coupons. onViewCreated wires insets, listeners and the
 * pass carousel, then starts collecting uiState; each emission rewrites every bound view, so
 * rendering depends only on the latest state. Taps that leave for purchase, top-up, pending-charge
 * or coupon flows first call markNeedsRefresh, and onResume calls viewModel.onResume. The binding
 * exists only between onCreateView and onDestroyView, and collection is scoped to
 * viewLifecycleOwner so it never outlives it. lastErrorMessage is shared by the collector and
 * onResume to limit error toasts.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.main.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.VNMoneyFormatter
import com.lorvara.bike.feature.vn.wallet2026.databinding.FragmentWallet2026Binding
import com.lorvara.bike.feature.vn.wallet2026.screen.record.ui.VNWalletRecordActivity2026
import com.lorvara.bike.feature.vn.wallet2026.screen.record.ui.WalletRecordType
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class VNWallet2026Fragment : Hilt_VNWallet2026Fragment() {

    private var _binding: FragmentWallet2026Binding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; only use it while the view
     * exists.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var appNavigator: AppNavigator

    private val viewModel: VNWallet2026ViewModel by viewModels()
    /**
     * The adapter and snap helper are fragment fields, so they survive view recreation and are
     * reattached to each new RecyclerView in setupPassTrack.
     */
    private val passTrackAdapter = PassTrackAdapter()
    private val passTrackSnapHelper = PagerSnapHelper()
    /**
     * Rebuilt on every state emission by buildRideTicketDialog and dismissed in onDestroyView.
     */
    private var ticketDetailDialog: androidx.appcompat.app.AlertDialog? = null
    /**
     * Holds the last error text that produced a toast so that repeated emissions of the same error
     * do not toast again.
     */
    private var lastErrorMessage: String? = null

    companion object {
        fun newInstance(): VNWallet2026Fragment {
            return VNWallet2026Fragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.d("VNWallet2026Fragment: onCreateView")
        _binding = FragmentWallet2026Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("VNWallet2026Fragment: onViewCreated")

        setupInsets()

        // Setup toolbar title
        binding.toolbar.title = getString(R.string.myWalletV3Title)

        // Setup click listeners
        binding.btnPurchaseRideToken.setOnClickListener {
            // 前往購買頁面，購買方案
            viewModel.markNeedsRefresh()
            appNavigator.navigate(requireActivity(), Destination.VNPurchase2026PlanList(flowType = "purchase"))
        }

        // Top-Up 按鈕 → 儲值分頁
        binding.btnTopUpBalance.setOnClickListener {
            viewModel.markNeedsRefresh()
            appNavigator.navigate(requireActivity(), Destination.VNPurchase2026PlanList(flowType = "top_up"))
        }

        // Setup pass track RecyclerView
        setupPassTrack()

        // Setup record click listeners
        setupRecordClickListeners()

        // 尚無通行證時，點擊購買按鈕導到購買頁
        binding.btnPassBuyNow.setOnClickListener {
            viewModel.markNeedsRefresh()
            appNavigator.navigate(requireActivity(), Destination.VNPurchase2026PlanList(flowType = "purchase"))
        }

        // Observe ViewModel state
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Cleared before asking the view model to resume, so an error still present in the next
        // collected state toasts once more after each return to the screen.
        lastErrorMessage = null
        viewModel.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the long-lived adapter so it stops holding the destroyed RecyclerView as an
        // observer.
        binding.rvPassTrack.adapter = null
        _binding = null
        // The dialog was built with this fragment's context, so it is dismissed together with the
        // view.
        ticketDetailDialog?.dismiss()
        ticketDetailDialog = null
    }

    private fun setupInsets() {
        // The system-bar top inset becomes toolbar top padding and the bottom inset becomes scroll
        // content bottom padding; insets are returned unconsumed so other views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { view, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = statusBars.top)
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.scrollContent) { view, insets ->
            val navBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(bottom = navBars.bottom)
            insets
        }
    }

    private fun setupPassTrack() {
        binding.rvPassTrack.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = passTrackAdapter
            clipToPadding = true
        }
        // attachToRecyclerView throws if the RecyclerView already has a fling listener; a freshly
        // inflated RecyclerView has none, so the reused snap helper attaches once per view.
        if (binding.rvPassTrack.onFlingListener == null) {
            passTrackSnapHelper.attachToRecyclerView(binding.rvPassTrack)
        }
    }

    private fun setupRecordClickListeners() {
        // 進入乘車券記錄頁：乘車券 → RIDE_TOKEN，金額 → BALANCE
        binding.cardRideToken1.setOnClickListener {
            startActivity(VNWalletRecordActivity2026.createIntent(requireContext(), WalletRecordType.RIDE_TOKEN))
        }
        binding.cardRideToken2.setOnClickListener {
            startActivity(VNWalletRecordActivity2026.createIntent(requireContext(), WalletRecordType.BALANCE))
        }

        // 點卡片 → 交易記錄
        binding.itemTransaction.setOnClickListener {
            startActivity(VNWalletRecordActivity2026.createIntent(requireContext(), WalletRecordType.TRANSACTION))
        }

        // 已儲存卡片管理
        binding.itemSavedCard.setOnClickListener {
            appNavigator.navigate(requireActivity(), Destination.VNMyCard2026)
        }

        // 可用優惠券
        binding.itemCoupon.setOnClickListener {
            viewModel.markNeedsRefresh()
            // Reads the state at click time; a null couponListUrl is passed on as an empty string.
            val couponUrl = viewModel.uiState.value.couponListUrl.orEmpty()
            appNavigator.navigate(requireActivity(), Destination.VNCouponList(couponUrl))
        }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, re-rendering the current
            // state; the binding is non-null throughout because the scope belongs to the view
            // lifecycle.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    Timber.d(
                        "VNWallet2026 uiState: balance=${state.balance}, rideToken=${state.rideTokenBalance}, " +
                            "passVisible=${state.isPassVisible}, passTitle=${state.passTitle}, error=${state.errorMessage}"
                    )

                    // Update progress bar
                    binding.progressBar.isVisible = state.isLoading

                    // Ride Token stats
                    binding.tvRideTokenBalance1.text = state.rideTokenBalance
                    // With no expiry text, the formatted expiry string is shown with "--" in place
                    // of a date.
                    binding.tvRideTokenExpiry1.text =
                        state.rideTokenExpiry ?: getString(R.string.text_expiry_at, "--")
                    binding.tvRideTokenBalance2.text = VNMoneyFormatter.format(state.balance)

                    // 待付金額卡片
                    binding.cardPendingCharge.isVisible = state.isPendingChargeVisible
                    binding.tvPendingChargeAmount.text = state.pendingChargeAmountText
                    // Reassigned on every emission; each call replaces the previous listener, so
                    // one tap still navigates once.
                    binding.btnPendingChargePayNow.setOnClickListener {
                        viewModel.markNeedsRefresh()
                        appNavigator.navigate(requireActivity(), Destination.VNPurchase2026PlanList(flowType = "pending"))
                    }

                    // 我的票卡區塊永遠顯示；有資料顯示列表，無資料顯示 empty state
                    binding.cardPass.isVisible = true

                    // hasActivePlan alone chooses list or empty state; the list is still submitted
                    // below even when hidden.
                    if (state.hasActivePlan) {
                        binding.rvPassTrack.isVisible = true
                        binding.passEmptyState.isVisible = false
                    } else {
                        binding.rvPassTrack.isVisible = false
                        binding.passEmptyState.isVisible = true
                    }

                    // 票卡列表
                    passTrackAdapter.submitList(state.passCriteria)

                    // Visibility: Ride token purchase
                    binding.itemRideToken.isVisible = state.showRideTokenPurchase
                    // One flag toggles both the ride-token row and its purchase button;
                    // showBalanceTopUp likewise drives three views below.
                    binding.btnPurchaseRideToken.isVisible = state.showRideTokenPurchase

                    // Balance top-up widget visibility
                    binding.cardRideToken2.isVisible = state.showBalanceTopUp
                    binding.itemBalance.isVisible = state.showBalanceTopUp
                    binding.btnTopUpBalance.isVisible = state.showBalanceTopUp

                    // 已儲存卡片管理
                    binding.itemSavedCard.isVisible = state.showSavedCard

                    // 可用優惠券
                    binding.itemCoupon.isVisible = state.showCoupon

                    // 交易記錄
                    binding.itemTransaction.isVisible = state.showTransaction

                    // Show Toast on error (只在新 error 時顯示，避免重複)
                    val errorMsg = state.errorMessage
                    // For errors "A", "A", "B" in a row, toasts appear for the first "A" and for
                    // "B"; the toast always shows a generic message, not errorMsg itself.
                    if (errorMsg != null && errorMsg != lastErrorMessage) {
                        lastErrorMessage = errorMsg
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.text_error_unknown_reason),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    // Ride ticket detail dialog data
                    buildRideTicketDialog(state)
                }
            }
        }
    }

    /**
     * Each ticket becomes a line "bike: detail", where detail is the ride credit when it is above
     * zero, else the formatted consumeMoney, else "--"; for example bikeNumber null, rideCredit 0
     * and consumeMoney null give "--: --". A null or empty list yields the no-credit message
     * instead.
     */
    private fun buildRideTicketDialog(state: Wallet2026UiState) {
        val tickets = state.rideTicketData
        val dialog = if (!tickets.isNullOrEmpty()) {
            val message = tickets.joinToString("\n") { d ->
                val bike = d.bikeNumber ?: "--"
                val detail = if (d.rideCredit > 0) {
                    d.rideCredit.toString()
                } else {
                    d.consumeMoney?.let { VNMoneyFormatter.format(it) } ?: "--"
                }
                "$bike: $detail"
            }
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.MyWalletRideCreditHistory)
                .setMessage(message)
                .setPositiveButton(getString(R.string.AlertConfirm)) { dialog, _ -> dialog.dismiss() }
                .create()
        } else {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.MyWalletRideCreditHistory)
                .setMessage(R.string.MyWalletNoRideCredit)
                .setPositiveButton(getString(R.string.AlertConfirm)) { dialog, _ -> dialog.dismiss() }
                .create()
        }
        // Only the newest dialog is kept; this method stores it without showing it, and
        // onDestroyView dismisses whatever it holds.
        ticketDetailDialog = dialog
    }
}
