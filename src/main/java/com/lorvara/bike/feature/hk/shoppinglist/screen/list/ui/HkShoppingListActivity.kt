/*
 * Shows a paginated order list whose views are redrawn entirely from one view-model state stream.
 * User actions (row taps, scrolling near the end, swipe, the filter menu item and back) are passed
 * to the view model instead of changing views directly. One-shot errors and effects arrive inside
 * that state; render handles each one and reports it back through consumeError or
 * acknowledgeEffect so it clears. Effects carry a session generation that is checked against the
 * current one, so an outdated effect is acknowledged without being carried out.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.assets.R as AR
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler
import com.lorvara.bike.feature.hk.shoppinglist.R
import com.lorvara.bike.feature.hk.shoppinglist.databinding.HkShoppingListBinding
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model.HkShoppingListLoadError
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model.HkShoppingListPendingEffect
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model.HkShoppingListUiState
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hong Kong shopping-list screen. Owns the toolbar, edge-to-edge insets,
 * the paginated order [RecyclerView], the filter Fragment container,
 * pull-to-refresh, infinite scroll, and detail navigation: the order is
 * staged in [HkShoppingDetailBridge], the screen is opened with the
 * returned handle, and the effect is acknowledged right away.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class HkShoppingListActivity : Hilt_HkShoppingListActivity() {

    /**
     * Assigned first in onCreate; every setup step and render read it, so touching it earlier
     * throws.
     */
    private lateinit var binding: HkShoppingListBinding

    /**
     * Scoped to this activity, so loaded state survives configuration changes instead of being
     * rebuilt on rotation.
     */
    private val viewModel: HkShoppingListViewModel by viewModels(
        factoryProducer = { this.defaultViewModelProviderFactory },
    )

    /**
     * Created in setupList, which must run before observeState because render calls submitList on
     * it.
     */
    private lateinit var adapter: HkShoppingListAdapter

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var shoppingDetailBridge: HkShoppingDetailBridge

    @Inject
    lateinit var unauthorizedSessionHandler: UnauthorizedSessionHandler

    @Inject
    lateinit var sessionGenerationSource: HkSessionGenerationSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = HkShoppingListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupEdgeToEdge()
        setupList()
        setupFilterHost()
        setupBackHandler()
        observeState()
        // Runs last, after the state observer is launched, and on every onCreate including
        // recreation; the view model decides whether anything is fetched.
        viewModel.ensureLoaded()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_hk_shopping_list, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the filter item is handled here; any other item falls through to the default
        // handling.
        if (item.itemId == R.id.hk_shopping_list_menu_filter) {
            viewModel.showFilter()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        binding.hkShoppingListToolbar.title = getString(AR.string.title_shopping_list)
        setSupportActionBar(binding.hkShoppingListToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The navigation icon closes the activity directly rather than relying on parent-activity
        // navigation.
        binding.hkShoppingListToolbar.setNavigationOnClickListener { finish() }
    }

    private fun setupEdgeToEdge() {
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.hkShoppingListToolbar, false)

        // Captured once, before the listener exists, so each insets pass adds to the layout's own
        // padding and never to a value it set earlier. With 16px base and a 48px bar, the result
        // is 64px on every dispatch.
        val basePadding = binding.hkShoppingListRecycler.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.hkShoppingListRecycler) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                basePadding + systemBars.bottom,
            )
            insets
        }
    }

    private fun setupList() {
        // Read once at creation; the adapter keeps this locale for formatting rows.
        val locale = currentLocale()
        adapter = HkShoppingListAdapter(locale, viewModel::onRowClicked)

        val layoutManager = LinearLayoutManager(this)
        binding.hkShoppingListRecycler.layoutManager = layoutManager
        binding.hkShoppingListRecycler.adapter = adapter
        // Rows are updated in place; skip the default change animations.
        binding.hkShoppingListRecycler.itemAnimator = null

        // Infinite scroll: request the next page once the visible tail
        // comes within three rows of the end while scrolling down.
        binding.hkShoppingListRecycler.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Ignores upward scrolls and zero-delta callbacks, so only scrolling toward
                    // the end can trigger paging.
                    if (dy <= 0) return
                    val visible = layoutManager.childCount
                    val total = layoutManager.itemCount
                    val firstVisible = layoutManager.findFirstVisibleItemPosition()
                    // With 10 visible, first visible 45 and total 58, 55 >= 55 calls loadMore.
                    // This fires on every downward scroll event while in range, so several calls
                    // can arrive for one page.
                    if (visible + firstVisible >= total - 3) {
                        viewModel.loadMore()
                    }
                }
            },
        )

        // Swipe only asks for a refresh; the spinner is stopped by render via swipeRefreshing.
        binding.hkShoppingListSwipe.setOnRefreshListener { viewModel.refresh() }
    }

    private fun setupFilterHost() {
        // After recreation the FragmentManager restores the existing fragment, and this check
        // keeps a second one from being added.
        if (supportFragmentManager.findFragmentById(R.id.hk_shopping_list_filter_host) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.hk_shopping_list_filter_host, HkShoppingListFilterFragment())
                .commit()
        }
    }

    private fun setupBackHandler() {
        // Back hides the filter first instead of leaving the screen.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Reads the current state synchronously, so the decision matches what render
                    // last showed.
                    if (viewModel.uiState.value.filterVisible) {
                        viewModel.hideFilter()
                    } else {
                        finish()
                    }
                }
            },
        )
    }

    private fun observeState() {
        lifecycleScope.launch {
            // Collection runs only while started and resumes with the latest state, so nothing
            // renders in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { render(it) }
            }
        }
    }

    private fun render(state: HkShoppingListUiState) {
        // Every emission resubmits the full row list, even when only another field changed.
        adapter.submitList(state.rows)
        binding.hkShoppingListSwipe.isRefreshing = state.swipeRefreshing
        binding.hkShoppingListEmpty.visibility =
            if (state.emptyVisible) View.VISIBLE else View.GONE
        binding.hkShoppingListFilterContainer.visibility =
            if (state.filterVisible) View.VISIBLE else View.GONE

        state.loadError?.let { error ->
            when (error) {
                HkShoppingListLoadError.Generic -> {
                    Toast.makeText(
                        this,
                        getString(AR.string.text_loading_failed),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
            // Clearing the error keeps the toast from reappearing on the next emission or when
            // collection restarts.
            viewModel.consumeError()
        }

        state.pendingEffect?.let { effect ->
            when (effect) {
                is HkShoppingListPendingEffect.OpenDetail -> {
                    // A generation mismatch means the session changed after the effect was queued,
                    // so the order is neither staged nor opened.
                    val currentGeneration = sessionGenerationSource.currentGeneration()
                    // Declared outside the try so the catch can discard it. If stage itself
                    // throws, it stays null and nothing is discarded.
                    var handle: String? = null
                    if (currentGeneration == effect.sessionGeneration) {
                        try {
                            handle = shoppingDetailBridge.stage(effect.order, effect.sessionGeneration)
                            // The detail screen receives the id, the order number and the staged
                            // handle, not the order object.
                            appNavigator.navigate(
                                this,
                                Destination.ShoppingDetail(
                                    effect.order.id,
                                    effect.order.orderNo,
                                    handle,
                                ),
                            )
                        } catch (e: Exception) {
                            // Drop the staged entry if navigation fails so
                            // no payload is left behind.
                            handle?.let(shoppingDetailBridge::discard)
                            Toast.makeText(
                                this,
                                getString(AR.string.text_loading_failed),
                                Toast.LENGTH_SHORT,
                            ).show()
                        }
                    }
                    // Acknowledge unconditionally so a stale-generation or
                    // failed effect does not replay on the next emission.
                    viewModel.acknowledgeEffect(effect.id)
                }
                is HkShoppingListPendingEffect.Unauthorized -> {
                    // Same generation check as the detail effect, so an outdated unauthorized
                    // signal cannot start session handling.
                    val currentGeneration = sessionGenerationSource.currentGeneration()
                    if (currentGeneration == effect.sessionGeneration) {
                        unauthorizedSessionHandler.handle(this)
                    }
                    viewModel.acknowledgeEffect(effect.id)
                }
            }
        }
    }

    /**
     * Uses the first locale of the localized context, which may differ from the activity's own
     * configuration.
     */
    private fun currentLocale(): Locale =
        LocaleHelper.getLocalizedContext(this).resources.configuration.locales[0]

    companion object {
        /**
         * The intent carries no extras; the screen loads its data through the view model.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent =
            Intent(context, HkShoppingListActivity::class.java)
    }
}
