/*
 * Lists purchasable plans from an activity-scoped view model, lets the user pick one, and on
 * "next" navigates to a checkout destination. Data flows from `viewModel.uiState` through
 * `observeUiState`, which feeds the adapter and the bottom bar. The adapter's callbacks go back
 * either to `viewModel.select` or to navigation and a dialog. The view binding is only valid
 * between `onCreateView` and `onDestroyView`.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.AnalyticsUtils
import com.lorvara.bike.core.utils.StringUtils
import com.lorvara.bike.feature.hk.purchase2026.databinding.FragmentPurchase2026PlanListBinding
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.model.Purchase2026ListItem
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.model.Purchase2026PlanUiModel
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 2026 購買票種列表頁
 *
 * 宣傳套餐置頂。使用者選擇後點「下一步」進入 checkout。
 */
@AndroidEntryPoint(Fragment::class)
class Purchase2026PlanListFragment : Hilt_Purchase2026PlanListFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so `binding` throws if it is used outside
     * the view's lifetime.
     */
    private var _binding: FragmentPurchase2026PlanListBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so the selection survives recreation of this fragment's view and is
     * shared with other fragments of the same activity.
     */
    internal val viewModel: Purchase2026PlanListViewModel by activityViewModels()

    @Inject lateinit var appNavigator: AppNavigator

    private val adapter: Purchase2026PlanListAdapter by lazy {
        // The four lambdas are passed by position, so their order must match the adapter's
        // constructor: select, open details, subscription details, then the Bupa promo.
        Purchase2026PlanListAdapter(
            { plan ->
                viewModel.select(plan)
            },
            { plan ->
                if (plan.detailLink.isNotBlank()) {
                    appNavigator.navigate(
                        requireActivity(),
                        Destination.SharedContentWeb(
                            plan.detailLink,
                            getString(R.string.AlertDetail),
                            false,
                            false
                        )
                    )
                }
            },
            {
                appNavigator.navigate(
                    requireActivity(),
                    Destination.SubscriptionDetail2026(false)
                )
            },
            { plan ->
                // 埋點: Bupa 點擊事件
                AnalyticsUtils.getInstance(requireContext())
                    .trackEvent("rechargeSchema", "click", "bupa", 1.0f)

                // Shown on the child fragment manager, so the dialog is tied to this fragment's
                // lifecycle.
                Purchase2026BupaPromoDialogFragment
                    .newInstance(plan.detailLink)
                    .show(childFragmentManager, "Purchase2026BupaPromo")
            }
        )
    }

    /**
     * Activity intent 參數：決定進入 checkout 的目的地類型
     * Key: "extra_flow_type", 值: "purchase"(預設), "top_up", "pending"
     */
    private val flowType: String by lazy {
        // Read once, on first access. A missing extra or an unrecognised value ends up as "scheme"
        // in the mapping below.
        activity?.intent?.getStringExtra("extra_flow_type") ?: "purchase"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPurchase2026PlanListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Captured once so each insets pass adds the system bar height to the layout's own
        // padding, instead of stacking on padding added earlier.
        val initialBottomPadding = binding.bottomBar.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomBar) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, initialBottomPadding + systemBars.bottom)
            // Insets are returned unconsumed, so other views still receive them.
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
        // Stays disabled until a state with a selection is collected.
        binding.buttonNext.isEnabled = false
        binding.buttonNext.setOnClickListener {
            // Reads the state at click time rather than the last collected emission.
            val state = viewModel.uiState.value
            val selected = state.plans.find { it.packageName == state.selectedPackageName }
            // Also covers a selected package name that no longer matches any plan.
            if (selected == null) {
                Timber.w("Purchase2026 next clicked without selection")
                return@setOnClickListener
            }
            // For example, flowType "top_up" maps to "recharge_v2", "pending" stays "pending", and
            // "purchase" becomes "scheme".
            val flowValue = when (flowType) {
                "top_up" -> "recharge_v2"
                "pending" -> "pending"
                else -> "scheme"
            }
            appNavigator.navigate(
                requireActivity(),
                Purchase2026CheckoutDestinationFactory.create(
                    flowValue,
                    selected.sourcePackage,
                    viewModel.uiState.value.isScanCoupon,
                    viewModel.uiState.value.isCouponCode,
                    viewModel.uiState.value.couponId,
                )
            )
        }
    }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // `repeatOnLifecycle` stops collecting below STARTED and restarts on return, which
                // re-applies the latest state. `collectLatest` drops an unfinished update when a
                // newer state arrives.
                viewModel.uiState.collectLatest { state ->
                    adapter.selectedPackageName = state.selectedPackageName
                    // The selection lives on the adapter, not in the items, so the diff cannot see
                    // it change. Calling `notifyDataSetChanged` after the commit rebinds every row
                    // so the highlight updates.
                    adapter.submitList(buildListItems(state.plans)) { adapter.notifyDataSetChanged() }

                    val hasSelected = state.selectedPackageName != null
                    binding.buttonNext.isEnabled = hasSelected
                    binding.buttonNext.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            if (hasSelected) R.color.ds2026_btn_primary_bg else R.color.ds2026_blue_200
                        )
                    )

                    // With no selection or no matching plan, the name falls back to the prompt
                    // string and the price to "$--".
                    val selectedPlan = state.plans.find { it.packageName == state.selectedPackageName }
                    binding.tvSelectedPackageName.text = selectedPlan?.displayName
                        ?: getString(R.string.myWalletV3RechargePackagePlanSelection)
                    binding.tvSelectedPackagePrice.text = if (selectedPlan != null) {
                        getString(R.string.string_format_price, StringUtils.getPrice(selectedPlan.paidAmount))
                    } else {
                        "$--"
                    }
                }
            }
        }
    }

    /** 構建 RecyclerView 的 sealed ListItem 列表（宣傳置頂 → 標題 → 一般票種） */
    internal fun buildListItems(plans: List<Purchase2026PlanUiModel>): List<Purchase2026ListItem> {
        // Example: plans [A(promo), B, C] give Promo(A), SectionHeader, Plan(B), Plan(C). The
        // header appears only when both groups are non-empty, and order within each group is kept.
        val promos = plans.filter { it.isPromoItem }
        val regular = plans.filter { !it.isPromoItem }
        val items = mutableListOf<Purchase2026ListItem>()
        promos.forEach { items.add(Purchase2026ListItem.Promo(it)) }
        if (promos.isNotEmpty() && regular.isNotEmpty()) {
            items.add(Purchase2026ListItem.SectionHeader(getString(R.string.myWalletV3RechargePackagePlanGeneral)))
        }
        regular.forEach { items.add(Purchase2026ListItem.Plan(it)) }
        return items
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter belongs to the fragment and outlives the view. Detaching it stops the
        // destroyed RecyclerView from remaining registered on it.
        binding.recyclerView.adapter = null
        _binding = null
    }
}
