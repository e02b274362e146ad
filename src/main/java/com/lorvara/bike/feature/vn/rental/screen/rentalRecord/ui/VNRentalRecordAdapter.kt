/*
 * Shows e-bike and power bank rental records as rows in a RecyclerView list. ListAdapter runs
 * DiffCallback on each submitted list and matches rows by id and type. onBindViewHolder then hands
 * each item to RecordViewHolder.bind, which picks an icon and colour by type, fills the text views
 * and sends taps on the row to the adapter's onItemClick callback.
 */
package com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.assets.R
import com.lorvara.bike.feature.vn.rental.databinding.ItemVnRentalRecordBinding
import com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.model.VNRentalRecordItemUi
import com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.model.VNRentalRecordType

class VNRentalRecordAdapter(
    private val onItemClick: (VNRentalRecordItemUi) -> Unit
) : ListAdapter<VNRentalRecordItemUi, VNRentalRecordAdapter.RecordViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val binding = ItemVnRentalRecordBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RecordViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class RecordViewHolder(
        private val binding: ItemVnRentalRecordBinding,
        private val onItemClick: (VNRentalRecordItemUi) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: VNRentalRecordItemUi) {
            val context = binding.root.context
            // The when covers both record types and yields a drawable id paired with a colour
            // already resolved to an int, which both the icon tint and the title text then use.
            val (iconRes, colorRes) = when (item.type) {
                VNRentalRecordType.EBIKE -> {
                    R.drawable.ic_bike_24 to context.getColor(R.color.ds2026_blue_500)
                }

                VNRentalRecordType.POWERBANK -> {
                    R.drawable.ic_charge_pwerbank to context.getColor(R.color.ds2026_teal_500)
                }
            }

            binding.ivRecordType.setImageResource(iconRes)
            binding.ivRecordType.setColorFilter(colorRes)
            binding.tvTitle.text = item.title
            binding.tvTitle.setTextColor(colorRes)
            binding.tvDuration.text = item.durationText
            binding.tvTime.text = item.timeText
            // The listener is set again on every bind so a recycled holder reports the item it now
            // shows, not one it showed earlier.
            binding.root.setOnClickListener {
                onItemClick(item)
            }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<VNRentalRecordItemUi>() {
        override fun areItemsTheSame(
            oldItem: VNRentalRecordItemUi,
            newItem: VNRentalRecordItemUi
        ): Boolean {
            // Both id and type must match, so an e-bike record and a power bank record that share
            // an id count as different rows.
            return oldItem.id == newItem.id && oldItem.type == newItem.type
        }

        override fun areContentsTheSame(
            oldItem: VNRentalRecordItemUi,
            newItem: VNRentalRecordItemUi
        ): Boolean {
            // Any difference reported by the item's equals makes DiffUtil rebind that row.
            return oldItem == newItem
        }
    }
}
