/*
 * Shows the activity-center list in a RecyclerView, driven by the uiState of
 * ActivityCenterViewModel. onViewCreated sets up the list and pull-to-refresh, starts collecting
 * state, then asks for the first load. Each emitted state sets the refresh spinner, the list
 * contents, the empty placeholder and a one-shot error toast. Tapping an item opens one of two web
 * destinations through AppNavigator. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.lorvara.bike.feature.hk.activitycenter.screen.main.ui

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvara.assets.R
import com.lorvara.bike.core.model.activitycenter.ActivityCenterItemModel
import com.lorvara.bike.feature.hk.activitycenter.databinding.FragmentActivityCenterBinding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class ActivityCenterFragment : Hilt_ActivityCenterFragment() {

    private var _binding: FragmentActivityCenterBinding? = null
    /**
     * Throws if read after onDestroyView has nulled _binding, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    private val viewModel: ActivityCenterViewModel by viewModels()

    @Inject
    lateinit var appNavigator: AppNavigator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater is cloned with a themed context so the layout always inflates with
        // Theme_Locobike_DS2026, whatever the host activity's theme.
        _binding = FragmentActivityCenterBinding.inflate(
            inflater.cloneInContext(ContextThemeWrapper(requireContext(), R.style.Theme_Locobike_DS2026)),
            container,
            false,
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarActivityCenter.title = getString(R.string.TabBarControllerNews)
        binding.activityCenterRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            // Qualified because inside apply a bare adapter would mean the RecyclerView's own
            // property.
            adapter = this@ActivityCenterFragment.adapter
        }
        binding.activityCenterSwipeContainer.setOnRefreshListener {
            viewModel.loadActivityCenterList()
        }

        observeState()
        viewModel.loadActivityCenterList()
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so the
            // binding is touched only while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.activityCenterSwipeContainer.isRefreshing = state.isLoading
                    adapter.submitList(state.items)
                    binding.llNoActivityPlaceHolder.visibility = if (state.isEmpty) View.VISIBLE else View.GONE

                    state.errorMessage?.let {
                        Toast.makeText(requireContext(), getString(R.string.text_loading_failed), Toast.LENGTH_SHORT).show()
                        // Clearing the error keeps a re-collected state from showing the same
                        // toast again.
                        viewModel.clearTransientError()
                    }
                }
            }
        }
    }

    /**
     * A property initializer runs when the fragment is constructed, so the adapter exists before
     * onViewCreated attaches it.
     */
    private val adapter = ActivityCenterAdapter(::onItemClick)
    private fun onItemClick(item: ActivityCenterItemModel) {
        // Wallet actions win over targetUrl, and null params become an empty string.
        if (item.isLocoWalletAction()) {
            appNavigator.navigate(
                requireActivity(),
                Destination.SharedWalletWeb(
                    partnerSignParams = item.params.orEmpty(),
                    toolbarTitle = getString(R.string.text_toolbar_activity_center),
                ),
            )
            return
        }
        val targetUrl = item.targetUrl.orEmpty()
        // An item with a null or blank URL does nothing when tapped.
        if (targetUrl.isBlank()) return
        appNavigator.navigate(
            requireActivity(),
            Destination.SharedContentWeb(
                url = targetUrl,
                title = getString(R.string.ActivityDescriptionHeader),
            ),
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a fragment field that outlives the view, so it is detached from the
        // RecyclerView before the binding is dropped.
        binding.activityCenterRecyclerView.adapter = null
        _binding = null
    }
}
