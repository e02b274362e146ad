/*
 * Shows the supporting schools for a category that the user picks from a drop-down, and closes by
 * popping the navigation back stack. The view model owns the schools, the selected category and
 * the loading flag. The fragment only forwards category picks and reload requests to it, then
 * draws each emitted state into the progress bar, the category label and the list adapter. Whether
 * the drop-down is open lives only in optionsExpanded, which setOptionsExpanded keeps in step with
 * the options card and the chevron.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.supportingschools.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.assets.R as assetsR
import com.lorvara.bike.feature.vn.studentverification.data.model.VNSupportingSchoolCategory
import com.lorvara.bike.feature.vn.studentverification.databinding.FragmentVnSvSupportingSchoolsBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class VNSupportingSchoolsFragment : Hilt_VNSupportingSchoolsFragment() {

    private val viewModel: VNSupportingSchoolsViewModel by viewModels()
    private var _binding: FragmentVnSvSupportingSchoolsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Held on the fragment, not the view, so it outlives a destroyed view; setupCategorySelector
     * resets it for each new view.
     */
    private var optionsExpanded = false
    /**
     * Lazy, so one adapter instance is reused across view recreations; onDestroyView detaches it
     * from the old list.
     */
    private val adapter by lazy { VNSupportingSchoolsAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVnSvSupportingSchoolsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivClose.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.rvSchools.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSchools.adapter = adapter
        binding.rvSchools.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Any finger-down inside the list closes an open drop-down. Returning false keeps
                // the list scrolling and handling the tap as usual.
                if (e.actionMasked == MotionEvent.ACTION_DOWN && optionsExpanded) {
                    setOptionsExpanded(false)
                }
                return false
            }
        })
        setupCategorySelector()
        observeUiState()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from another screen refetches the schools.
        viewModel.loadSchools()
    }

    private fun setupCategorySelector() {
        binding.tvCategorySecondary.text =
            getString(assetsR.string.studentVerificationSupportingSchoolsCategorySecondary)
        binding.tvCategoryInternational.text =
            getString(assetsR.string.studentVerificationSupportingSchoolsCategoryInternational)
        binding.tvCategoryHigher.text =
            getString(assetsR.string.studentVerificationSupportingSchoolsCategoryHigher)

        binding.llCategorySelector.setOnClickListener {
            setOptionsExpanded(!optionsExpanded)
        }
        binding.tvCategorySecondary.setOnClickListener {
            onCategoryPicked(VNSupportingSchoolCategory.SECONDARY)
        }
        binding.tvCategoryInternational.setOnClickListener {
            onCategoryPicked(VNSupportingSchoolCategory.INTERNATIONAL)
        }
        binding.tvCategoryHigher.setOnClickListener {
            onCategoryPicked(VNSupportingSchoolCategory.HIGHER_EDUCATION)
        }

        // Brings the flag, the card and the chevron into the same collapsed state on each new
        // view, even if the flag was left true from an earlier view.
        setOptionsExpanded(false)
    }

    private fun onCategoryPicked(category: VNSupportingSchoolCategory) {
        viewModel.selectCategory(category)
        setOptionsExpanded(false)
    }

    private fun setOptionsExpanded(expanded: Boolean) {
        optionsExpanded = expanded
        binding.cardCategoryOptions.visibility = if (expanded) View.VISIBLE else View.GONE
        // 180 degrees flips the chevron while the options are shown; 0 restores it.
        binding.ivCategoryChevron.rotation = if (expanded) 180f else 0f
    }

    /**
     * The when must cover every category, so adding a category value fails to compile here until
     * it gets a label.
     */
    private fun labelFor(category: VNSupportingSchoolCategory): String =
        when (category) {
            VNSupportingSchoolCategory.SECONDARY ->
                getString(assetsR.string.studentVerificationSupportingSchoolsCategorySecondary)
            VNSupportingSchoolCategory.INTERNATIONAL ->
                getString(assetsR.string.studentVerificationSupportingSchoolsCategoryInternational)
            VNSupportingSchoolCategory.HIGHER_EDUCATION ->
                getString(assetsR.string.studentVerificationSupportingSchoolsCategoryHigher)
        }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so the binding is only
            // touched while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.progressBar.visibility =
                        if (state.isLoading) View.VISIBLE else View.GONE
                    binding.tvCategoryLabel.text = labelFor(state.selectedCategory)
                    adapter.submitList(state.visibleSchools)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view through lazy, so unhooking it here keeps it from pointing
        // at the destroyed RecyclerView.
        _binding?.rvSchools?.adapter = null
        _binding = null
    }
}
