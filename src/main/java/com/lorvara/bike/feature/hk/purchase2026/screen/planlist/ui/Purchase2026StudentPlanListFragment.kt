/*
 * Shows the student plan list from the view model, lets the user pick one, and then opens checkout
 * for that plan or starts HK student verification. onViewCreated sets up the bottom-bar insets,
 * the RecyclerView and the buttons. It also starts one collector over uiState and
 * selectedPackageName, then triggers the first load only if nothing has loaded yet. Each emission
 * redraws the list, the greyed look, the Next button and the selected-plan summary. Tapping verify
 * sets a flag so that onResume reloads once when the user returns.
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvara.bike.core.utils.StringUtils
import com.lorvara.bike.feature.hk.purchase2026.databinding.FragmentPurchase2026StudentPlanListBinding
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.model.Purchase2026ListItem
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.model.Purchase2026PlanUiModel
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.model.StudentPlansUiState
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class Purchase2026StudentPlanListFragment : Hilt_Purchase2026StudentPlanListFragment() {

    private var _binding: FragmentPurchase2026StudentPlanListBinding? = null
    /**
     * The binding exists only between onCreateView and onDestroyView; reading it outside that
     * window makes the !! throw.
     */
    internal val binding get() = _binding!!

    @Inject lateinit var appNavigator: AppNavigator

    private val viewModel: Purchase2026StudentPlanListViewModel by viewModels()

    /**
     * Created lazily on first use in setupList, after injection, so the callbacks can reach
     * appNavigator and viewModel. The lambdas are positional: select a plan, open its detail link
     * (skipped when blank), open subscription detail, and do nothing.
     */
    private val adapter: Purchase2026PlanListAdapter by lazy {
        Purchase2026PlanListAdapter(
            { viewModel.select(it) },
            { plan ->
                if (plan.detailLink.isNotBlank()) {
                    appNavigator.navigate(
                        requireActivity(),
                        Destination.SharedContentWeb(
                            plan.detailLink,
                            getString(com.lorvara.assets.R.string.AlertDetail),
                            false,
                            false,
                        )
                    )
                }
            },
            {
                appNavigator.navigate(requireActivity(), Destination.SubscriptionDetail2026(false))
            },
            {
                // Footer clicks are a no-op.
            },
        ).apply {
            studentBadge = true
        }
    }

    /**
     * Set by the verify button and consumed in onResume; it is kept in memory only.
     */
    private var awaitingVerificationResult = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPurchase2026StudentPlanListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pad the bottom bar by the system bar inset so the CTA stays visible and tappable.
        val baseBottomPadding = binding.bottomBar.paddingBottom
        // baseBottomPadding is read once, before the listener. Each dispatch then adds bars.bottom
        // to the original value instead of piling up: base 16 plus a bar of 48 gives 64 every
        // time, not 112 on the second pass.
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomBar) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, baseBottomPadding + bars.bottom)
            // Returning the insets unconsumed lets other views still receive them.
            insets
        }
        setupList()
        setupActions()
        observeUiState()
        // Only an Idle state loads, so when the view is recreated over an existing state the data
        // is not fetched again.
        if (viewModel.uiState.value is StudentPlansUiState.Idle) {
            viewModel.load()
        }
    }

    override fun onResume() {
        super.onResume()
        // If we came back from HK student verification, re-fetch so any new
        // verification state is reflected in the list.
        if (awaitingVerificationResult) {
            // Cleared before loading so that a later resume without a verification tap does not
            // reload.
            awaitingVerificationResult = false
            viewModel.load()
        }
    }

    private fun setupList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

    private fun setupActions() {
        // Stays disabled until the collector sees a selected name while the state is Loaded.
        binding.buttonNext.isEnabled = false
        binding.buttonNext.setOnClickListener {
            // The state is read again at click time. If it is not Loaded, or no package matches
            // the selected name, the click is logged and ignored.
            val state = viewModel.uiState.value as? StudentPlansUiState.Loaded
            val selected = state?.packages?.firstOrNull { it.packageName == viewModel.selectedPackageName.value }
                ?: run {
                    Timber.w("Purchase2026 student next clicked without selection")
                    return@setOnClickListener
                }
            // Only sourcePackage comes from the selection; the other checkout arguments are fixed
            // literals.
            appNavigator.navigate(
                requireActivity(),
                Purchase2026CheckoutDestinationFactory.create(
                    "scheme",
                    selected.sourcePackage,
                    false,
                    false,
                    null,
                )
            )
        }

        // Verify HK Student Status block button — opens HK student verification.
        binding.buttonVerifyStudent.setOnClickListener {
            awaitingVerificationResult = true
            appNavigator.navigate(requireActivity(), Destination.HKStudentVerification(true))
        }
    }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on start.
            // collectLatest drops an unfinished render when a newer pair arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Emits whenever either flow changes, once both have a value, so a new selection
                // redraws even without a state change.
                combine(
                    viewModel.uiState,
                    viewModel.selectedPackageName,
                ) { state, selectedName -> state to selectedName }
                    .collectLatest { (state, selectedName) ->
                        binding.progressBar.visibility =
                            if (state is StudentPlansUiState.Loading) View.VISIBLE else View.GONE

                        val isUnverified = state is StudentPlansUiState.Unverified
                        adapter.greyed = isUnverified

                        // Unverified still lists its packages, greyed; every other non-Loaded
                        // state shows an empty list.
                        val packages = when (state) {
                            is StudentPlansUiState.Loaded -> state.packages
                            is StudentPlansUiState.Unverified -> state.packages
                            else -> emptyList()
                        }
                        adapter.selectedPackageName = selectedName

                        val items = buildListItems(packages)
                        // The full rebind after commit makes rows pick up the new greyed and
                        // selectedPackageName fields even when the items themselves are unchanged.
                        adapter.submitList(items) { adapter.notifyDataSetChanged() }

                        val selected = packages.firstOrNull { it.packageName == selectedName }
                        // The check needs only a non-null name and the Loaded state, not a
                        // matching package; the click handler checks the match.
                        val canNext = selectedName != null && state is StudentPlansUiState.Loaded
                        binding.buttonNext.isEnabled = canNext
                        binding.buttonNext.backgroundTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    requireContext(),
                                    if (canNext) com.lorvara.assets.R.color.ds2026_btn_primary_bg
                                    else com.lorvara.assets.R.color.ds2026_blue_200,
                                )
                            )
                        // With no matching selection, a generic prompt string is shown instead of
                        // a name.
                        binding.tvSelectedPackageName.text =
                            selected?.displayName
                                ?: getString(com.lorvara.assets.R.string.myWalletV3RechargePackagePlanSelection)
                        // With no selection the price shows the literal "$--" rather than a
                        // formatted amount.
                        binding.tvSelectedPackagePrice.text =
                            if (selected != null) {
                                getString(
                                    com.lorvara.assets.R.string.string_format_price,
                                    StringUtils.getPrice(selected.paidAmount)
                                )
                            } else {
                                "$--"
                            }

                        binding.llVerifyBlock.visibility =
                            if (isUnverified) View.VISIBLE else View.GONE
                    }
            }
        }
    }

    /**
     * Wraps each plan as an adapter list item.
     */
    private fun buildListItems(plans: List<Purchase2026PlanUiModel>): List<Purchase2026ListItem> {
        // Maps one Plan item per plan, in order; an empty input gives an empty list.
        val items = mutableListOf<Purchase2026ListItem>()
        plans.forEach { plan -> items.add(Purchase2026ListItem.Plan(plan)) }
        return items
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lazy adapter outlives the view, so it is detached first. This must happen before
        // _binding is cleared, because binding throws afterwards.
        binding.recyclerView.adapter = null
        _binding = null
    }
}
