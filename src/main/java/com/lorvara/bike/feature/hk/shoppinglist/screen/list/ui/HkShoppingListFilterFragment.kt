/*
 * Shows the shopping-list filter choices as a single-choice list and links it to the
 * activity-scoped HkShoppingListViewModel. Row labels come from HkShoppingListFilter.entries in
 * declaration order, and a tapped row sends the entry at that index to onFilterSelected. The
 * checked row is then set from uiState, using selectedFilter.ordinal as the row position, so list
 * order and enum order must stay the same. The toolbar's navigation button calls hideFilter.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui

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
import com.lorvara.bike.feature.hk.shoppinglist.databinding.HkShoppingListFilterBinding
import com.lorvara.bike.feature.hk.shoppinglist.databinding.HkShoppingListFilterItemBinding
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model.HkShoppingListFilter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class HkShoppingListFilterFragment : Hilt_HkShoppingListFilterFragment() {
    /**
     * Holds a value only between onCreateView and onDestroyView; onViewCreated returns early if it
     * is null.
     */
    private var binding: HkShoppingListFilterBinding? = null
    private val viewModel by activityViewModels<HkShoppingListViewModel>()
    private var adapter: FilterAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return HkShoppingListFilterBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return

        binding.hkShoppingListFilterToolbar.setNavigationOnClickListener {
            viewModel.hideFilter()
        }

        // Both lambdas index the same entries list, so row n always stands for entries[n]; for
        // example, tapping row 2 sends entries[2].
        val filterAdapter = FilterAdapter(
            labels = HkShoppingListFilter.entries.map { getString(it.labelRes) },
            onSelected = { viewModel.onFilterSelected(HkShoppingListFilter.entries[it]) }
        )
        adapter = filterAdapter
        binding.hkShoppingListFilterList.adapter = filterAdapter

        // Tied to the view lifecycle, so collection ends when the view is destroyed, and
        // repeatOnLifecycle pauses it while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The ordinal works as a row position only because the labels were built in
                // entries order.
                viewModel.uiState.collect { state ->
                    filterAdapter.selectedPosition = state.selectedFilter.ordinal
                }
            }
        }
    }

    override fun onDestroyView() {
        // Drops the references so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
        adapter = null
        super.onDestroyView()
    }

    private class FilterAdapter(
        private val labels: List<String>,
        private val onSelected: (Int) -> Unit
    ) : BaseAdapter() {
        /**
         * Starts at 0, so the first row shows as checked until the first state arrives; the
         * equality check avoids redrawing the list when a state emission keeps the same filter.
         */
        var selectedPosition: Int = 0
            set(value) {
                if (field == value) return
                field = value
                notifyDataSetChanged()
            }

        override fun getCount(): Int = labels.size

        override fun getItem(position: Int): String = labels[position]

        /**
         * The position is used as the id, which stays stable because the label list never changes
         * after construction.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuse the binding stored in the recycled view's tag, or inflate a new one
            val holder = (convertView?.tag as? HkShoppingListFilterItemBinding)
                ?: HkShoppingListFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .also { it.root.tag = it }

            val itemBinding = holder

            itemBinding.hkShoppingListFilterLabel.text = labels[position]
            // Every bound row is set explicitly, so a recycled row that was checked before is
            // unchecked here.
            itemBinding.hkShoppingListFilterRadio.isChecked = position == selectedPosition
            // The container and the radio share one listener, so tapping either reports the same
            // position; the lasting checked state comes from the state collected in onViewCreated.
            val clickListener = View.OnClickListener { onSelected(position) }
            itemBinding.hkShoppingListFilterItemContainer.setOnClickListener(clickListener)
            itemBinding.hkShoppingListFilterRadio.setOnClickListener(clickListener)
            return itemBinding.root
        }
    }
}
