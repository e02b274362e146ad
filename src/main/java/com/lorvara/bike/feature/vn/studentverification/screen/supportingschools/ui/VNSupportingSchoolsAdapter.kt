/*
 * Lists supporting schools by name only. Rows are inflated from a single layout, and each is bound
 * to the name of the item at its position. The list is swapped through submitList, with Diff
 * deciding what changed.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.supportingschools.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.feature.vn.studentverification.data.model.VNSupportingSchool
import com.lorvara.bike.feature.vn.studentverification.databinding.ItemVnSvSchoolBinding

class VNSupportingSchoolsAdapter :
    ListAdapter<VNSupportingSchool, VNSupportingSchoolsAdapter.ViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemVnSvSchoolBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.tvSchoolName.text = getItem(position).name
    }

    class ViewHolder(val binding: ItemVnSvSchoolBinding) : RecyclerView.ViewHolder(binding.root)

    private object Diff : DiffUtil.ItemCallback<VNSupportingSchool>() {
        /**
         * With whole-object equality as identity, an edited school shows as a removal and an
         * insert rather than as a change.
         */
        override fun areItemsTheSame(oldItem: VNSupportingSchool, newItem: VNSupportingSchool): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: VNSupportingSchool, newItem: VNSupportingSchool): Boolean = oldItem == newItem
    }
}
