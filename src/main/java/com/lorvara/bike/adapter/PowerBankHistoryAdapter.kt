/*
 * Shows power bank history entries in a RecyclerView, one row per entry with duration, amount and
 * a paid or unpaid state. submitList replaces the whole list and redraws every row.
 * onCreateViewHolder inflates a row whose holder caches its three text views, and onBindViewHolder
 * fills them and sets a click that passes that row's item to onItemClick.
 */
package com.lorvara.bike.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.R
import com.lorvara.bike.model.PowerBankHistoryItem

class PowerBankHistoryAdapter : RecyclerView.Adapter<PowerBankHistoryAdapter.PowerBankHistoryViewHolder>() {

    private val items = mutableListOf<PowerBankHistoryItem>()
    /**
     * Read when a click happens, so setting it after binding still works; while null, clicks do
     * nothing.
     */
    var onItemClick: ((PowerBankHistoryItem) -> Unit)? = null

    fun submitList(list: List<PowerBankHistoryItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PowerBankHistoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_power_bank_history, parent, false)
        return PowerBankHistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: PowerBankHistoryViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // Holders are reused, so the listener is set again on each bind to capture the item now
        // shown at this position.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    override fun getItemCount(): Int = items.size

    class PowerBankHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val durationView: TextView = itemView.findViewById(R.id.tv_duration_value)
        private val amountView: TextView = itemView.findViewById(R.id.tv_amount_value)
        private val stateView: TextView = itemView.findViewById(R.id.tv_state_value)

        fun bind(item: PowerBankHistoryItem) {
            durationView.text = item.duration
            amountView.text = item.amount
            stateView.text = if (item.paid) {
                itemView.context.getString(2132019148)
            } else {
                itemView.context.getString(2132019147)
            }
        }
    }
}
