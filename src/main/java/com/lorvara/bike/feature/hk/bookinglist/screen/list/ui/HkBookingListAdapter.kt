/*
 * Shows booking rows in a RecyclerView, fed through submitList. Diff decides which rows in two
 * lists match. Each ViewHolder.bind fills the text fields and a countdown from the injected
 * formatter, using the label strings given at construction. It also loads the cover with Glide and
 * reports clicks with the row's booking id.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lorvara.bike.feature.hk.bookinglist.R
import com.lorvara.bike.feature.hk.bookinglist.databinding.HkBookingListItemBinding
import com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model.HkBookingListRowUiModel

/**
 * Hong Kong booking list adapter.
 *
 * Uses identity (bookingId/bookingNo/startAt) for diffing.
 * Date/countdown strings are formatted in this adapter.
 */
class HkBookingListAdapter(
    private val formatter: HkBookingListFormatter,
    private val countdownFormat: String,
    private val daysLabel: String,
    private val hoursLabel: String,
    private val minutesLabel: String,
    private val onRowClicked: (bookingId: Int?) -> Unit,
) : ListAdapter<HkBookingListRowUiModel, HkBookingListAdapter.ViewHolder>(Diff) {

    private object Diff : DiffUtil.ItemCallback<HkBookingListRowUiModel>() {
        override fun areItemsTheSame(oldItem: HkBookingListRowUiModel, newItem: HkBookingListRowUiModel): Boolean {
            val oldId = oldItem.bookingId
            val newId = newItem.bookingId
            // Ids are used only when both are positive. For example, old 12 and new 12 match, but
            // if either id is null or 0 the rows are compared by booking number plus start time.
            return if (oldId != null && oldId > 0 && newId != null && newId > 0) {
                oldId == newId
            } else {
                oldItem.bookingNo == newItem.bookingNo && oldItem.startAt == newItem.startAt
            }
        }

        /**
         * When the row model's equals reports a difference, the adapter rebinds that row.
         */
        override fun areContentsTheSame(oldItem: HkBookingListRowUiModel, newItem: HkBookingListRowUiModel): Boolean =
            oldItem == newItem
    }

    inner class ViewHolder(private val binding: HkBookingListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Every view is set on each call, with empty text for nulls, because a recycled holder
         * would otherwise keep values from its previous row.
         */
        fun bind(row: HkBookingListRowUiModel) {
            binding.hkBookingListItemActivityTitle.text = row.activityTitle.orEmpty()
            binding.hkBookingListItemPackageTitle.text = row.packageTitle.orEmpty()
            binding.hkBookingListItemLocation.text = row.address.orEmpty()
            binding.hkBookingListItemBookingNo.text = row.bookingNo.orEmpty()
            binding.hkBookingListItemSessionStartDate.text =
                formatter.formatDateTime(row.startDate, row.startAt)

            val countdown = formatter.formatCountdown(
                startAt = row.startAt,
                format = countdownFormat,
                daysLabel = daysLabel,
                hoursLabel = hoursLabel,
                minutesLabel = minutesLabel,
            )
            // A null or blank countdown hides the tip with GONE, so it takes no space, and its
            // text is cleared.
            if (countdown.isNullOrBlank()) {
                binding.hkBookingListItemRelativeDateTips.text = ""
                binding.hkBookingListItemRelativeDateTips.visibility = View.GONE
            } else {
                binding.hkBookingListItemRelativeDateTips.text = countdown
                binding.hkBookingListItemRelativeDateTips.visibility = View.VISIBLE
            }

            val imageView = binding.hkBookingListItemThumbnail
            if (row.coverUrl.isNullOrEmpty()) {
                // Clearing cancels any pending Glide load on this recycled view, so an earlier
                // row's image cannot arrive after the placeholder is set.
                Glide.with(imageView).clear(imageView)
                imageView.setImageResource(R.drawable.hk_booking_list_ic_photo)
            } else {
                Glide.with(imageView)
                    .load(row.coverUrl)
                    .centerCrop()
                    .placeholder(R.drawable.hk_booking_list_ic_photo)
                    .error(R.drawable.hk_booking_list_ic_photo)
                    .into(imageView)
            }

            // The listener captures this row and is replaced on every bind, so a click reports the
            // current row's bookingId, which may be null.
            binding.root.setOnClickListener {
                onRowClicked(row.bookingId)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself.
        val binding = HkBookingListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
