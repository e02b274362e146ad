/*
 * Displays a list of student verification records in a RecyclerView, with a loading spinner, an
 * empty-state text and a back button that pops the navigation stack. The view model is asked to
 * reload on every resume. The fragment renders whatever the view model's uiState flow emits while
 * the view is at least STARTED. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.record.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvara.bike.feature.vn.studentverification.databinding.FragmentVnSvRecordBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class VNStudentRecordFragment : Hilt_VNStudentRecordFragment() {

    private var _binding: FragmentVnSvRecordBinding? = null
    /**
     * Throws IllegalStateException if used before onCreateView or after onDestroyView, so it is
     * only valid while the view exists.
     */
    private val binding get() = checkNotNull(_binding)

    private val viewModel: VNStudentRecordViewModel by viewModels()
    /**
     * Created lazily once per fragment instance and attached again to each new RecyclerView when
     * the view is recreated.
     */
    private val adapter by lazy { VNStudentRecordAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVnSvRecordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.setOnClickListener { findNavController().popBackStack() }
        binding.rvRecords.layoutManager = LinearLayoutManager(requireContext())
        binding.rvRecords.adapter = adapter
        observeUiState()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here rather than in onViewCreated refreshes the list each time the screen
        // comes back to the foreground, for example after returning from another screen.
        viewModel.loadRecords()
    }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // UI updates only run while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
                    // The empty text stays hidden during a load, so an older isEmpty=true is not
                    // shown under the spinner.
                    binding.tvEmpty.visibility = if (state.isEmpty && !state.isLoading) View.VISIBLE else View.GONE
                    adapter.submitList(state.records)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not hold on to the destroyed view hierarchy.
        _binding = null
    }
}
