/*
 * Hosts the plan-list screen and puts one of three fragments in fragmentContainer. The fragment is
 * picked by the flow type from the intent: "top_up" always gets the top-up fragment, and any other
 * flow picks by the selected General or Student tab. The selected tab is kept across recreation
 * through the saved-state bundle. Leaving the Student tab triggers the view model's shared plan
 * load. The view model's uiState drives the progress bar and the toolbar's details item. In
 * onCreate, selectedTab must be resolved before setupTabs and observeUiState read it.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.lorvara.bike.core.model.config.TradeInfo
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.vn.purchase2026.R
import com.lorvara.bike.feature.vn.purchase2026.databinding.ActivityVnPurchase2026PlanListBinding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import com.lorvara.core.navigation.VNPurchase2026Tab
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject
import com.lorvara.assets.R as AssetsR

/**
 * Whether to show the student purchase tab.
 * Always shown with a student offer; otherwise only for testers on debug builds.
 */
internal fun studentTabVisible(studentOffer: Boolean, debug: Boolean, isTester: Boolean): Boolean {
    // For example, (false, true, true) gives true for a tester on a debug build, while (false,
    // false, true) gives false.
    return studentOffer || (debug && isTester)
}

@AndroidEntryPoint(AppCompatActivity::class)
class VNPurchase2026PlanListActivity : Hilt_VNPurchase2026PlanListActivity() {
    @Inject
    lateinit var appNavigator: AppNavigator

    private lateinit var binding: ActivityVnPurchase2026PlanListBinding

    private val viewModel: VNPurchase2026PlanListViewModel by viewModels()

    /**
     * A missing extra counts as the "purchase" flow, which is the only flow that shows tabs or
     * honours a tab choice.
     */
    private val flowType by lazy { intent.getStringExtra(EXTRA_FLOW_TYPE) ?: "purchase" }

    private val requestType: Int by lazy { intent.getIntExtra(EXTRA_REQUEST_TYPE, 0) }

    /**
     * This is evaluated on first use in onCreate and reads both stored objects only once per
     * activity instance.
     */
    private val studentOfferEnabled by lazy {
        val isStudentTradeInfo = SharedPrefsUtils.getObject(
            this,
            "com.lorvara.sharePrefs.tradeInfo",
            TradeInfo::class.java
        )?.allowedFeatures?.studentOffer == true

        val isStudentTestAccount = SharedPrefsUtils.getObject(
            this,
            "com.lorvara.sharePrefs.user",
            User::class.java
        )?.isTester_2 == true

        // This is passed as the debug argument, so with it fixed at false the tester branch of
        // studentTabVisible cannot apply here and the result follows studentOffer alone.
        val isReleaseReady = false

        studentTabVisible(
            isStudentTradeInfo,
            isReleaseReady,
            isStudentTestAccount
        )
    }

    private var selectedTab = VNPurchase2026Tab.General

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVnPurchase2026PlanListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)

        setupToolbar()
        // A saved tab is reused only in the purchase flow and only if its name still matches an
        // enum entry. In every other case the intent's initial tab is used.
        selectedTab = savedInstanceState?.getString(KEY_SELECTED_TAB)
            ?.let { name -> VNPurchase2026Tab.entries.firstOrNull { it.name == name } }
            ?.takeIf { flowType == "purchase" }
            ?: readInitialTab()
        // A restored Student tab is downgraded when the offer has since turned off, the same rule
        // readInitialTab applies to intent input.
        if (selectedTab == VNPurchase2026Tab.Student && !studentOfferEnabled) {
            selectedTab = VNPurchase2026Tab.General
        }
        setupTabs()
        observeUiState()

        // On recreation the fragment manager restores the previous fragment by itself, so only the
        // chip styling and the plan load are redone here. Replacing it as well would rebuild the
        // fragment and drop its state.
        if (savedInstanceState == null) {
            replaceFragmentForTab(selectedTab)
        } else {
            updateTabUi()
            ensureSharedPlansLoaded(selectedTab)
        }
    }

    private fun readInitialTab(): VNPurchase2026Tab {
        if (flowType != "purchase") return VNPurchase2026Tab.General
        val tabName = intent.getStringExtra(EXTRA_INITIAL_TAB)
        val tab = tabName?.let { name -> VNPurchase2026Tab.entries.firstOrNull { it.name == name } }
            ?: VNPurchase2026Tab.General
        return if (tab == VNPurchase2026Tab.Student && !studentOfferEnabled) {
            VNPurchase2026Tab.General
        } else {
            tab
        }
    }

    private fun setupTabs() {
        binding.tabContainer.visibility =
            if (flowType == "purchase" && studentOfferEnabled) View.VISIBLE else View.GONE

        binding.chipGeneral.setOnClickListener {
            showTab(VNPurchase2026Tab.General)
        }
        binding.chipStudent.setOnClickListener {
            showTab(VNPurchase2026Tab.Student)
        }
        updateTabUi()
    }

    private fun updateTabUi() {
        val isGeneral = selectedTab == VNPurchase2026Tab.General
        styleChip(binding.chipGeneral, isGeneral)
        styleChip(binding.chipStudent, !isGeneral)
        // The progress bar is tied to the General tab only, so the Student tab never shows it even
        // while the shared load runs.
        binding.progressBar.visibility =
            if (isGeneral && viewModel.uiState.value.isLoading) View.VISIBLE else View.GONE
    }

    private fun styleChip(chip: MaterialButton, selected: Boolean) {
        chip.isSelected = selected
        // The stroke is 2dp when selected and 1dp otherwise, turned into pixels. At density 3.0
        // that gives 6px or 3px.
        chip.strokeWidth = ((if (selected) 2 else 1) * resources.displayMetrics.density).toInt()
        chip.strokeColor = ColorStateList.valueOf(
            ContextCompat.getColor(
                this,
                if (selected) AssetsR.color.ds2026_blue_500 else AssetsR.color.ds2026_border_secondary
            )
        )
        chip.setTextColor(
            ContextCompat.getColor(
                this,
                if (selected) AssetsR.color.ds2026_blue_500 else AssetsR.color.ds2026_text_primary
            )
        )
    }

    private fun showTab(tab: VNPurchase2026Tab) {
        val alreadyShowingFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null
        // Tapping the tab already on screen only restyles the chips, so the fragment is not
        // recreated. If the container is empty, the tab is shown again.
        if (tab == selectedTab && alreadyShowingFragment) {
            updateTabUi()
            return
        }
        // Student taps are dropped when the offer is off, which backs up the tab container that
        // setupTabs already hides in that case.
        if (tab == VNPurchase2026Tab.Student && !studentOfferEnabled) return
        selectedTab = tab
        updateTabUi()
        replaceFragmentForTab(tab)
    }

    private fun replaceFragmentForTab(tab: VNPurchase2026Tab) {
        // The top-up flow ignores the tab and always uses the same fragment.
        val fragment = when (flowType) {
            "top_up" -> VNPurchase2026TopUpFragment()
            else -> {
                when (tab) {
                    VNPurchase2026Tab.Student -> VNPurchase2026StudentPlanListFragment()
                    else -> VNPurchase2026PlanListFragment()
                }
            }
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()
        ensureSharedPlansLoaded(tab)
    }

    /**
     * This is called after every fragment replacement and on recreation. A Student tab never
     * triggers the shared load, and any other tab asks the view model to load with the intent's
     * flowType and requestType.
     */
    private fun ensureSharedPlansLoaded(tab: VNPurchase2026Tab) {
        if (tab == VNPurchase2026Tab.Student) return
        viewModel.loadIfNeeded(flowType = flowType, requestType = requestType)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_SELECTED_TAB, selectedTab.name)
    }

    private fun setupToolbar() {
        binding.toolbar.title = when (flowType) {
            "top_up" -> getString(AssetsR.string.myWalletV3TopUp)
            "pending" -> getString(AssetsR.string.myWalletV3AwaitingPaymentTitle)
            else -> getString(AssetsR.string.purchaseTicket)
        }
        binding.toolbar.setNavigationOnClickListener { finish() }
        if (flowType == "top_up") {
            binding.toolbar.inflateMenu(R.menu.menu_vn_purchase2026_top_up)
            // The details item starts hidden. observeUiState reveals it once any plan has a
            // non-blank detail link.
            binding.toolbar.menu.findItem(R.id.action_details)?.isVisible = false
            binding.toolbar.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.action_details) {
                    openSelectedPackageDetails()
                    true
                } else {
                    false
                }
            }
        }
    }

    private fun openSelectedPackageDetails() {
        val state = viewModel.uiState.value
        // If no plan matches the selected package name, for example when nothing is selected yet,
        // the first plan's link is used.
        val plan = state.plans.firstOrNull { it.packageName == state.selectedPackageName }
            ?: state.plans.firstOrNull()
        val detailsLink = plan?.detailLink

        if (detailsLink.isNullOrBlank()) {
            Timber.w("Purchase2026 top-up details clicked but no detail link available")
            return
        }

        appNavigator.navigate(
            this,
            Destination.SharedContentWeb(
                detailsLink,
                getString(AssetsR.string.MyWalletDetails),
                false,
                false,
            )
        )
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            // The collection runs in lifecycleScope until the activity is destroyed, and
            // collectLatest drops an unfinished update when a newer state arrives.
            viewModel.uiState.collectLatest { state ->
                binding.progressBar.visibility =
                    if (selectedTab == VNPurchase2026Tab.General && state.isLoading) View.VISIBLE else View.GONE
                // findItem returns null when no menu was inflated, as in non-top-up flows, so the
                // safe call turns this into a no-op there.
                binding.toolbar.menu.findItem(R.id.action_details)?.isVisible =
                    state.plans.any { it.detailLink.isNotBlank() }
            }
        }
    }

    companion object {
        private const val EXTRA_FLOW_TYPE = "extra_flow_type"

        private const val EXTRA_INITIAL_TAB = "extra_initial_tab"

        /**
         * This key is public, unlike the other extras.
         */
        const val EXTRA_REQUEST_TYPE = "extra_request_type"

        private const val KEY_SELECTED_TAB = "key_selected_tab"

        /**
         * A null initialTab stores a null string extra, which readInitialTab treats as General.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            flowType: String,
            requestType: Int = 0,
            initialTab: VNPurchase2026Tab? = null,
        ): Intent {
            return Intent(context, VNPurchase2026PlanListActivity::class.java)
                .putExtra(EXTRA_FLOW_TYPE, flowType)
                .putExtra(EXTRA_REQUEST_TYPE, requestType)
                .putExtra(EXTRA_INITIAL_TAB, initialTab?.name)
        }
    }
}
