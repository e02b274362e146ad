/*
 * Shows a mixed list of bike and power-bank rentals as cards, choosing a layout for each item's
 * subtype and highlighting the card whose id equals activeItemId. Tapping a non-active card, or
 * any of its buttons, only reports it through onItemSelected. The unlock, temporary-lock and
 * return callbacks fire only for the active bike. Because activeItemId is fixed at construction
 * and captured when each card is bound, a new selection appears only after the adapter is
 * recreated or rebound with a new id.
 */
package com.lorvara.bike.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class MultiRentAdapter(
    private val items: List<RentalItem>,
    private val activeItemId: String?,
    private val onItemSelected: (RentalItem) -> Unit,
    private val onUnlockClick: (RentalItem.BikeRental) -> Unit,
    private val onTempLockClick: (RentalItem.BikeRental) -> Unit,
    private val onReturnClick: (RentalItem.BikeRental) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_BIKE = 0
        private const val TYPE_POWERBANK = 1
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so a new RentalItem subtype will not compile until it is
        // mapped to a view type here.
        return when (items[position]) {
            is RentalItem.BikeRental -> TYPE_BIKE
            is RentalItem.PowerBankRental -> TYPE_POWERBANK
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_POWERBANK inflates the bike layout.
        return when (viewType) {
            TYPE_POWERBANK -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_multi_rent_powerbank, parent, false)
                PowerBankViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_multi_rent_bike, parent, false)
                BikeViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The holder and item types must match. If they don't, nothing is bound and the recycled
        // views keep their old content.
        when {
            holder is BikeViewHolder && item is RentalItem.BikeRental -> bindBike(holder, item)
            holder is PowerBankViewHolder && item is RentalItem.PowerBankRental -> bindPowerBank(holder, item)
        }
    }

    // ── Bike binding ────────────────────────────────────────────────────────

    private fun bindBike(holder: BikeViewHolder, item: RentalItem.BikeRental) {
        val rental = item.detail
        val isActive = item.id == activeItemId

        // The label falls back from bikeCode to bikeNumber, then to "Unknown" when both are null.
        holder.tvBikeId.text = rental.bikeCode ?: rental.bikeNumber ?: "Unknown"
        // index is zero-based, so the first bike is labelled with number 1.
        holder.tvBikeTagLabel.text =
            "${holder.itemView.context.getString(com.lorvara.bike.R.string.bike)} ${item.index + 1}"

        // A null model or one not starting with "V10" gets the h2 icon.
        val isV10 = rental.model?.startsWith("V10") == true
        holder.ivBikeIcon.setBackgroundResource(
            if (isV10) R.drawable.ic_emoji_bike_breeze else R.drawable.ic_emoji_bike_h2
        )

        holder.tvDuration.text = formatDuration(item.durationSeconds)

        // Both branches set visibility because recycled holders keep their previous state.
        if (isActive) {
            holder.selectionBorder.visibility = View.VISIBLE
        } else {
            holder.selectionBorder.visibility = View.GONE
        }

        // isActive is captured at bind time, so taps act on the selection that was current when
        // the card was bound.
        holder.cardContainer.setOnClickListener {
            if (!isActive) onItemSelected(item)
        }
        // On a non-active card, each action button selects the card instead of performing its
        // action.
        holder.btnUnlock.setOnClickListener {
            if (isActive) onUnlockClick(item) else onItemSelected(item)
        }
        holder.btnTempLock.setOnClickListener {
            if (isActive) onTempLockClick(item) else onItemSelected(item)
        }
        holder.btnReturn.setOnClickListener {
            if (isActive) onReturnClick(item) else onItemSelected(item)
        }
    }

    // ── Powerbank binding ───────────────────────────────────────────────────

    private fun bindPowerBank(holder: PowerBankViewHolder, item: RentalItem.PowerBankRental) {
        val isActive = item.id == activeItemId

        holder.tvPowerBankId.text = item.displayId
        holder.tvDuration.text = formatDuration(item.durationSeconds)
        holder.tvStartLocation.text = item.title ?: ""

        // startTimestamp is Unix seconds; format to device local time
        if (item.startTimestamp > 0) {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            sdf.timeZone = TimeZone.getDefault()
            holder.tvStartTime.text = sdf.format(Date(item.startTimestamp * 1000))
        } else {
            holder.tvStartTime.text = "--"
        }

        // Same selection semantics as bikes: highlight the active item and let
        // the rest be tappable to switch focus.
        holder.selectionBorder.visibility = if (isActive) View.VISIBLE else View.GONE
        // Power-bank cards have no action buttons, so a card tap can only change the selection.
        holder.cardContainer.setOnClickListener {
            if (!isActive) onItemSelected(item)
        }
    }

    // ── Helpers ─────────────────────────────────────────────────────────────

    private fun formatDuration(totalSeconds: Int): String {
        // Negative input is clamped to 0.
        val secondsFloor = totalSeconds.coerceAtLeast(0)
        val hours = secondsFloor / 3600
        val minutes = (secondsFloor % 3600) / 60
        val seconds = secondsFloor % 60
        // Hours appear only when nonzero. For example, 3725 gives 1, 2 and 5, formatted as
        // "1h02m05s", and 125 gives "2m05s".
        return if (hours > 0) {
            String.format("%dh%02dm%02ds", hours, minutes, seconds)
        } else {
            String.format("%dm%02ds", minutes, seconds)
        }
    }

    override fun getItemCount(): Int = items.size

    // ── ViewHolders ─────────────────────────────────────────────────────────

    class BikeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder, not on every bind.
         */
        val cardContainer: CardView = view.findViewById(R.id.card_container)
        val selectionBorder: View = view.findViewById(R.id.selection_border)
        val tvBikeId: TextView = view.findViewById(R.id.tv_bike_id)
        val tvBikeTagLabel: TextView = view.findViewById(R.id.tv_bike_tag_label)
        val tvDuration: TextView = view.findViewById(R.id.tv_duration)
        val btnUnlock: View = view.findViewById(R.id.btn_unlock)
        val btnTempLock: View = view.findViewById(R.id.btn_temp_lock)
        val btnReturn: View = view.findViewById(R.id.btn_return)
        val ivBikeIcon: ImageView = view.findViewById(R.id.iv_bike_icon)
    }

    class PowerBankViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * This uses the same card_container and selection_border ids as the bike layout, so both
         * bind methods handle selection the same way.
         */
        val cardContainer: CardView = view.findViewById(R.id.card_container)
        val selectionBorder: View = view.findViewById(R.id.selection_border)
        val tvPowerBankId: TextView = view.findViewById(R.id.tv_powerbank_id)
        val tvDuration: TextView = view.findViewById(R.id.tv_duration)
        val tvStartLocation: TextView = view.findViewById(R.id.tv_start_location)
        val tvStartTime: TextView = view.findViewById(R.id.tv_start_time)
    }
}
