/*
 * Shows a list of plans from an activity-scoped view model, lets the user pick one, and sends the
 * picked plan on to checkout. The adapter reports taps to the view model. The view model's uiState
 * then drives the list, the error text, the bottom bar summary and the Next button. The Next
 * handler looks up the selection in the adapter's current list and builds the checkout destination
 * from it, with a source type chosen by the host activity's flow extra. The binding exists only
 * between onCreateView and onDestroyView.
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.lorvara.assets.R as LOCOR
import com.lorvara.bike.core.utils.VNMoneyFormatter
import com.lorvara.bike.feature.vn.purchase2026.databinding.FragmentVnPurchase2026PlanListBinding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class VNPurchase2026PlanListFragment : Hilt_VNPurchase2026PlanListFragment() {

    companion object {
        private const val EXTRA_FLOW_TYPE = "extra_flow_type"
        private const val FLOW_PURCHASE = "purchase"
        private const val FLOW_TOP_UP = "top_up"
        private const val FLOW_PENDING = "pending"
    }

    private var _binding: FragmentVnPurchase2026PlanListBinding? = null
    /**
     * Throws if read while no view exists, such as after onDestroyView; the state collector is
     * tied to viewLifecycleOwner, so it stops before this happens.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so the selection and plans are shared with it and survive this
     * fragment's view being recreated.
     */
    private val viewModel: VNPurchase2026PlanListViewModel by activityViewModels()

    @Inject
    lateinit var appNavigator: AppNavigator

    private val flowType: String by lazy {
        // Falls back to the purchase flow when there is no activity or no extra; being lazy, it is
        // read once, on the first Next click.
        activity?.intent?.getStringExtra(EXTRA_FLOW_TYPE) ?: FLOW_PURCHASE
    }

    private val adapter: VNPurchase2026PlanListAdapter by lazy {
        VNPurchase2026PlanListAdapter(
            onItemClick = { plan ->
                viewModel.select(plan)
            },
            onDetailClick = { plan ->
                if (plan.detailLink.isNotBlank()) {
                    appNavigator.navigate(
                        requireActivity(),
                        Destination.SharedContentWeb(
                            url = plan.detailLink,
                            title = getString(LOCOR.string.AlertDetail),
                        )
                    )
                }
            },
            onSubscribedClick = {
                appNavigator.navigate(requireActivity(), Destination.VNWallet2026)
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentVnPurchase2026PlanListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Captured once so each inset pass adds the system bar height to the layout's own padding
        // instead of piling onto padding added earlier.
        val initialBottomPadding = binding.bottomBar.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomBar) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(bottom = initialBottomPadding + systemBars.bottom)
            insets
        }

        setupList()
        setupActions()
        observeUiState()
    }

    private fun setupList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

    private fun setupActions() {
        // Stays disabled until the first state emission sets it from the selection.
        binding.buttonNext.isEnabled = false
        binding.buttonNext.setOnClickListener {
            // Looks in the adapter's list, not in uiState; if the selected name is not in that
            // list, the click is logged and ignored.
            val selectedPlan = adapter.currentList.firstOrNull {
                it.packageName == adapter.selectedPackageName
            }

            if (selectedPlan == null) {
                Timber.w("VNPurchase2026 next clicked without selection")
                return@setOnClickListener
            }

            // flowType에 따라 이동할 화면의 flow 값 결정
            val flow = when (flowType) {
                // For example, flowType "top_up" gives "recharge_v2", and any unknown value gives
                // "scheme".
                FLOW_TOP_UP -> "recharge_v2"
                FLOW_PENDING -> "pending"
                else -> "scheme"
            }

            appNavigator.navigate(
                requireActivity(),
                Destination.VNCheckout(
                    sourceType = flow,
                    packageJson = Gson().toJson(selectedPlan.sourcePackage),
                    isScanCoupon = viewModel.uiState.value.isScanCoupon,
                    isCouponCode = viewModel.uiState.value.isCouponCode,
                    couponId = viewModel.uiState.value.couponId
                )
            )
        }
    }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED and restarts on return;
            // collectLatest drops work on an older state when a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collectLatest { uiState ->
                    val errorText = uiState.errorMessage
                    // Any non-blank error message shows one generic unknown-reason string; the
                    // message text itself is never displayed.
                    binding.tvError.isVisible = errorText.isNullOrBlank().not()
                    binding.tvError.text = if (errorText.isNullOrBlank().not()) {
                        getString(LOCOR.string.text_error_unknown_reason)
                    } else {
                        null
                    }

                    // Set before submitList so rebound rows see the new selection; the full
                    // refresh after the diff commits also redraws rows whose items are equal but
                    // whose selected state changed.
                    adapter.selectedPackageName = uiState.selectedPackageName
                    adapter.submitList(uiState.plans) {
                        adapter.notifyDataSetChanged()
                    }

                    val isSelected = uiState.selectedPackageName != null
                    binding.buttonNext.isEnabled = isSelected
                    // The tint follows the enabled state, so a disabled button also looks
                    // inactive.
                    binding.buttonNext.backgroundTintList = ContextCompat.getColor(
                        requireContext(),
                        if (isSelected) LOCOR.color.ds2026_btn_primary_bg
                        else LOCOR.color.ds2026_blue_200
                    ).let { color ->
                        ColorStateList.valueOf(color)
                    }

                    val selectedPlan = uiState.plans.find {
                        it.packageName == uiState.selectedPackageName
                    }

                    // With no selection, or a selected name missing from plans, the bar shows the
                    // prompt string and a "--" price.
                    binding.tvSelectedPackageName.text = selectedPlan?.displayName ?: getString(LOCOR.string.myWalletV3RechargePackagePlanSelection)
                    binding.tvSelectedPackagePrice.text = selectedPlan?.let {
                        VNMoneyFormatter.format(it.paidAmount)
                    } ?: "--"
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding stops it from holding the
        // destroyed views.
        _binding = null
    }
}
