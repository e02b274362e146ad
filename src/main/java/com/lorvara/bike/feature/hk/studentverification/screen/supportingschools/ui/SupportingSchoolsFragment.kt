/*
 * Shows a list of supporting schools filtered by a chosen category, with a dropdown for picking
 * that category. Clicks on the category options go to the view model through onCategoryPicked, and
 * each uiState emission then sets the progress bar, the category label and the adapter's list. The
 * list is reloaded on every resume. The dropdown's open state lives in optionsExpanded and is
 * changed only through setOptionsExpanded, which keeps the card, the chevron and the flag in step.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.supportingschools.ui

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
import com.lorvara.assets.R
import com.lorvara.bike.feature.hk.studentverification.data.model.SupportingSchoolCategory
import com.lorvara.bike.feature.hk.studentverification.databinding.FragmentHkSvSupportingSchoolsBinding
import com.lorvara.bike.feature.hk.studentverification.viewmodel.SupportingSchoolsViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class SupportingSchoolsFragment : Hilt_SupportingSchoolsFragment() {

    private var _binding: FragmentHkSvSupportingSchoolsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    private val viewModel: SupportingSchoolsViewModel by viewModels()
    /**
     * This field outlives the view, so setupCategorySelector resets it whenever a new view is
     * created.
     */
    private var optionsExpanded: Boolean = false

    /**
     * Lazy, so one adapter serves this fragment instance across view recreations; onDestroyView
     * detaches it from the old RecyclerView.
     */
    private val adapter by lazy { SupportingSchoolsAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentHkSvSupportingSchoolsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivClose.setOnClickListener { findNavController().popBackStack() }

        binding.rvSchools.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSchools.adapter = adapter

        // Tap on the list background collapses the dropdown.
        binding.rvSchools.setOnClickListener { setOptionsExpanded(false) }

        setupCategorySelector()
        observeUiState()
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, coming back to the screen reloads the schools, not
        // just the first display.
        viewModel.loadSchools()
    }

    private fun setupCategorySelector() {
        binding.tvCategorySecondary.text =
            getString(R.string.studentVerificationSupportingSchoolsCategorySecondary)
        binding.tvCategoryInternational.text =
            getString(R.string.studentVerificationSupportingSchoolsCategoryInternational)
        binding.tvCategoryHigher.text =
            getString(R.string.studentVerificationSupportingSchoolsCategoryHigher)

        binding.llCategorySelector.setOnClickListener {
            setOptionsExpanded(!optionsExpanded)
        }
        binding.tvCategorySecondary.setOnClickListener {
            onCategoryPicked(SupportingSchoolCategory.SECONDARY)
        }
        binding.tvCategoryInternational.setOnClickListener {
            onCategoryPicked(SupportingSchoolCategory.INTERNATIONAL)
        }
        binding.tvCategoryHigher.setOnClickListener {
            onCategoryPicked(SupportingSchoolCategory.HIGHER_EDUCATION)
        }

        // Without this reset, a dropdown left open before the view was destroyed would come back
        // with the flag true while the card shows its layout default.
        setOptionsExpanded(false)
    }

    private fun onCategoryPicked(category: SupportingSchoolCategory) {
        viewModel.selectCategory(category)
        // The label is not set here; it changes when the view model emits a new state with the
        // picked category.
        setOptionsExpanded(false)
    }

    private fun setOptionsExpanded(expanded: Boolean) {
        optionsExpanded = expanded
        binding.cardCategoryOptions.visibility = if (expanded) View.VISIBLE else View.GONE
        // Turns the chevron 180 degrees while the options are open and back to 0 when closed.
        binding.ivCategoryChevron.rotation = if (expanded) 180f else 0f
    }

    /**
     * A when expression on the enum must cover every value, so adding a category breaks the build
     * until it gets a label here.
     */
    private fun labelFor(category: SupportingSchoolCategory): String = when (category) {
        SupportingSchoolCategory.HIGHER_EDUCATION ->
            getString(R.string.studentVerificationSupportingSchoolsCategoryHigher)
        SupportingSchoolCategory.SECONDARY ->
            getString(R.string.studentVerificationSupportingSchoolsCategorySecondary)
        SupportingSchoolCategory.INTERNATIONAL ->
            getString(R.string.studentVerificationSupportingSchoolsCategoryInternational)
    }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and is cancelled with the view's lifecycle, so the
            // collector never touches the binding after onDestroyView.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.progressBar.isVisible = state.isLoading
                    binding.tvCategoryLabel.text = labelFor(state.selectedCategory)
                    adapter.submitList(state.visibleSchools)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the lazily held adapter before the binding is dropped, so the adapter does not
        // keep a reference to the destroyed RecyclerView.
        binding.rvSchools.adapter = null
        _binding = null
    }
}
