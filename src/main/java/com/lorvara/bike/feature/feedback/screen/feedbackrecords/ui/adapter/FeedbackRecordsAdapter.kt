/*
 * Shows feedback records in a RecyclerView. Each submitted list is diffed through DiffCallback,
 * and every row is inflated from FeedbackItemBinding and filled by ViewHolder.bind. A row tap
 * passes the record id to onItemClick.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.core.model.FeedbackRecord
import com.lorvara.bike.feature.feedback.databinding.FeedbackItemBinding

class FeedbackRecordsAdapter(
    private val onItemClick: (Int) -> Unit
) : ListAdapter<FeedbackRecord, FeedbackRecordsAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FeedbackItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(
        private val binding: FeedbackItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is attached once per holder and looks up the item at tap time, so a
            // recycled holder reports its current record.
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                // NO_POSITION means the row is being removed or is not yet laid out; skipping it
                // keeps getItem from reading an invalid index.
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick(getItem(position).id)
                }
            }
        }

        fun bind(record: FeedbackRecord) {
            binding.record = record
            // The time text is set by hand after assigning the record.
            binding.tvTime.text = record.getFormattedReportDate()
            // Applies the bindings at once, so a reused row does not briefly show the previous
            // record.
            binding.executePendingBindings()
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<FeedbackRecord>() {
        override fun areItemsTheSame(oldItem: FeedbackRecord, newItem: FeedbackRecord): Boolean {
            // Records with the same id are treated as the same row, so updates animate in place.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: FeedbackRecord, newItem: FeedbackRecord): Boolean {
            // Equality decides whether a matching row needs to be rebound.
            return oldItem == newItem
        }
    }
}
