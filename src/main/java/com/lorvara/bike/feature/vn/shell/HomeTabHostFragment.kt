/*
 * Hosts the home screen within a shell tab. On first creation it places VnHomeFragment in a child
 * container under the tag "vn_home". Once the activity-scoped shell view model reports startup
 * ready and the view is started, it asks that child to begin its permission kickoff, but only if
 * HOME is still the selected tab. Full-map requests go to VnMainActivity when it is the host;
 * otherwise the shared view model switches to the bike map tab.
 */
package com.lorvara.bike.feature.vn.shell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.lorvara.bike.feature.vn.home.HomeMapPreviewActionHost
import com.lorvara.bike.feature.vn.home.VnHomeFragment
import com.lorvara.bike.feature.vn.shell.R
import com.lorvara.bike.feature.vn.shell.databinding.FragmentHomeTabHostBinding
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeTabHostFragment : Fragment(), HomeMapPreviewActionHost {

    private var _binding: FragmentHomeTabHostBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private val shellViewModel: VnMainViewModel by activityViewModels()

    companion object {
        fun newInstance(): HomeTabHostFragment = HomeTabHostFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.d("HomeTabHostFragment: onCreateView")
        _binding = FragmentHomeTabHostBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the fragment manager restores the child itself, so replacing it here
        // would discard its state; commitNow makes the tag findable at once.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.home_fragment_container, VnHomeFragment.newInstance(), "vn_home")
                .commitNow()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until the first true value arrives.
            shellViewModel.startupReady.first { it }
            // Waiting can take a while, so the fragment and the selected tab are checked again
            // once the view is started.
            viewLifecycleOwner.withStarted {
                if (!isAdded) return@withStarted
                val navState = shellViewModel.navState.value
                if (navState.selectedTab != ShellTab.HOME) return@withStarted
                (childFragmentManager.findFragmentByTag("vn_home") as? VnHomeFragment)
                    ?.startPermissionKickoff()
            }
        }
    }

    override fun openFullMap(initialTabId: Int?) {
        val mainActivity = activity as? VnMainActivity
        if (mainActivity != null) {
            mainActivity.openBikeMapWithPendingTab(initialTabId)
            return
        }
        // Fallback when the host activity is not VnMainActivity.
        shellViewModel.selectTab(ShellTab.BIKE_MAP)
    }

    override fun onDestroyView() {
        // Keeps a fragment on the back stack from holding its destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

}
