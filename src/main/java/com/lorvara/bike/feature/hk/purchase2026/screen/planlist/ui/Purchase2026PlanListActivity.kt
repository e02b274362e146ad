/*
 * Hosts the plan list screen and places one of three fragments in its container, chosen by the
 * flow type and the selected tab. The flow type, request type and initial tab come from intent
 * extras written by createIntent. The General/Student chip row is shown only for the purchase flow
 * when stored trade info enables the student offer, and chip clicks go through showTab, which
 * restyles the chips and swaps the fragment. Non-student tabs ask the shared view model to load
 * plans, and the activity observes that view model's state to toggle the progress bar and the
 * top-up details menu item. The selected tab is saved to instance state and checked again on
 * recreation.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui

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
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.hk.purchase2026.R
import com.lorvara.bike.feature.hk.purchase2026.databinding.ActivityPurchase2026PlanListBinding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import com.lorvara.core.navigation.Purchase2026Tab
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

@AndroidEntryPoint(AppCompatActivity::class)
class Purchase2026PlanListActivity : Hilt_Purchase2026PlanListActivity() {

    companion object {
        private const val EXTRA_FLOW_TYPE = "extra_flow_type"
        private const val EXTRA_INITIAL_TAB = "extra_initial_tab"
        private const val KEY_SELECTED_TAB = "key_selected_tab"
        const val EXTRA_REQUEST_TYPE = "extra_request_type"

        @JvmStatic
        fun createIntent(context: Context, flowType: String): Intent {
            // Uses request type 0 and no initial tab, the same defaults the activity falls back to
            // when reading the extras.
            return createIntent(context, flowType, requestType = 0, initialTab = null)
        }

        @JvmStatic
        fun createIntent(context: Context, flowType: String, requestType: Int): Intent {
            return createIntent(context, flowType, requestType, initialTab = null)
        }

        /**
         * Stores the tab as its enum name, or a null extra when no tab is given; readInitialTab
         * matches that name against the enum entries.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            flowType: String,
            requestType: Int,
            initialTab: Purchase2026Tab?
        ): Intent {
            return Intent(context, Purchase2026PlanListActivity::class.java)
                .putExtra(EXTRA_FLOW_TYPE, flowType)
                .putExtra(EXTRA_REQUEST_TYPE, requestType)
                .putExtra(EXTRA_INITIAL_TAB, initialTab?.name)
        }
    }

    @Inject
    lateinit var appNavigator: AppNavigator

    private lateinit var binding: ActivityPurchase2026PlanListBinding
    private val viewModel: Purchase2026PlanListViewModel by viewModels()
    /**
     * Replaced in onCreate before setupTabs reads it to style the chips.
     */
    private var selectedTab: Purchase2026Tab = Purchase2026Tab.General

    /**
     * A missing extra counts as the purchase flow, so such an intent can still show the tab row.
     */
    private val flowType: String by lazy {
        intent.getStringExtra(EXTRA_FLOW_TYPE) ?: "purchase"
    }

    private val requestType: Int by lazy {
        intent.getIntExtra(EXTRA_REQUEST_TYPE, 0)
    }

    /**
     * Read once per activity instance. It is true only when the stored trade info exists and its
     * student offer flag is exactly true, so a missing object or a null field hides the student
     * tab.
     */
    private val studentOfferEnabled: Boolean by lazy {
        val tradeInfo = SharedPrefsUtils.getObject(
            this,
            "com.lorvara.sharePrefs.tradeInfo",
            TradeInfo::class.java
        )
        tradeInfo?.allowedFeatures?.studentOffer == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPurchase2026PlanListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)
        setupToolbar()
        selectedTab = if (savedInstanceState != null) {
            // The saved string is written by onSaveInstanceState from selectedTab.name; General is
            // used when the key is absent.
            val restoredTab = Purchase2026Tab.valueOf(savedInstanceState.getString(KEY_SELECTED_TAB, "General"))
            // The student tab falls back to General when the offer is no longer enabled.
            if (restoredTab == Purchase2026Tab.Student && !studentOfferEnabled) Purchase2026Tab.General else restoredTab
        } else {
            readInitialTab()
        }
        // Must run after selectedTab is settled, because it styles the chips from it.
        setupTabs()
        observeUiState()
        // On a fresh start, or when the restored tab fell back to General, the fragment is added
        // here. Otherwise the FragmentManager restores the previous fragment, so only the chips
        // and the shared plan load are refreshed.
        if (savedInstanceState == null ||
            savedInstanceState.getString(KEY_SELECTED_TAB, "General") != selectedTab.name
        ) {
            replaceFragmentForTab(selectedTab)
        } else {
            updateTabUi()
            // A new process brings a fresh view model, so the shared plans are requested again
            // even when the fragment itself is restored.
            ensureSharedPlansLoaded(selectedTab)
        }
    }

    private fun readInitialTab(): Purchase2026Tab {
        // Non-purchase flows ignore the initial tab extra; for example, a "top_up" intent asking
        // for Student opens General.
        if (flowType != "purchase") return Purchase2026Tab.General
        // Unknown or null names fall back to General instead of failing the enum lookup.
        val tab = intent.getStringExtra(EXTRA_INITIAL_TAB)
            ?.let { value -> Purchase2026Tab.entries.firstOrNull { it.name == value } }
            ?: Purchase2026Tab.General
        return if (tab == Purchase2026Tab.Student && !studentOfferEnabled) Purchase2026Tab.General else tab
    }

    private fun setupTabs() {
        // While the row is hidden the chips can't be clicked, so the tab stays at whatever
        // onCreate chose.
        binding.tabContainer.visibility = if (flowType == "purchase" && studentOfferEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.chipGeneral.setOnClickListener {
            showTab(Purchase2026Tab.General)
        }
        binding.chipStudent.setOnClickListener {
            showTab(Purchase2026Tab.Student)
        }
        updateTabUi()
    }

    private fun updateTabUi() {
        // Any tab other than General styles the student chip as selected.
        val generalSelected = selectedTab == Purchase2026Tab.General
        binding.chipGeneral.styleChip(generalSelected)
        binding.chipStudent.styleChip(!generalSelected)
    }

    private fun MaterialButton.styleChip(selected: Boolean) {
        val context = this@Purchase2026PlanListActivity
        isSelected = selected
        // Converts dp to pixels. On a density-3 screen, a selected chip gets 2 × 3 = 6 px and an
        // unselected one gets 3 px.
        strokeWidth = ((if (selected) 2 else 1) * context.resources.displayMetrics.density).toInt()
        strokeColor = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                if (selected) com.lorvara.assets.R.color.ds2026_blue_500 else com.lorvara.assets.R.color.ds2026_border_secondary
            )
        )
        setTextColor(
            ContextCompat.getColor(
                context,
                if (selected) com.lorvara.assets.R.color.ds2026_blue_500 else com.lorvara.assets.R.color.ds2026_text_primary
            )
        )
    }

    private fun showTab(tab: Purchase2026Tab) {
        // Tapping the current tab again only restyles the chips. It adds the fragment only if the
        // container is still empty.
        if (tab == selectedTab && supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null) {
            updateTabUi()
            return
        }
        selectedTab = tab
        updateTabUi()
        replaceFragmentForTab(tab)
    }

    private fun replaceFragmentForTab(tab: Purchase2026Tab) {
        // The top-up flow uses the top-up fragment whatever the tab. The student fragment is used
        // only for the Student tab.
        val fragment = if (flowType == "top_up") {
            Purchase2026TopUpFragment()
        } else if (tab == Purchase2026Tab.Student) {
            Purchase2026StudentPlanListFragment()
        } else {
            Purchase2026PlanListFragment()
        }
        // No back stack entry is added, so pressing back leaves the activity instead of returning
        // to the previous tab.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()
        ensureSharedPlansLoaded(tab)
    }

    private fun ensureSharedPlansLoaded(tab: Purchase2026Tab) {
        // The Student tab does not start the shared plan load.
        if (tab == Purchase2026Tab.Student) return
        viewModel.loadIfNeeded(flowType, requestType)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written after super so that onCreate can compare the restored name with its chosen tab
        // and detect a fallback.
        outState.putString(KEY_SELECTED_TAB, selectedTab.name)
    }

    private fun setupToolbar() {
        // Any other flow type, including "purchase", gets the recharge package title.
        binding.toolbar.title = when (flowType) {
            "pending" -> getString(com.lorvara.assets.R.string.myWalletV3AwaitingPaymentTitle)
            "top_up" -> getString(com.lorvara.assets.R.string.myWalletV3TopUp)
            else -> getString(com.lorvara.assets.R.string.myWalletV3RechargePackageTitle)
        }
        binding.toolbar.setNavigationOnClickListener { finish() }
        if (flowType == "top_up") {
            binding.toolbar.inflateMenu(R.menu.menu_purchase2026_top_up)
            // Starts hidden. observeUiState shows it once any plan has a non-blank detail link.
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
        // Takes the plan matching the selected package name, otherwise the first plan. An empty
        // list yields null, and only a warning is logged.
        val selectedPlan = state.plans.firstOrNull { it.packageName == state.selectedPackageName }
            ?: state.plans.firstOrNull()
        val detailLink = selectedPlan?.detailLink
        if (!detailLink.isNullOrBlank()) {
            appNavigator.navigate(
                this,
                Destination.SharedContentWeb(
                    detailLink,
                    getString(com.lorvara.assets.R.string.MyWalletDetails),
                    false,
                    false
                )
            )
        } else {
            Timber.w("Purchase2026 top-up details clicked but no detail link available")
        }
    }

    private fun observeUiState() {
        // Collects for as long as the activity's lifecycle scope lives. collectLatest cancels an
        // unfinished block when a newer state arrives.
        lifecycleScope.launch {
            viewModel.uiState.collectLatest { state ->
                binding.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
                // Outside the top-up flow the menu is never inflated, so findItem returns null and
                // the safe call skips the update.
                binding.toolbar.menu.findItem(R.id.action_details)?.isVisible =
                    state.plans.any { it.detailLink.isNotBlank() }
            }
        }
    }
}
