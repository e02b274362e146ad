/*
 * Lists verification records with a progress bar and an empty-state text. onViewCreated wires the
 * back button and the recycler. It then collects the view model's uiState while the view is at
 * least STARTED and pushes each state's records into the private RecordAdapter. loadRecords is
 * called only when there is no saved state.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.record.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.feature.hk.studentverification.databinding.FragmentHkSvRecordBinding
import com.lorvara.bike.feature.hk.studentverification.databinding.ItemHkSvRecordBinding
import com.lorvara.bike.feature.hk.studentverification.screen.record.ui.model.StudentRecordUiModel
import com.lorvara.bike.feature.hk.studentverification.viewmodel.StudentRecordViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/** The user's past student verifications: school, e-mail and the period each was valid. */
@AndroidEntryPoint(Fragment::class)
class StudentRecordFragment : Hilt_StudentRecordFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentHkSvRecordBinding? = null
    private val binding get() = _binding!!
    private val viewModel: StudentRecordViewModel by viewModels()
    /**
     * Created with the fragment, not the view, so it outlives each view and keeps the last list
     * submitted to it.
     */
    private val adapter = RecordAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHkSvRecordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.setOnClickListener { findNavController().popBackStack() }
        binding.rvRecords.layoutManager = LinearLayoutManager(requireContext())
        binding.rvRecords.adapter = adapter

        // Scoped to viewLifecycleOwner so collection ends with the view and never reaches a
        // cleared binding; repeatOnLifecycle cancels the collect when the view stops and starts it
        // again on each return to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.progressBar.isVisible = state.isLoading
                    // Hidden while loading, so a state with no records and isLoading true shows
                    // only the progress bar.
                    binding.tvEmpty.isVisible = state.isEmpty && !state.isLoading
                    adapter.submit(state.records)
                }
            }
        }
        // After recreation with saved state no request is made; the screen shows whatever uiState
        // still emits.
        if (savedInstanceState == null) viewModel.loadRecords()
    }

    override fun onDestroyView() {
        // Detached before the view goes away because the adapter field lives longer than this
        // RecyclerView.
        binding.rvRecords.adapter = null
        super.onDestroyView()
        _binding = null
    }

    private class RecordAdapter : RecyclerView.Adapter<RecordAdapter.ViewHolder>() {
        private var items: List<StudentRecordUiModel> = emptyList()

        fun submit(newItems: List<StudentRecordUiModel>) {
            items = newItems
            // Replaces the whole list and redraws every row with no diffing, so each emission
            // rebinds all rows even when the records are unchanged.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ItemHkSvRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.binding.tvSchoolName.text = item.schoolName
            holder.binding.tvEmail.text = item.email
            // Joins the two values' string forms with " - ", so values A and B show as "A - B".
            holder.binding.tvValidPeriod.text = "${item.createdAt} - ${item.expiryAt}"
        }

        override fun getItemCount(): Int = items.size

        class ViewHolder(val binding: ItemHkSvRecordBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
