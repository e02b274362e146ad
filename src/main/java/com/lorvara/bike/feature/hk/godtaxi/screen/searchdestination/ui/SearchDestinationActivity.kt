/*
 * Hosts a destination search screen that sends text typed in the search field to the view model as
 * a query. While the screen is started it collects the view model's state and one-off events. Each
 * state swaps the list between history rows and result rows, toggles the empty, clear and progress
 * views, and turns an error into a toast. Row taps go back to the view model, whose events either
 * open the handoff activity with a URL or write a query into the search field. Writing a query
 * into the field fires the text watcher again.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.NavUtil
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.hk.godtaxi.databinding.ActivitySearchDestinationBinding
import com.lorvara.bike.feature.hk.godtaxi.screen.handoff.ui.GodTaxiHandoffActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Search destination screen.
 *
 * Typing updates the search query; tapping a result or a history entry is handed to
 * [SearchDestinationViewModel], which may ask for the GodTaxi handoff to be opened.
 * When the state asks for it, the search history is listed instead of results.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class SearchDestinationActivity : Hilt_SearchDestinationActivity() {
    private lateinit var binding: ActivitySearchDestinationBinding
    private val viewModel: SearchDestinationViewModel by viewModels()
    /**
     * Built when the activity is constructed, before onCreate; the removal lambda reaches
     * viewModel only when a row is removed.
     */
    private val adapter = SearchDestinationAdapter(
        onClick = ::onRowClicked,
        onRemoveHistory = { row -> viewModel.onHistoryRemoved(row.item) },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before the setup calls below, because each of them reads
        // the lateinit property.
        binding = ActivitySearchDestinationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.title = getString(R.string.searchDestinationTitle)
        binding.toolbar.setNavigationOnClickListener { NavUtil.backToParentActivity(this) }

        setupEdgeToEdge()
        initView()
        observeViewModel()
    }

    private fun setupEdgeToEdge() {
        // The toolbar is set up without the top inset; the bottom system-bar inset is
        // added to the root's original bottom padding.
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)
        // Captured once, so repeated inset dispatches don't pile up: a base of 16 with a bottom
        // inset of 48 gives 64 every time, not 112 on the second pass.
        val basePaddingBottom = binding.root.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                basePaddingBottom + systemBars.bottom,
            )
            // Insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    private fun initView() = with(binding) {
        rvResults.adapter = adapter
        rvResults.setHasFixedSize(true)

        etSearch.hint = getString(R.string.searchDestinationPlaceholder)
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty string, so the view model always gets a
                // non-null query.
                viewModel.onQueryChanged(s?.toString().orEmpty())
            }
        })

        btnClear.setOnClickListener {
            // Setting empty text fires afterTextChanged, so onQueryChanged("") runs before
            // clearQuery.
            etSearch.setText("")
            viewModel.clearQuery()
        }
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Both collectors are cancelled when the screen drops below STARTED and relaunched
            // when it is started again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.uiState.collect { render(it) } }
                launch { viewModel.events.collect { handleEvent(it) } }
            }
        }
    }

    private fun render(state: SearchDestinationUiState) = with(binding) {
        val rows = if (state.showsHistory) {
            state.history.map { SearchDestinationRow.History(it) }
        } else {
            state.locations.map { SearchDestinationRow.Result(it) }
        }
        adapter.submitList(rows)

        // Shown only after a search has run, returned no locations and is no longer in progress.
        // For example, with hasSearched true, no locations and isSearching true, it stays hidden
        // until the search ends.
        emptyState.isVisible = state.hasSearched && state.locations.isEmpty() && !state.isSearching
        btnClear.isVisible = state.query.isNotEmpty()
        progress.isVisible = state.isResolvingHistory

        // The toast always shows the same string resource, whatever the message text is, and
        // clearError is called after each one.
        state.errorMessage?.let {
            Toast.makeText(this@SearchDestinationActivity, R.string.searchDestinationNoResult, Toast.LENGTH_SHORT).show()
            viewModel.clearError()
        }
    }

    private fun handleEvent(event: SearchDestinationEvent) {
        when (event) {
            is SearchDestinationEvent.OpenHandoff -> openGodTaxiHandoff(event.url)
            is SearchDestinationEvent.ShowQueryResults -> binding.etSearch.setText(event.query)
        }
    }

    private fun onRowClicked(row: SearchDestinationRow) {
        when (row) {
            is SearchDestinationRow.Result -> viewModel.onLocationSelected(row.location)
            is SearchDestinationRow.History -> viewModel.onHistorySelected(row.item)
        }
    }

    private fun openGodTaxiHandoff(url: String) {
        // Both an empty and a whitespace-only URL stop here with a warning log and a toast, and no
        // activity is started.
        if (url.isBlank()) {
            Timber.tag(TAG).w("Selected location has no handoff url (godtaxi.enabled off?)")
            Toast.makeText(this, R.string.searchDestinationNoResult, Toast.LENGTH_SHORT).show()
            return
        }
        startActivity(GodTaxiHandoffActivity.createIntent(this, url))
    }

    companion object {
        private const val TAG = "SearchDestinationActivity"

        /**
         * Lets Java callers use SearchDestinationActivity.createIntent without going through
         * Companion.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent =
            Intent(context, SearchDestinationActivity::class.java)
    }
}
