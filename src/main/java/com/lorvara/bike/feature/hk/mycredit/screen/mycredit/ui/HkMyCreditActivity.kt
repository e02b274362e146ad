/*
 * Shows the user's credit history as a paged, pull-to-refresh list backed by HkMyCreditViewModel,
 * with a toolbar menu item that opens the credit FAQ. onCreate wires up the toolbar, the list and
 * the swipe layout, starts collecting uiState while the activity is started, and then calls
 * ensureLoaded. render maps each state onto the list, spinner, progress bar, empty view and an
 * error toast, then handles at most one pending effect. An effect carries a session generation and
 * is acted on only if that generation still matches the current one, but it is acknowledged by id
 * either way.
 */
package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler
import com.lorvara.bike.feature.hk.mycredit.databinding.ActivityHkMyCreditBinding
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.model.HkMyCreditEffect
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.model.HkMyCreditUiState
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/** HK credit score and its monthly history, with the credit FAQ in the toolbar menu. */
@AndroidEntryPoint(AppCompatActivity::class)
class HkMyCreditActivity : Hilt_HkMyCreditActivity() {

    /**
     * Scoped to this activity through the viewModels delegate, so it outlives configuration
     * changes.
     */
    private val viewModel: HkMyCreditViewModel by viewModels()

    /**
     * Injected by Hilt and used only to open the FAQ web destination.
     */
    @Inject
    lateinit var appNavigator: AppNavigator

    /**
     * Used only for an Unauthorized effect from the current session.
     */
    @Inject
    lateinit var unauthorizedSessionHandler: UnauthorizedSessionHandler

    /**
     * Supplies the current generation that each effect's generation is compared against.
     */
    @Inject
    lateinit var sessionGenerationSource: HkSessionGenerationSource

    private lateinit var binding: ActivityHkMyCreditBinding
    private val adapter = HkMyCreditAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHkMyCreditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)

        binding.toolbar.title = getString(R.string.MyCreditNavTitle)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.inflateMenu(com.lorvara.bike.R.menu.menu_credit)
        // Returns true for every item, so any menu click counts as handled, but only the tip item
        // does anything.
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == com.lorvara.bike.R.id.action_credit_tip) viewModel.onFaqClicked()
            true
        }

        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Asks for the next page when the last row comes into view while scrolling down.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    // For example, with 12 rows this fires once position 11 is visible on a
                    // downward scroll, and keeps firing on each further scroll event while it
                    // stays visible.
                    viewModel.loadNextPage()
                }
            }
        })
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { render(it) }
            }
        }
        // Called after the collector is launched and on every onCreate, including after a
        // configuration change.
        viewModel.ensureLoaded()
    }

    private fun render(state: HkMyCreditUiState) {
        adapter.submitList(state.rows)
        binding.swipeRefresh.isRefreshing = state.swipeRefreshing
        binding.progressBar.visibility = if (state.initialLoading) View.VISIBLE else View.GONE
        binding.emptyView.visibility = if (state.emptyVisible) View.VISIBLE else View.GONE
        state.errorMessageRes?.let {
            Toast.makeText(this, getString(it), Toast.LENGTH_SHORT).show()
            // Called right after the toast, so the view model is told this error has been shown.
            viewModel.consumeError()
        }
        // Without a pending effect, render stops here; the list, visibility and error handling
        // above have already run.
        val effect = state.pendingEffect ?: return
        // Effects of an older session are dropped without acting on them.
        when (effect) {
            is HkMyCreditEffect.OpenFaq -> if (effect.sessionGeneration == sessionGenerationSource.currentGeneration()) {
                appNavigator.navigate(this, Destination.Web(CREDIT_FAQ_URL, getString(R.string.MYCreditVCLinkTitleKey)))
            }
            is HkMyCreditEffect.Unauthorized -> if (effect.sessionGeneration == sessionGenerationSource.currentGeneration()) {
                unauthorizedSessionHandler.handle(this)
            }
        }
        // Passes the effect's id whether or not it was acted on. For example, an OpenFaq made in
        // generation 3 and rendered in generation 4 opens nothing but is still acknowledged.
        viewModel.acknowledgeEffect(effect.id)
    }

    companion object {
        /**
         * Page opened by the FAQ menu item, shown under the credit link title string.
         */
        private const val CREDIT_FAQ_URL = "https://bikeshare.example/bike/tnc?inapp=1#credit"

        /**
         * JvmStatic lets Java callers write HkMyCreditActivity.createIntent without going through
         * Companion.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, HkMyCreditActivity::class.java)
    }
}
