/*
 * Shows the student plan list and a bottom bar for the chosen plan, redrawing both from the
 * ViewModel's UI state combined with the selected package name. Tapping a row calls
 * viewModel.select, and the resulting flow emission refreshes the list highlight, the price and
 * the Next button. Next re-reads the current state when tapped and opens checkout with the chosen
 * package's source data serialized by Gson. The verify button sets a flag that is saved across
 * recreation and consumed in onResume, so returning from verification reloads the plans.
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.VNMoneyFormatter
import com.lorvara.bike.feature.vn.purchase2026.databinding.FragmentVnPurchase2026StudentPlanListBinding
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.model.VNStudentPlansUiState
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class VNPurchase2026StudentPlanListFragment : Hilt_VNPurchase2026StudentPlanListFragment() {

    private companion object {
        /**
         * Bundle key under which awaitingVerificationResult survives process death and
         * configuration changes.
         */
        const val KEY_AWAITING_VERIFICATION = "vn_awaiting_student_verification"
    }

    private var _binding: FragmentVnPurchase2026StudentPlanListBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private val viewModel: VNPurchase2026StudentPlanListViewModel by viewModels()

    @Inject
    lateinit var appNavigator: AppNavigator

    /**
     * Lazy and held by the fragment, so one adapter instance is reused if the view is recreated;
     * setupList attaches it to each new RecyclerView.
     */
    private val adapter: VNPurchase2026PlanListAdapter by lazy {
        VNPurchase2026PlanListAdapter(
            onItemClick = { plan ->
                viewModel.select(plan)
            },
            onDetailClick = { plan ->
                if (plan.detailLink.isNotBlank()) {
                    // Detail clicks with a blank link are ignored, so no web screen opens without
                    // a URL.
                    appNavigator.navigate(
                        requireActivity(),
                        Destination.SharedContentWeb(
                            url = plan.detailLink,
                            title = getString(R.string.AlertDetail),
                        )
                    )
                }
            },
            onSubscribedClick = { plan ->
                appNavigator.navigate(
                    requireActivity(),
                    Destination.VNSubscriptionDetail()
                )
            },
        ).also { it.studentBadge = true }
    }

    /**
     * True from the moment verification is opened until the next onResume consumes it.
     */
    private var awaitingVerificationResult: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVnPurchase2026StudentPlanListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Edge-to-edge: pad bottom bar for system bar inset
        val basePadBottom = binding.bottomBar.paddingBottom
        // basePadBottom is captured once, outside the listener, so repeated inset dispatches do
        // not stack; with a base of 16 and an inset of 48 the padding stays 64 instead of growing
        // to 112.
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomBar) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, basePadBottom + bottom)
            insets
        }
        awaitingVerificationResult = savedInstanceState?.getBoolean(KEY_AWAITING_VERIFICATION) ?: false
        setupList()
        setupActions()
        observeUiState()
        // The ViewModel outlives view recreation, so loading only from Idle avoids refetching
        // after a rotation.
        if (viewModel.uiState.value is VNStudentPlansUiState.Idle) {
            viewModel.load()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reload the list after returning from student verification.
        if (awaitingVerificationResult) {
            // Cleared before loading so later resumes, such as returning from checkout, do not
            // reload again.
            awaitingVerificationResult = false
            viewModel.load()
        }
    }

    private fun setupList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

    private fun setupActions() {
        // Starts disabled until the observer confirms a selectable package.
        binding.buttonNext.isEnabled = false
        binding.buttonNext.setOnClickListener {
            val state = viewModel.uiState.value as? VNStudentPlansUiState.Loaded
            val selectedName = viewModel.selectedPackageName.value
            // The selection is resolved again at click time, so a stale enabled state cannot send
            // a missing or disabled package to checkout.
            val selected = state?.packages?.firstOrNull { it.packageName == selectedName }
            if (selected == null || selected.isDisabled) {
                Timber.w("Purchase2026 student next clicked without selection")
                return@setOnClickListener
            }
            appNavigator.navigate(
                requireActivity(),
                Destination.VNCheckout(
                    "scheme",
                    Gson().toJson(selected.sourcePackage),
                    false,
                    false,
                    null
                )
            )
        }

        binding.buttonVerifyStudent.setOnClickListener {
            // Set before navigating so that onResume on return sees it and reloads.
            awaitingVerificationResult = true
            appNavigator.navigate(requireActivity(), Destination.VNStudentVerification(startAtEmailForm = true))
        }
    }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and restarts from the latest
            // values on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // An emission from either flow redraws the whole screen from the current state and
                // the current selection.
                combine(viewModel.uiState, viewModel.selectedPackageName) { ui, selected -> ui to selected }
                    .collectLatest { (ui, selected) ->
                        binding.progressBar.isVisible = ui is VNStudentPlansUiState.Loading
                        val isUnverified = ui is VNStudentPlansUiState.Unverified
                        // Unverified users still see the packages, drawn greyed out.
                        adapter.greyed = isUnverified
                        val packages = when (ui) {
                            is VNStudentPlansUiState.Loaded -> ui.packages
                            is VNStudentPlansUiState.Unverified -> ui.packages
                            else -> emptyList()
                        }
                        adapter.selectedPackageName = selected
                        // The selection lives on the adapter rather than in the items, so a list
                        // diff would miss a selection change; the full refresh after the commit
                        // redraws the highlight.
                        adapter.submitList(packages) { adapter.notifyDataSetChanged() }

                        val selectedPkg = packages.firstOrNull { it.packageName == selected }
                        // Only a Loaded state can proceed. A selected name that matches a package
                        // in an Unverified state still yields false, which keeps Next disabled.
                        val isSelectable = selectedPkg != null && !selectedPkg.isDisabled && ui is VNStudentPlansUiState.Loaded
                        binding.buttonNext.isEnabled = isSelectable
                        // Button tint reflects whether the current selection can proceed.
                        binding.buttonNext.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                if (isSelectable) R.color.ds2026_btn_primary_bg else R.color.ds2026_blue_200
                            )
                        )

                        // Falls back to the selection prompt string when nothing matches the
                        // selected name.
                        binding.tvSelectedPackageName.text = selectedPkg?.displayName
                            ?: getString(R.string.myWalletV3RechargePackagePlanSelection)
                        binding.tvSelectedPackagePrice.text = if (selectedPkg != null) {
                            VNMoneyFormatter.format(selectedPkg.paidAmount)
                        } else {
                            "--"
                        }
                        // Shown only for a Failed state with a non-blank message; every other
                        // state hides it.
                        binding.tvError.isVisible = (ui as? VNStudentPlansUiState.Failed)?.message.isNullOrBlank().not()
                        binding.tvError.text = (ui as? VNStudentPlansUiState.Failed)?.message
                        // Verification block only shown when unverified.
                        binding.llVerifyBlock.isVisible = isUnverified
                    }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persists the flag so that a reload still happens if the fragment is recreated while
        // verification is open.
        outState.putBoolean(KEY_AWAITING_VERIFICATION, awaitingVerificationResult)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment, which outlives its view, keeps no references to destroyed
        // views.
        _binding = null
    }
}
