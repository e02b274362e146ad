/*
 * Shows the booking-list filter choices as a list of rows, each with a radio button, and marks the
 * selected one. It shares the activity-scoped view model with its host screen. Row labels come
 * from the HkBookingListFilter entries in declaration order, so a row's position equals the enum
 * ordinal. A tap sends that entry to onFilterSelected, and the collected uiState pushes the
 * selected ordinal back into the adapter. The binding and adapter are held only between
 * onCreateView and onDestroyView.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvara.bike.feature.hk.bookinglist.databinding.HkBookingListFilterBinding
import com.lorvara.bike.feature.hk.bookinglist.databinding.HkBookingListFilterItemBinding
import com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model.HkBookingListFilter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class HkBookingListFilterFragment : Hilt_HkBookingListFilterFragment() {

    private val viewModel: HkBookingListViewModel by activityViewModels()
    private var binding: HkBookingListFilterBinding? = null
    private var adapter: FilterAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = HkBookingListFilterBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This returns early only when no binding was set for this view, so nothing is wired
        // without a layout.
        val binding = binding ?: return

        binding.hkBookingListFilterToolbar.title =
            getString(com.lorvara.assets.R.string.title_select_booking_list_filter)
        binding.hkBookingListFilterToolbar.setNavigationOnClickListener { viewModel.hideFilter() }

        // Labels and the click callback both index entries, so row i always means entries[i] and
        // matches selectedFilter.ordinal.
        val itemLabels = HkBookingListFilter.entries.map { getString(it.labelRes) }
        val adapter = FilterAdapter(itemLabels) { position ->
            viewModel.onFilterSelected(HkBookingListFilter.entries[position])
        }
        this.adapter = adapter
        binding.hkBookingListFilterList.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each return to STARTED, so the
            // current selection is applied again after the screen comes back.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The local adapter is captured rather than the field, so this collector keeps
                // updating the adapter built for this view.
                viewModel.uiState.collect { state ->
                    adapter.selectedPosition = state.selectedFilter.ordinal
                }
            }
        }
    }

    override fun onDestroyView() {
        // Both references are cleared so the destroyed view can be freed while the fragment
        // instance lives on.
        binding = null
        adapter = null
        super.onDestroyView()
    }

    private class FilterAdapter(
        private val labels: List<String>,
        private val onSelected: (Int) -> Unit,
    ) : BaseAdapter() {

        /**
         * Starts at 0, the first filter, until the first state emission sets the real selection.
         */
        var selectedPosition: Int = 0
            set(value) {
                // Equal values are skipped, so a state emission that keeps the same filter does
                // not redraw the whole list.
                if (field != value) {
                    field = value
                    notifyDataSetChanged()
                }
            }

        override fun getCount() = labels.size

        override fun getItem(position: Int) = labels[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Each recycled row keeps its binding in the root view's tag; a null or different tag
            // leads to inflating a new row.
            val binding = (convertView?.tag as? HkBookingListFilterItemBinding)
                ?: HkBookingListFilterItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false,
                ).also { it.root.tag = it }

            binding.hkBookingListFilterLabel.text = labels[position]
            // The checked state is set again from selectedPosition on every redraw, so the state
            // pushed from uiState decides which radio is shown as checked.
            binding.hkBookingListFilterRadio.isChecked = position == selectedPosition

            // The row and its radio both report the same position, so a tap on either selects the
            // same filter.
            val select = { onSelected(position) }
            binding.hkBookingListFilterItemContainer.setOnClickListener { select() }
            binding.hkBookingListFilterRadio.setOnClickListener { select() }

            return binding.root
        }
    }
}
