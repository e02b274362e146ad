/*
 * Shows a paged list of bookings driven by one view model, with paging on scroll, swipe refresh, a
 * filter panel and back handling, and redraws the screen from each UI state the view model emits.
 * onCreate sets up the views before observeState and ensureLoaded, so the first state to arrive
 * finds the adapter and bindings ready. render applies rows and visibility flags, shows any load
 * error as a toast, then runs any pending effect and acknowledges it by id. An Unauthorized effect
 * triggers the session handler only if the session generation stored in it still matches the
 * current one.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui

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
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler
import com.lorvara.bike.feature.hk.bookinglist.R
import com.lorvara.bike.feature.hk.bookinglist.databinding.HkBookingListBinding
import com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model.HkBookingListLoadError
import com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model.HkBookingListPendingEffect
import com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model.HkBookingListUiState
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Extends the Hilt-generated base, so the three injected fields are set inside super.onCreate,
 * before any setup step uses them.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class HkBookingListActivity : Hilt_HkBookingListActivity() {

    @Inject
    lateinit var appNavigator: AppNavigator

    /**
     * Compared with the generation carried by an Unauthorized effect, so that an effect raised
     * under an earlier session is ignored.
     */
    @Inject
    lateinit var sessionGenerationSource: HkSessionGenerationSource

    @Inject
    lateinit var unauthorizedSessionHandler: UnauthorizedSessionHandler

    /**
     * Created lazily and kept across configuration changes; both render and the back callback read
     * its uiState.
     */
    private val viewModel: HkBookingListViewModel by viewModels()
    private lateinit var binding: HkBookingListBinding
    private lateinit var adapter: HkBookingListAdapter

    /**
     * Order matters: setupList must create the adapter before observeState starts collecting,
     * because render calls adapter.submitList.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HkBookingListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupEdgeToEdge()
        setupList()
        setupFilterHost()
        setupBackHandler()
        observeState()
        viewModel.ensureLoaded()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_hk_booking_list, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.hk_booking_list_menu_filter) {
            viewModel.showFilter()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        binding.hkBookingListToolbar.setTitle(getString(com.lorvara.assets.R.string.title_booking_list))
        setSupportActionBar(binding.hkBookingListToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.hkBookingListToolbar.setNavigationOnClickListener { finish() }
    }

    private fun setupEdgeToEdge() {
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.hkBookingListToolbar, false)
        // The layout's bottom padding is read once, so each insets pass adds the bar height to the
        // original value rather than to the previous result. For example, 16 px plus a 48 px
        // navigation bar gives 64 px every time.
        val initialBottomPadding = binding.hkBookingListRecycler.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.hkBookingListRecycler) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(bottom = initialBottomPadding + systemBars.bottom)
            // The insets are returned unchanged, so this listener does not consume them.
            insets
        }
    }

    private fun setupList() {
        val locale = currentLocale()
        // Dates are formatted with the first locale of LocaleHelper's localized context rather
        // than the JVM default.
        val formatter = HkBookingListFormatter(locale)
        adapter = HkBookingListAdapter(
            formatter,
            getString(com.lorvara.assets.R.string.string_format_activity_countdown),
            getString(com.lorvara.assets.R.string.datetime_days),
            getString(com.lorvara.assets.R.string.CommonTimeHours),
            getString(com.lorvara.assets.R.string.CommonTimeMins),
            viewModel::onRowClicked,
        )

        val layoutManager = LinearLayoutManager(this)
        binding.hkBookingListRecycler.layoutManager = layoutManager
        binding.hkBookingListRecycler.adapter = adapter
        // Turns off item animations, so rows change without animation when render submits a new
        // list.
        binding.hkBookingListRecycler.itemAnimator = null
        binding.hkBookingListRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Upward and purely horizontal scrolls never ask for more pages.
                if (dy <= 0) return
                // Request the next page once the user scrolls within three rows of the end.
                val total = layoutManager.itemCount
                // This is the position just past the last visible row. For example, if the first
                // visible row is 17 and 5 are on screen, it is 22; with 25 items, 22 >= 22 calls
                // loadMore. Every qualifying scroll event near the end calls it again.
                val lastVisible = layoutManager.findFirstVisibleItemPosition() + layoutManager.childCount
                if (lastVisible >= total - 3) {
                    viewModel.loadMore()
                }
            }
        })

        binding.hkBookingListSwipe.setOnRefreshListener {
            viewModel.refresh()
        }
    }

    private fun setupFilterHost() {
        // The filter fragment is added only when none is attached, so after recreation the
        // restored fragment is reused instead of stacked.
        if (supportFragmentManager.findFragmentById(R.id.hk_booking_list_filter_host) == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.hk_booking_list_filter_host, HkBookingListFilterFragment())
                .commit()
        }
    }

    private fun setupBackHandler() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Reads the current state when back is pressed: an open filter is closed
                    // first, and only a second press finishes the activity.
                    if (viewModel.uiState.value.filterVisible) {
                        viewModel.hideFilter()
                    } else {
                        finish()
                    }
                }
            }
        )
    }

    private fun observeState() {
        lifecycleScope.launch {
            // Collection runs only while the activity is started and restarts on return, so render
            // is called with the latest state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    render(state)
                }
            }
        }
    }

    private fun render(state: HkBookingListUiState) {
        adapter.submitList(state.rows)
        binding.hkBookingListSwipe.isRefreshing = state.swipeRefreshing
        binding.hkBookingListEmpty.visibility = if (state.emptyVisible) View.VISIBLE else View.GONE
        binding.hkBookingListFilterContainer.visibility =
            if (state.filterVisible) View.VISIBLE else View.GONE

        // consumeError is called after the toast so the view model can clear the error; until it
        // does, each render of a state that still holds it would show the toast again.
        state.loadError?.let { error ->
            Toast.makeText(
                this,
                getString(
                    when (error) {
                        HkBookingListLoadError.InvalidUser -> com.lorvara.assets.R.string.text_user_token_invalid
                        HkBookingListLoadError.Generic -> com.lorvara.assets.R.string.text_loading_failed
                    },
                ),
                Toast.LENGTH_SHORT,
            ).show()
            viewModel.consumeError()
        }

        // With no pending effect, render stops here.
        val effect = state.pendingEffect ?: return
        when (effect) {
            is HkBookingListPendingEffect.OpenDetail -> {
                appNavigator.navigate(this, Destination.BookingDetail(effect.bookingId))
                // The acknowledgement passes the effect's id.
                viewModel.acknowledgeEffect(effect.id)
            }

            is HkBookingListPendingEffect.Unauthorized -> {
                // Only react if the session has not changed since the effect was raised.
                if (sessionGenerationSource.currentGeneration() == effect.sessionGeneration) {
                    unauthorizedSessionHandler.handle(this)
                }
                // The effect is acknowledged even when the generation check skips the handler.
                viewModel.acknowledgeEffect(effect.id)
            }
        }
    }

    private fun currentLocale(): Locale {
        // Takes the first entry of the localized configuration's locale list.
        return LocaleHelper.getLocalizedContext(this).resources.configuration.locales[0]
    }

    companion object {
        /**
         * The intent carries no extras, so the list starts from whatever state the view model
         * loads.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, HkBookingListActivity::class.java)
    }
}
