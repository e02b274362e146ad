/*
 * Shows a three-column grid of top-up plans from the Purchase2026PlanListViewModel shared with the
 * host activity, with a balance line, a description and a Next button that opens checkout. Tapping
 * a card only calls viewModel.select. The new selection comes back through uiState, and each
 * emission rebinds the balance, the description, the adapter's selection and list, and whether the
 * button is enabled. Next maps the activity's flow type to a checkout flow name and navigates with
 * the selected plan's sourcePackage.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.lorvara.bike.feature.hk.purchase2026.databinding.FragmentPurchase2026TopUpBinding
import com.lorvara.core.navigation.AppNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class Purchase2026TopUpFragment : Hilt_Purchase2026TopUpFragment() {

    private var _binding: FragmentPurchase2026TopUpBinding? = null
    /**
     * Works only between onCreateView and onDestroyView. Outside that window _binding is null and
     * this throws.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var appNavigator: AppNavigator

    // 与父 Activity 共享 ViewModel
    private val viewModel: Purchase2026PlanListViewModel by activityViewModels()

    /**
     * Read once from the host activity's intent. If the extra or the activity is missing, the
     * value falls back to "top_up", which later maps to "recharge_v2".
     */
    private val flowType: String by lazy {
        activity?.intent?.getStringExtra("extra_flow_type") ?: "top_up"
    }

    /**
     * The card's highlight does not change here. It changes when the ViewModel emits a state with
     * the new selectedPackageName.
     */
    private val adapter by lazy {
        Purchase2026TopUpAdapter { plan ->
            viewModel.select(plan)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPurchase2026TopUpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 为底部按钮栏处理系统栏 inset
        val initialBottomPadding = binding.bottomBar.paddingBottom
        // Each inset pass adds the system bar inset to the padding captured once beforehand, so
        // repeated passes do not stack. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomBar) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(bottom = initialBottomPadding + systemBarsInsets.bottom)
            insets
        }

        setupList()
        setupActions()
        observeUiState()
    }

    /**
     * 配置商品卡片列表，采用 GridLayoutManager 三列展示
     */
    private fun setupList() {
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = this@Purchase2026TopUpFragment.adapter
        }
    }

    /**
     * 绑定底部下一步按钮，校验选择后根据 flowType 跳转确认页
     */
    private fun setupActions() {
        // Stays disabled until a state with a non-null selectedPackageName arrives.
        binding.buttonNext.isEnabled = false
        binding.buttonNext.setOnClickListener {
            // If the selected package is no longer in the submitted list, plan is null and the
            // click only logs.
            val plan = adapter.currentList.firstOrNull { it.packageName == adapter.selectedPackageName }
            if (plan == null) {
                Timber.w("TopUp next clicked without selection")
                return@setOnClickListener
            }
            // For example, "pending" stays "pending", while any unrecognised value such as "promo"
            // becomes "scheme".
            val checkoutFlowType = when (flowType) {
                "top_up" -> "recharge_v2"
                "pending" -> "pending"
                else -> "scheme"
            }
            appNavigator.navigate(
                requireActivity(),
                Purchase2026CheckoutDestinationFactory.create(
                    checkoutFlowType,
                    plan.sourcePackage
                )
            )
        }
    }

    /**
     * 观察 ViewModel 的 UI 状态流，驱动列表、余额展示和按钮状态更新
     */
    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts from the latest state when the view
            // returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collectLatest { state ->
                    // 当前余额
                    val balance = state.currentBalance?.toDoubleOrNull()
                    // For example, "12.5" shows as "HK12.50". A null or non-numeric balance shows
                    // "--".
                    binding.tvCurrentBalance.text = if (balance != null) {
                        "HK${String.format("%.2f", balance)}"
                    } else {
                        "--"
                    }

                    // 充值说明（复用 description 字段）
                    val desc = state.plans.firstOrNull()?.description ?: ""
                    // Uses the first plan's description, so an empty plan list shows empty text.
                    binding.tvTopUpDescription.text = desc

                    // 同步选中态并提交列表
                    adapter.selectedPackageName = state.selectedPackageName
                    // Forces a full redraw after the diff commits, so selection changes also
                    // repaint items whose data did not change.
                    adapter.submitList(state.plans) { adapter.notifyDataSetChanged() }

                    // 下一步按钮状态
                    binding.buttonNext.isEnabled = state.selectedPackageName != null
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lazy adapter lives as long as the fragment, so it is detached before the binding is
        // dropped.
        binding.recyclerView.adapter = null
        _binding = null
    }
}
