/*
 * Shows biking-record rows in a RecyclerView and passes row taps to the caller. Lists arrive
 * through ListAdapter.submitList, where DiffCallback matches rows by rideId and compares them with
 * equals. Each ViewHolder copies the ready-made texts into the item layout and hides the optional
 * lines that have nothing to show.
 */
package com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.feature.hk.bikingrecords.databinding.ItemHkBikingRecordBinding
import com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui.model.BikingRecordUi

internal class BikingRecordsAdapter(
    private val onItemClick: (BikingRecordUi) -> Unit,
) : ListAdapter<BikingRecordUi, BikingRecordsAdapter.ViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val binding = ItemHkBikingRecordBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(private val binding: ItemHkBikingRecordBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BikingRecordUi) {
            binding.hkBikingRecordsTvBikeNumber.text = item.bikeNumber
            binding.hkBikingRecordsTvStartDate.text = item.dateText
            binding.hkBikingRecordsTvDuration.text = item.durationText
            binding.hkBikingRecordsTvFee.text = item.feeText
            // The fee line hides when feeText is blank, as it is for records classified Empty.
            binding.hkBikingRecordsTvFee.isVisible = item.feeText.isNotBlank()
            // The coupon and ride-credit-change texts are null unless formatFee sets them. orEmpty
            // clears text left over from a recycled row, and the line is hidden.
            binding.hkBikingRecordsTvCouponOffer.text = item.couponOfferText.orEmpty()
            binding.hkBikingRecordsTvCouponOffer.isVisible = !item.couponOfferText.isNullOrBlank()
            binding.hkBikingRecordsTvChgRideCredit.text = item.chgRideCreditText.orEmpty()
            binding.hkBikingRecordsTvChgRideCredit.isVisible = !item.chgRideCreditText.isNullOrBlank()
            // The listener is reset on every bind, so a recycled holder reports its current item
            // and not the one it showed before.
            binding.root.setOnClickListener { onItemClick(item) }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<BikingRecordUi>() {
        /**
         * Records with a missing id are mapped to "" rideIds, so such records all count as the
         * same item.
         */
        override fun areItemsTheSame(oldItem: BikingRecordUi, newItem: BikingRecordUi): Boolean =
            oldItem.rideId == newItem.rideId

        /**
         * For rows with the same id, BikingRecordUi's equals decides whether the row is rebound.
         */
        override fun areContentsTheSame(oldItem: BikingRecordUi, newItem: BikingRecordUi): Boolean = oldItem == newItem
    }
}
