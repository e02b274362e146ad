/*
 * Shows top-up plans in a three-column grid, shows the current balance and any load error, and
 * sends the chosen plan to checkout. A row tap goes to the shared view model through select, and
 * the new state comes back through observeUiState, which redraws the list, the selection and the
 * Next button. The Next click takes the selected plan from the adapter's current list and passes
 * it, serialized with Gson, together with the coupon fields from the current state.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.lorvara.bike.core.utils.VNMoneyFormatter
import com.lorvara.bike.feature.vn.purchase2026.databinding.FragmentVnPurchase2026TopUpBinding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class VNPurchase2026TopUpFragment : Hilt_VNPurchase2026TopUpFragment() {

    private var _binding: FragmentVnPurchase2026TopUpBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var appNavigator: AppNavigator

    /**
     * Scoped to the host activity, so selection and coupon state are shared with any other
     * fragment of that activity.
     */
    private val viewModel: VNPurchase2026PlanListViewModel by activityViewModels()
    private val flowType: String by lazy {
        activity?.intent?.getStringExtra(EXTRA_FLOW_TYPE) ?: FLOW_TYPE_TOP_UP
    }
    private val adapter: VNPurchase2026TopUpAdapter by lazy {
        // Lazy and owned by the fragment, so it outlives each view; onDestroyView detaches it from
        // the RecyclerView.
        VNPurchase2026TopUpAdapter { plan -> viewModel.select(plan) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentVnPurchase2026TopUpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Captured once so each inset pass adds to the XML padding, not to the last result: 16 px
        // plus a 48 px bar gives 64, and a later pass gives 64 again, not 112.
        val initialBottomPadding = binding.bottomBar.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomBar) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(bottom = initialBottomPadding + systemBars.bottom)
            // Returning the insets unconsumed lets them keep propagating past this view.
            insets
        }

        setupList()
        setupActions()
        observeUiState()
    }

    private fun setupList() {
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerView.adapter = adapter
    }

    private fun setupActions() {
        // Stays disabled until the first state with a selected package arrives.
        binding.buttonNext.isEnabled = false
        binding.buttonNext.setOnClickListener {
            // Null when the selected name matches no plan in the list the adapter currently holds;
            // the click is then only logged.
            val selection = adapter.currentList.firstOrNull {
                it.packageName == adapter.selectedPackageName
            }
            if (selection == null) {
                Timber.w("VNPurchase2026 top-up next clicked without selection")
                return@setOnClickListener
            }
            // A snapshot taken at click time, so the coupon values are the ones current when Next
            // is pressed.
            val currentState = viewModel.uiState.value
            appNavigator.navigate(
                requireActivity(),
                Destination.VNCheckout(
                    FLOW_RECHARGE_V2,
                    Gson().toJson(selection.sourcePackage),
                    currentState.isScanCoupon,
                    currentState.isCouponCode,
                    currentState.couponId,
                ),
            )
        }
    }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts with the latest state, so no view is
            // touched while stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collectLatest { uiState ->
                    binding.tvCurrentBalance.text = VNMoneyFormatter.format(uiState.currentBalance)
                    binding.tvTopUpDescription.text = uiState.plans.firstOrNull()?.description.orEmpty()
                    binding.tvError.isVisible = !uiState.errorMessage.isNullOrBlank()
                    // Any non-blank error shows the same generic string resource, not the message
                    // text.
                    binding.tvError.text = if (!uiState.errorMessage.isNullOrBlank()) {
                        getString(com.lorvara.assets.R.string.text_error_unknown_reason)
                    } else {
                        null
                    }

                    // Set before submitList so rows bound for this list already see the new
                    // selection.
                    adapter.selectedPackageName = uiState.selectedPackageName
                    // A selection change alone leaves the plan data equal, so the diff would not
                    // rebind rows; the full notify redraws every highlight after the commit.
                    adapter.submitList(uiState.plans) { adapter.notifyDataSetChanged() }

                    val enabled = uiState.selectedPackageName != null
                    binding.buttonNext.isEnabled = enabled
                    binding.buttonNext.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            if (enabled) com.lorvara.assets.R.color.ds2026_btn_primary_bg
                            else com.lorvara.assets.R.color.ds2026_blue_200,
                        ),
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before the binding is dropped so the RecyclerView no longer holds the
        // longer-lived adapter.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        _binding = null
    }

    private companion object {
        const val EXTRA_FLOW_TYPE = "extra_flow_type"
        const val FLOW_TYPE_TOP_UP = "top_up"
        const val FLOW_RECHARGE_V2 = "recharge_v2"
    }
}
