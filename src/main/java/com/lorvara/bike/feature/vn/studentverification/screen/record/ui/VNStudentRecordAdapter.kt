/*
 * Binds each student verification record to a row. One row layout is inflated per view holder, and
 * its three text views are filled from the item at that position. The list itself arrives through
 * submitList and is diffed by Diff.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.record.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.feature.vn.studentverification.databinding.ItemVnSvRecordBinding
import com.lorvara.bike.feature.vn.studentverification.screen.record.ui.model.VNStudentRecordUiModel

/** One row per verification record: school, e-mail and the valid period. */
class VNStudentRecordAdapter :
    ListAdapter<VNStudentRecordUiModel, VNStudentRecordAdapter.ViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemVnSvRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.tvSchoolName.text = item.schoolName
        holder.binding.tvEmail.text = item.email
        // Both values are joined as they are, with " - " between them; no formatting is applied
        // here.
        holder.binding.tvValidPeriod.text = "${item.createdAt} - ${item.expiryAt}"
    }

    class ViewHolder(val binding: ItemVnSvRecordBinding) : RecyclerView.ViewHolder(binding.root)

    private object Diff : DiffUtil.ItemCallback<VNStudentRecordUiModel>() {
        /**
         * Identity is whole-model equality, so a record whose fields change counts as a removed
         * row plus a new one, not as an updated row.
         */
        override fun areItemsTheSame(oldItem: VNStudentRecordUiModel, newItem: VNStudentRecordUiModel): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: VNStudentRecordUiModel, newItem: VNStudentRecordUiModel): Boolean = oldItem == newItem
    }
}
