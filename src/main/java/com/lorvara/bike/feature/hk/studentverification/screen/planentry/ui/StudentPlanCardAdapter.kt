/*
 * Shows student plan cards in a RecyclerView through ListAdapter, and Diff uses packageName to
 * decide which rows are the same item. onCreateViewHolder inflates the card binding, then
 * onBindViewHolder passes the item and its position to PlanViewHolder.bind. bind fills in the
 * badge, title, prices and bullet rows, and sends taps on the info icon to onDetailClick.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.planentry.ui

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.StringUtils
import com.lorvara.bike.feature.hk.studentverification.databinding.ItemHkSvPlanCardBinding
import com.lorvara.bike.feature.hk.studentverification.screen.planentry.ui.model.StudentPlanUiModel

class StudentPlanCardAdapter(
    private val onDetailClick: (StudentPlanUiModel) -> Unit = {},
) : ListAdapter<StudentPlanUiModel, StudentPlanCardAdapter.PlanViewHolder>(Diff) {

    inner class PlanViewHolder(
        private val binding: ItemHkSvPlanCardBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: StudentPlanUiModel, position: Int) {
            // Every card except the first shows a divider, so position 0 has none.
            binding.vDivider.isVisible = position > 0

            binding.tvPromoTag.text = item.badgeLabel
            binding.tvPromoTag.isVisible = item.badgeLabel.isNotBlank()

            binding.tvPlanTitle.text = item.displayName

            // Info icon is shown only when a detail link exists
            binding.ivInfo.isVisible = item.detailLink.isNotBlank()
            binding.ivInfo.setOnClickListener { onDetailClick(item) }

            binding.tvPrice.text = itemView.context.getString(
                R.string.string_format_price,
                StringUtils.getPrice(item.paidAmount),
            )

            if (item.showOriginalAmount) {
                binding.tvOriginalPrice.text = itemView.context.getString(
                    R.string.string_format_price,
                    StringUtils.getPrice(item.originalAmount),
                )
                // The OR keeps the TextView's existing paint flags and adds strike-through.
                binding.tvOriginalPrice.paintFlags =
                    binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.tvOriginalPrice.isVisible = true
            } else {
                binding.tvOriginalPrice.isVisible = false
            }

            // Views are recycled, so the previous item's bullet rows are removed first; without
            // this, bullets from earlier plans would pile up.
            binding.llBullets.removeAllViews()
            item.bullets.forEach { bulletText ->
                val tv = TextView(itemView.context).apply {
                    text = bulletText
                    setTextColor(itemView.context.getColor(R.color.ds2026_text_secondary))
                    textSize = 14f
                    // Adds a 4dp top gap above each bullet, converted to pixels.
                    setPadding(0, dpToPx(4), 0, 0)
                }
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                )
                binding.llBullets.addView(tv, lp)
            }
        }

        /**
         * The result is truncated toward zero: with density 2.625, 4dp gives 10.5, which becomes
         * 10 px.
         */
        private fun dpToPx(dp: Int): Int {
            val density = itemView.resources.displayMetrics.density
            return (dp * density).toInt()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val binding = ItemHkSvPlanCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false,
        )
        return PlanViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    object Diff : DiffUtil.ItemCallback<StudentPlanUiModel>() {
        override fun areItemsTheSame(
            oldItem: StudentPlanUiModel,
            newItem: StudentPlanUiModel,
        ) = oldItem.packageName == newItem.packageName

        override fun areContentsTheSame(
            oldItem: StudentPlanUiModel,
            newItem: StudentPlanUiModel,
        ) = oldItem == newItem
    }
}
