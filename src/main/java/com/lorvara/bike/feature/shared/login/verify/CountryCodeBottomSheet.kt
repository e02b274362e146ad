/*
 * Shows a searchable list of dial codes in a bottom sheet that opens fully expanded and reports
 * the tapped country to a caller-supplied listener. The country list is read once from
 * CountryCode.getAllCountries when first needed and is then filtered for each query. Every list
 * shown, whether initial or filtered, passes through getPinnedCountries, which moves countries
 * tied to a stored app-region preference to the top. The listener lives in a plain field, so a
 * recreated sheet has none until it is set again.
 */
package com.lorvara.bike.feature.shared.login.verify

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.feature.shared.login.R
import com.lorvara.bike.feature.shared.login.databinding.BottomSheetCountryCodeBinding

/**
 * Bottom sheet for selecting country code
 */
class CountryCodeBottomSheet : BottomSheetDialogFragment() {

    private var _binding: BottomSheetCountryCodeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: CountryCodeAdapter
    private var onCountrySelected: ((CountryCode) -> Unit)? = null

    // Cached country list
    private val allCountries by lazy { CountryCode.getAllCountries() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Use custom theme for rounded corners
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Resizing keeps the list visible above the keyboard, and the hidden state keeps the
        // keyboard closed until the search field takes focus.
        bottomSheetDialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        // Skip collapsed state - directly expand when shown
        bottomSheetDialog.behavior.skipCollapsed = true
        // With skipCollapsed, a downward drag hides the sheet instead of stopping at a peek
        // height.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetCountryCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRoundedCorners()
        setupRecyclerView()
        setupSearchView()
        setupCloseButton()
    }

    private fun setupRoundedCorners() {
        // Runs each time the dialog shows and clears the Material container's background, so it
        // paints nothing behind the content's corners.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as? BottomSheetDialog
            val bottomSheet = bottomSheetDialog?.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )

            bottomSheet?.setBackgroundResource(android.R.color.transparent)
        }
    }

    private fun setupRecyclerView() {
        // The listener is called before dismiss, so it still gets the country as the sheet closes;
        // with no listener set, a tap only dismisses.
        adapter = CountryCodeAdapter { country ->
            onCountrySelected?.invoke(country)
            dismiss()
        }

        binding.rvCountries.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@CountryCodeBottomSheet.adapter
        }

        // Show pinned countries first on initial display
        adapter.submitList(getPinnedCountries(allCountries))
    }

    private fun setupSearchView() {
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submit is left to default handling because filtering already runs on every text
            // change.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null query is treated as empty, which restores the full pinned list.
                filterCountries(newText ?: "")
                return true
            }
        })
    }

    private fun setupCloseButton() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    private fun filterCountries(query: String) {
        // Pinning is applied after filtering; for example, "+85" keeps "+852" and "+853" entries,
        // with pinned ones first.
        val filteredList = if (query.isEmpty()) {
            getPinnedCountries(allCountries)
        } else {
            getPinnedCountries(allCountries.filter { it.matchesQuery(query) })
        }
        adapter.submitList(filteredList)
    }

    private fun getPinnedCountries(all: List<CountryCode>): List<CountryCode> {
        // Pin countries according to the stored app region
        val context = requireContext()
        // Read on every call, so a preference change affects the next keystroke; requireContext
        // throws if the fragment is detached.
        val appRegion = SharedPrefsUtils.getString(context, "com.lorvara.sharePrefs.app.region", null)?.uppercase()

        val pinnedCodes = when (appRegion) {
            "HK" -> listOf("HK", "CN", "MO")
            "VN" -> listOf("VN")
            else -> emptyList()  // Other regions: don't pin
        }

        if (pinnedCodes.isEmpty()) {
            return all
        }

        // For region "HK" this yields HK, CN, MO in that order; a code absent from the filtered
        // list is skipped.
        val pinned = pinnedCodes.mapNotNull { code ->
            all.find { it.countryCode.equals(code, ignoreCase = true) }
        }
        val others = all.filter { country ->
            !pinnedCodes.contains(country.countryCode.uppercase())
        }
        return pinned + others
    }

    fun setOnCountrySelectedListener(listener: (CountryCode) -> Unit) {
        onCountrySelected = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference because the fragment can outlive its view.
        _binding = null
    }

    companion object {
        const val TAG = "CountryCodeBottomSheet"

        fun newInstance(): CountryCodeBottomSheet {
            return CountryCodeBottomSheet()
        }
    }
}
