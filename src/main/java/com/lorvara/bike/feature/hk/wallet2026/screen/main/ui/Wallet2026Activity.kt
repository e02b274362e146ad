/*
 * Shows the user's wallet: ride token and balance amounts, a pending charge card, a pass section
 * with a horizontally snapping track of criteria, quick actions and a promo banner. onCreate wires
 * insets, navigation, the pass track and click listeners, then starts collecting the view model's
 * single UI state. Each emission rebinds every view from that state and rebuilds the ride-credit
 * dialog. Buttons that leave for the purchase or coupon screens call markNeedsRefresh before
 * navigating. onResume clears the remembered error and then hands off to the view model's
 * onResume.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.main.ui

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.hk.wallet2026.databinding.ActivityWallet2026Binding
import com.lorvara.bike.feature.hk.wallet2026.screen.record.ui.WalletRecordActivity2026
import com.lorvara.bike.feature.hk.wallet2026.screen.record.ui.WalletRecordType
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(AppCompatActivity::class)
class Wallet2026Activity : Hilt_Wallet2026Activity() {

    /**
     * Assigned in onCreate before any listener or collector can read it.
     */
    private lateinit var binding: ActivityWallet2026Binding
    private val viewModel: Wallet2026ViewModel by viewModels()
    /**
     * Replaced on every state emission with a dialog built from the latest ride ticket data.
     */
    private var ticketDetailDialog: AlertDialog? = null
    /**
     * Error text most recently toasted; cleared in onResume so an unchanged error can toast again
     * after the screen returns.
     */
    private var lastErrorMessage: String? = null
    private val passTrackAdapter = PassTrackAdapter()
    private val passTrackSnapHelper = PagerSnapHelper()

    /**
     * Hilt fills this during super.onCreate, so the listeners set up afterwards can use it.
     */
    @Inject lateinit var appNavigator: AppNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWallet2026Binding.inflate(layoutInflater)
        setContentView(binding.root)

        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false, false)
        // The scroll content takes only the bottom system-bar inset as padding and keeps its own
        // left, top and right padding, so its last items clear the navigation bar. Returning the
        // insets unconsumed lets other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.scrollContent) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.bottom)
            windowInsets
        }
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.title = getString(R.string.myWalletV3Title)

        // Both purchase buttons open the same plan list, told apart only by the mode string,
        // "purchase" or "top_up".
        binding.btnPurchaseRideToken.setOnClickListener {
            viewModel.markNeedsRefresh()
            appNavigator.navigate(this, Destination.Purchase2026PlanList("purchase"))
        }
        binding.btnTopUpBalance.setOnClickListener {
            viewModel.markNeedsRefresh()
            appNavigator.navigate(this, Destination.Purchase2026PlanList("top_up"))
        }

        setupPassTrack()
        setupRecordClickListeners()
        // The empty-pass buy button uses the same "purchase" mode as the ride token button.
        binding.btnPassBuyNow.setOnClickListener {
            viewModel.markNeedsRefresh()
            appNavigator.navigate(this, Destination.Purchase2026PlanList("purchase"))
        }

        observeViewModel()
    }

    private fun setupPassTrack() {
        binding.rvPassTrack.apply {
            layoutManager = LinearLayoutManager(this@Wallet2026Activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = passTrackAdapter
            clipToPadding = true
        }
        // Attach snapping only when no fling listener is set yet, to avoid attaching twice
        if (binding.rvPassTrack.onFlingListener == null) {
            // attachToRecyclerView throws IllegalStateException when a different OnFlingListener
            // is already set, which is what the check above guards.
            passTrackSnapHelper.attachToRecyclerView(binding.rvPassTrack)
        }
    }

    private fun setupRecordClickListeners() {
        // The first card opens RIDE_TOKEN records, the second BALANCE records and the transaction
        // row TRANSACTION records.
        binding.cardRideToken1.setOnClickListener {
            startActivity(
                WalletRecordActivity2026.createIntent(this, WalletRecordType.RIDE_TOKEN)
            )
        }
        binding.cardRideToken2.setOnClickListener {
            startActivity(
                WalletRecordActivity2026.createIntent(this, WalletRecordType.BALANCE)
            )
        }
        binding.itemTransaction.setOnClickListener {
            startActivity(
                WalletRecordActivity2026.createIntent(this, WalletRecordType.TRANSACTION)
            )
        }
        // Unlike the coupon row, the saved-card row does not call markNeedsRefresh.
        binding.itemSavedCard.setOnClickListener {
            appNavigator.navigate(this, Destination.MyCard2026())
        }
        binding.itemCoupon.setOnClickListener {
            viewModel.markNeedsRefresh()
            // Reads the coupon URL from the state at click time; a null URL is passed on as an
            // empty string.
            appNavigator.navigate(this, Destination.CouponList(viewModel.uiState.value.couponListUrl ?: ""))
        }

        binding.cardAeonPromoBanner.setOnClickListener {
            // Shows the promo dialog only if the fragment manager holds no fragment with this tag,
            // for example one restored after rotation.
            if (supportFragmentManager.findFragmentByTag("Wallet2026AeonPromo") == null) {
                Wallet2026AeonPromoDialogFragment.newInstance()
                    .show(supportFragmentManager, "Wallet2026AeonPromo")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        lastErrorMessage = null
        viewModel.onResume()
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each start; because uiState has a
            // current value, the latest state is rebound straight away.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    Timber.d("Wallet2026 uiState: balance=${state.balance}, rideToken=${state.rideTokenBalance}, passVisible=${state.isPassVisible}, passTitle=${state.passTitle}, error=${state.errorMessage}")
                    binding.progressBar.isVisible = state.isLoading

                    binding.tvRideTokenBalance1.text = state.rideTokenBalance
                    // A null expiry shows "Exp. --". A "--" balance passes through unchanged; any
                    // other value gets a dollar prefix, so "12.50" becomes "$12.50".
                    binding.tvRideTokenExpiry1.text = state.rideTokenExpiry ?: "Exp. --"
                    binding.tvRideTokenBalance2.text = if (state.balance == "--") "--" else "$${state.balance}"

                    // Pending charge
                    binding.cardPendingCharge.isVisible = state.isPendingChargeVisible
                    binding.tvPendingChargeAmount.text = state.pendingChargeAmountText
                    // Set again on every emission, replacing the previous listener; it opens the
                    // plan list in "pending" mode.
                    binding.btnPendingChargePayNow.setOnClickListener {
                        viewModel.markNeedsRefresh()
                        appNavigator.navigate(this@Wallet2026Activity, Destination.Purchase2026PlanList("pending"))
                    }

                    // Pass special section
                    binding.cardPass.isVisible = true

                    if (state.hasActivePlan) {
                        binding.rvPassTrack.isVisible = true
                        binding.passEmptyState.isVisible = false
                    } else {
                        binding.rvPassTrack.isVisible = false
                        binding.passEmptyState.isVisible = true
                    }
                    // Submitted even when the track is hidden, so the adapter always holds the
                    // latest criteria.
                    passTrackAdapter.submitList(state.passCriteria)

                    // Ride token & balance purchase items
                    binding.itemRideToken.isVisible = state.showRideTokenPurchase
                    binding.btnPurchaseRideToken.isVisible = state.showRideTokenPurchase
                    binding.itemBalance.isVisible = state.showBalanceTopUp
                    binding.btnTopUpBalance.isVisible = state.showBalanceTopUp

                    // Quick actions: conditional visibility
                    binding.itemSavedCard.isVisible = state.showSavedCard
                    binding.itemCoupon.isVisible = state.showCoupon
                    binding.itemTransaction.isVisible = state.showTransaction

                    // Aeon banner visibility
                    binding.cardAeonPromoBanner.isVisible = state.showAeonPromo

                    // Show error toast only when the error differs from the last one shown
                    if (state.errorMessage != null && state.errorMessage != lastErrorMessage) {
                        lastErrorMessage = state.errorMessage
                        Toast.makeText(this@Wallet2026Activity, getString(R.string.text_error_unknown_reason), Toast.LENGTH_SHORT).show()
                    }
                    // Runs on every emission, so ticketDetailDialog always reflects the newest
                    // state.
                    buildRideTicketDialog(state)
                }
            }
        }
    }

    /**
     * A null or empty ticket list gives the no-credit message; otherwise the message counts the
     * entries, so 3 entries give "3 ride tickets found". Either dialog has a confirm button that
     * dismisses it. The method only assigns the dialog and does not show it.
     */
    private fun buildRideTicketDialog(state: Wallet2026UiState) {
        ticketDetailDialog = if (state.rideTicketData.isNullOrEmpty()) {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.MyWalletRideCreditHistory)
                .setMessage(R.string.MyWalletNoRideCredit)
                .setPositiveButton(getString(R.string.AlertConfirm)) { d, _ -> d.dismiss() }
                .create()
        } else {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.MyWalletRideCreditHistory)
                .setMessage("${state.rideTicketData.size} ride tickets found")
                .setPositiveButton(getString(R.string.AlertConfirm)) { d, _ -> d.dismiss() }
                .create()
        }
    }
}
