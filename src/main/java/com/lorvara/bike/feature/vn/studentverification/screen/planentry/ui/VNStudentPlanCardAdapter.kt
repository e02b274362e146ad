/*
 * Shows student plan cards in a RecyclerView list that is diffed by package name.
 * onCreateViewHolder inflates a card binding, and onBindViewHolder passes each item with its
 * position to PlanViewHolder.bind. Bind fills in the price, an optional struck-through original
 * price, the badge, the info icon and a rebuilt list of bullet TextViews. A click on the info icon
 * sends the bound item to onDetailClick.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.planentry.ui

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
import com.lorvara.bike.core.utils.VNMoneyFormatter
import com.lorvara.bike.feature.vn.studentverification.databinding.ItemVnSvPlanCardBinding
import com.lorvara.bike.feature.vn.studentverification.screen.planentry.ui.model.VNStudentPlanUiModel

class VNStudentPlanCardAdapter(
    private val onDetailClick: (VNStudentPlanUiModel) -> Unit = {},
) : ListAdapter<VNStudentPlanUiModel, VNStudentPlanCardAdapter.PlanViewHolder>(Diff) {

    inner class PlanViewHolder(private val binding: ItemVnSvPlanCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: VNStudentPlanUiModel, position: Int) {
            // The first card has no divider above it; every later card shows one.
            binding.vDivider.isVisible = position > 0
            binding.tvPromoTag.text = item.badgeLabel
            // A blank badge label hides the tag instead of showing an empty view.
            binding.tvPromoTag.isVisible = item.badgeLabel.isNotBlank()
            binding.tvPlanTitle.text = item.displayName
            binding.ivInfo.isVisible = item.detailLink.isNotBlank()
            binding.ivInfo.setOnClickListener { onDetailClick(item) }
            binding.tvPrice.text = VNMoneyFormatter.format(item.paidAmount)

            if (item.showOriginalAmount) {
                binding.tvOriginalPrice.text = VNMoneyFormatter.format(item.originalAmount)
                // The strike flag is OR-ed in, so the text view's other paint flags are kept.
                binding.tvOriginalPrice.paintFlags =
                    binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.tvOriginalPrice.isVisible = true
            } else {
                binding.tvOriginalPrice.isVisible = false
            }

            // Views are recycled, so bullets from the item bound earlier are removed before this
            // item's bullets are added.
            binding.llBullets.removeAllViews()
            item.bullets.forEach { bullet ->
                val tvBullet = TextView(itemView.context).apply {
                    text = bullet
                    setTextColor(itemView.context.getColor(R.color.ds2026_text_secondary))
                    textSize = 14f
                    // Each bullet gets 4dp of top padding, and textSize 14f is read in sp.
                    setPadding(0, dpToPx(4), 0, 0)
                }
                binding.llBullets.addView(
                    tvBullet,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ),
                )
            }
        }

        /**
         * Converts dp to pixels by truncating: at density 2.625, 4dp gives 10.5, which becomes 10.
         */
        private fun dpToPx(dp: Int): Int =
            (dp * itemView.resources.displayMetrics.density).toInt()
    }

    object Diff : DiffUtil.ItemCallback<VNStudentPlanUiModel>() {
        override fun areItemsTheSame(
            oldItem: VNStudentPlanUiModel,
            newItem: VNStudentPlanUiModel,
        ): Boolean = oldItem.packageName == newItem.packageName

        override fun areContentsTheSame(
            oldItem: VNStudentPlanUiModel,
            newItem: VNStudentPlanUiModel,
        ): Boolean = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val binding = ItemVnSvPlanCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return PlanViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }
}
