/*
 * Turns a list of About Us items into row views and plain divider views. The diff callback treats
 * two items as the same entry when their keys match, and rebinds that entry when the items are not
 * equal. Binding looks one item ahead to decide whether a row shows its hairline, then hands the
 * item to RowViewHolder.bind. A click does not keep a reference to the bound item: each tap reads
 * the adapter's current list at the holder's present position and sends that item's action to the
 * callback passed into the adapter.
 */
package com.lorvara.bike.feature.hk.aboutus.screen.main.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.feature.hk.aboutus.databinding.ItemAboutusDividerBinding
import com.lorvara.bike.feature.hk.aboutus.databinding.ItemAboutusRowBinding
import com.lorvara.bike.feature.hk.aboutus.screen.main.ui.model.AboutAction
import com.lorvara.bike.feature.hk.aboutus.screen.main.ui.model.AboutListItem
import com.lorvara.bike.feature.hk.aboutus.screen.main.ui.model.UiText

/**
 * Recycler adapter for the About Us list groups.
 *
 * Rows come from [AboutListItem.ValueRow] and [AboutListItem.NavigationRow];
 * each row's trailing hairline is shown for all but the last row of a run
 * (i.e. it drops out right before a [AboutListItem.Divider]).
 *
 * Labels and resource values are resolved at bind time.
 */
class AboutUsListAdapter(
    private val onAction: (AboutAction) -> Unit,
) : ListAdapter<AboutListItem, RecyclerView.ViewHolder>(DIFF) {

    private companion object {
        private const val TYPE_VALUE = 0
        private const val TYPE_NAV = 1
        private const val TYPE_DIVIDER = 2

        /**
         * The key decides which entries move, are inserted or are removed, and equality decides
         * which of the kept entries are redrawn.
         */
        private val DIFF = object : DiffUtil.ItemCallback<AboutListItem>() {
            override fun areItemsTheSame(oldItem: AboutListItem, newItem: AboutListItem): Boolean =
                oldItem.key == newItem.key

            override fun areContentsTheSame(oldItem: AboutListItem, newItem: AboutListItem): Boolean =
                oldItem == newItem
        }
    }

    /**
     * This when has no else branch, so a new AboutListItem subtype will not compile here until it
     * is given a view type.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is AboutListItem.ValueRow -> TYPE_VALUE
        is AboutListItem.NavigationRow -> TYPE_NAV
        AboutListItem.Divider -> TYPE_DIVIDER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every view type except TYPE_DIVIDER gets a row holder, so value rows and navigation rows
        // share one layout and differ only in what bind toggles.
        return if (viewType == TYPE_DIVIDER) {
            DividerViewHolder(ItemAboutusDividerBinding.inflate(inflater, parent, false))
        } else {
            RowViewHolder(ItemAboutusRowBinding.inflate(inflater, parent, false), onAction)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Divider holders show nothing that depends on the item, so only row holders are bound.
        if (holder is RowViewHolder) {
            // No trailing hairline right before a group divider or at the list end.
            val showHairline = position < itemCount - 1 &&
                getItem(position + 1) !is AboutListItem.Divider
            // For items [Value, Nav, Divider, Nav], position 0 shows the hairline, position 1
            // hides it because a Divider follows, and position 3 hides it because 3 < 3 is false.
            holder.bind(getItem(position), showHairline)
        }
    }

    /** Divider between the list groups. */
    class DividerViewHolder(
        binding: ItemAboutusDividerBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    class RowViewHolder(
        private val binding: ItemAboutusRowBinding,
        onAction: (AboutAction) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // The position is NO_POSITION while the holder is being removed or is waiting for
                // layout, so such taps are dropped.
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                // The item is read from currentList at click time, so the tap acts on the list as
                // it is now. A tap is ignored when the adapter is not an AboutUsListAdapter or the
                // position is out of range.
                val item = bindingAdapter
                    ?.let { it as? AboutUsListAdapter }
                    ?.currentList
                    ?.getOrNull(position) ?: return@setOnClickListener
                // Navigation rows always send their action, while value rows send one only when it
                // is non-null.
                when (item) {
                    is AboutListItem.NavigationRow -> onAction(item.action)
                    is AboutListItem.ValueRow -> item.action?.let(onAction)
                    AboutListItem.Divider -> Unit
                }
            }
        }

        fun bind(item: AboutListItem, showHairline: Boolean) {
            val context = binding.root.context
            when (item) {
                is AboutListItem.ValueRow -> {
                    binding.tvAboutusRowLabel.text = context.getString(item.labelRes)
                    binding.tvAboutusRowValue.text = when (val value = item.value) {
                        is UiText.Resource -> context.getString(value.resId)
                        is UiText.Raw -> value.value
                    }
                    // Holders are recycled between value and navigation items, so each branch sets
                    // the value visibility, chevron visibility and clickability. A field left
                    // unset would keep the previous item's state.
                    binding.tvAboutusRowValue.visibility = View.VISIBLE
                    binding.ivAboutusRowChevron.visibility = View.GONE
                    // A value row is clickable only when it carries an action.
                    binding.root.isClickable = item.action != null
                }
                is AboutListItem.NavigationRow -> {
                    binding.tvAboutusRowLabel.text = context.getString(item.labelRes)
                    binding.tvAboutusRowValue.text = ""
                    binding.tvAboutusRowValue.visibility = View.GONE
                    binding.ivAboutusRowChevron.visibility = View.VISIBLE
                    binding.root.isClickable = true
                }
                // Dividers bind to DividerViewHolder; unreachable here.
                AboutListItem.Divider -> Unit
            }
            // This runs after the when for every item, so a recycled row never keeps a stale
            // hairline.
            binding.vAboutusRowHairline.visibility =
                if (showHairline) View.VISIBLE else View.GONE
        }
    }
}
