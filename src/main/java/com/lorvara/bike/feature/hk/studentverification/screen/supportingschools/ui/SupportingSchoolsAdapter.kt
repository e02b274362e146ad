/*
 * Shows a list of schools with ListAdapter, binding only each school's name into a row inflated
 * from the item layout. Submitted lists are diffed with the Diff callback below.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.supportingschools.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.feature.hk.studentverification.data.model.SupportingSchool
import com.lorvara.bike.feature.hk.studentverification.databinding.ItemHkSvSchoolBinding

/** The schools of the selected category, one name a row. */
class SupportingSchoolsAdapter :
    ListAdapter<SupportingSchool, SupportingSchoolsAdapter.ViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemHkSvSchoolBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.tvSchoolName.text = getItem(position).name
    }

    class ViewHolder(val binding: ItemHkSvSchoolBinding) : RecyclerView.ViewHolder(binding.root)

    private object Diff : DiffUtil.ItemCallback<SupportingSchool>() {
        /**
         * Identity is full equality, so any field change makes a school a new item, animated as a
         * removal plus an insertion. Matched pairs are therefore always equal, and
         * areContentsTheSame always returns true for them.
         */
        override fun areItemsTheSame(oldItem: SupportingSchool, newItem: SupportingSchool): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: SupportingSchool, newItem: SupportingSchool): Boolean = oldItem == newItem
    }
}
