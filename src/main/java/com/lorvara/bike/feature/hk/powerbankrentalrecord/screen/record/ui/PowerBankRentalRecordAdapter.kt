/*
 * Shows power bank rental records in a RecyclerView. Each row is inflated from its view binding,
 * filled from one record, and passes taps to the click callback given to the adapter. ListAdapter
 * compares each submitted list with DiffCallback to decide which rows to update.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.core.model.powerbank.PowerBankRentalRecordModel
import com.lorvara.bike.feature.hk.powerbankrentalrecord.databinding.ItemPowerBankRentalRecordBinding

class PowerBankRentalRecordAdapter(
    private val onItemClick: (PowerBankRentalRecordModel) -> Unit,
) : ListAdapter<PowerBankRentalRecordModel, PowerBankRentalRecordAdapter.ViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPowerBankRentalRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(
        private val binding: ItemPowerBankRentalRecordBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PowerBankRentalRecordModel) {
            binding.tvPowerBankId.text = item.detail.serialNumber
            binding.tvDuration.text = item.durationText
            // Hides the end time row when the text is blank, so a record with no end time shows no
            // empty line.
            binding.tvEndTime.isVisible = item.detail.endTimeText.isNotBlank()
            binding.tvEndTime.text = item.detail.endTimeText
            // The listener is set again on every bind, so a recycled row reports the record it now
            // shows.
            binding.root.setOnClickListener { onItemClick(item) }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<PowerBankRentalRecordModel>() {
        /**
         * Rows count as the same item only when title, duration seconds and amount all match. A
         * change in any of them is handled as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: PowerBankRentalRecordModel, newItem: PowerBankRentalRecordModel): Boolean {
            return oldItem.displayTitle == newItem.displayTitle &&
                oldItem.durationSeconds == newItem.durationSeconds &&
                oldItem.amountValue == newItem.amountValue
        }

        override fun areContentsTheSame(oldItem: PowerBankRentalRecordModel, newItem: PowerBankRentalRecordModel): Boolean {
            return oldItem == newItem
        }
    }
}
