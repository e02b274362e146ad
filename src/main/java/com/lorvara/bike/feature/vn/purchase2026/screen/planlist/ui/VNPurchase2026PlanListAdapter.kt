/*
 * Shows purchase plans as cards in a ListAdapter. Rows are matched by packageName and compared by
 * full equality. Each bind works out two disabled levels. The first, from a subscribed plan or
 * greyed mode, recolours text, badge and price. The second also counts the item's own isDisabled
 * flag and blocks clicks and the selection border. The three mutable fields are read only inside
 * bind, so after changing them the caller must rebind the rows, for example with a notify call,
 * before the change shows. Clicks go out through the three constructor callbacks.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.VNMoneyFormatter
import com.lorvara.bike.feature.vn.purchase2026.databinding.ItemVnPurchase2026PlanListBinding
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.model.VNPurchase2026PlanUiModel

class VNPurchase2026PlanListAdapter(
    private val onItemClick: (VNPurchase2026PlanUiModel) -> Unit,
    private val onDetailClick: (VNPurchase2026PlanUiModel) -> Unit,
    private val onSubscribedClick: (VNPurchase2026PlanUiModel) -> Unit
) : ListAdapter<VNPurchase2026PlanUiModel, VNPurchase2026PlanListAdapter.ViewHolder>(Diff) {

    /** Currently selected package name, used to draw the selected card border/background */
    var selectedPackageName: String? = null

    /** Grey-out mode: every card is drawn and handled as disabled */
    var greyed: Boolean = false

    /** Student-offer mode: render the badge with the student gradient */
    var studentBadge: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemVnPurchase2026PlanListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A card is drawn as selected when its packageName equals selectedPackageName.
        holder.bind(getItem(position), getItem(position).packageName == selectedPackageName)
    }

    object Diff : DiffUtil.ItemCallback<VNPurchase2026PlanUiModel>() {
        /**
         * Rows are identified by packageName, so package names should be unique within a list for
         * diffing and selection to track the right card.
         */
        override fun areItemsTheSame(oldItem: VNPurchase2026PlanUiModel, newItem: VNPurchase2026PlanUiModel) =
            oldItem.packageName == newItem.packageName

        override fun areContentsTheSame(oldItem: VNPurchase2026PlanUiModel, newItem: VNPurchase2026PlanUiModel) =
            oldItem == newItem
    }

    inner class ViewHolder(private val binding: ItemVnPurchase2026PlanListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: VNPurchase2026PlanUiModel, selected: Boolean) {
            binding.tvTag.setText(item.badgeLabel)
            binding.tvTag.visibility = if (item.badgeLabel.isNotBlank()) View.VISIBLE else View.GONE

            binding.tvTitle.setText(item.displayName)
            binding.tvDescription.setText(item.description)
            binding.tvFooterDesc.setText(item.subDescription)
            binding.tvFooterDesc.visibility =
                if (item.subDescription.isNotBlank()) View.VISIBLE else View.GONE

            // Subscribed or greyed plans are drawn in placeholder colours.
            val isSubscribedCard = item.isSubscribedActivePlan
            // This level covers only subscribed cards and greyed mode. A plan whose own isDisabled
            // is true keeps normal text colours but is still blocked by isCardDisabled below.
            val isDisabled = isSubscribedCard || greyed
            binding.tvTitle.setTextColor(
                if (isDisabled) binding.root.context.getColor(R.color.ds2026_text_placeholder)
                else binding.root.context.getColor(R.color.ds2026_text_primary)
            )
            binding.tvDescription.setTextColor(
                if (isDisabled) binding.root.context.getColor(R.color.ds2026_text_placeholder)
                else binding.root.context.getColor(R.color.ds2026_text_secondary)
            )
            binding.tvFooterDesc.setTextColor(
                if (isDisabled) binding.root.context.getColor(R.color.ds2026_text_placeholder)
                else binding.root.context.getColor(R.color.ds2026_text_secondary)
            )
            binding.tvPrice.setTextColor(
                if (isDisabled) binding.root.context.getColor(R.color.ds2026_text_placeholder)
                else binding.root.context.getColor(R.color.ds2026_brand_red)
            )
            binding.tvPrice.setText(VNMoneyFormatter.format(item.paidAmount))

            // Badge background: grey when disabled, student gradient in student-offer mode.
            if (isDisabled) {
                binding.tvTag.setBackgroundResource(
                    com.lorvara.bike.feature.vn.purchase2026.R.drawable.bg_purchase2026_tag_gradient_grey
                )
                binding.tvTag.setTextColor(binding.root.context.getColor(R.color.ds2026_text_placeholder))
            } else {
                binding.tvTag.setBackgroundResource(
                    if (studentBadge) com.lorvara.bike.feature.vn.purchase2026.R.drawable.bg_vn_purchase2026_student_tag_gradient
                    else com.lorvara.bike.feature.vn.purchase2026.R.drawable.bg_purchase2026_tag_gradient
                )
                binding.tvTag.setTextColor(binding.root.context.getColor(R.color.ds2026_text_primary))
            }

            // 原价 - 加横线删除效果
            if (item.isOriginalAmount && item.originalAmount > 0) {
                binding.tvOriginalPrice.setText(VNMoneyFormatter.format(item.originalAmount))
                // The strike-through flag is added and never cleared on recycled views. This has
                // no visible effect because the view is GONE whenever no original price applies.
                binding.tvOriginalPrice.paintFlags = binding.tvOriginalPrice.paintFlags or
                        android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
                binding.tvOriginalPrice.visibility = View.VISIBLE
            } else {
                binding.tvOriginalPrice.visibility = View.GONE
            }

            // 详情链接 - 有配置才显示
            binding.tvDetails.visibility =
                if (item.detailLink.isNotBlank()) View.VISIBLE else View.GONE
            binding.tvDetails.paintFlags = binding.tvDetails.paintFlags or
                    android.graphics.Paint.UNDERLINE_TEXT_FLAG
            // The details listener is set on every bind even when the link is blank, because the
            // view is then GONE and cannot be tapped.
            binding.tvDetails.setOnClickListener { onDetailClick(item) }

            // The card itself is also disabled for plans marked as disabled.
            val isCardDisabled = item.isDisabled || isSubscribedCard || greyed
            binding.cardContainer.isEnabled = !isCardDisabled
            // Alpha is reset to opaque on every bind, so disabled cards are marked only by colour
            // and border and never by fading.
            binding.cardContainer.alpha = 1f

            // The disabled state is captured at bind time. A click on a disabled card is ignored
            // until the next bind changes it.
            binding.cardContainer.setOnClickListener {
                if (!isCardDisabled) onItemClick(item)
            }

            // 已开通卡片显示按钮和箭头
            binding.btnSubscribedPlan.visibility =
                if (isSubscribedCard) View.VISIBLE else View.GONE
            binding.ivSubscribedArrow.visibility =
                if (isSubscribedCard) View.VISIBLE else View.GONE
            // The listener is attached for every item, but the button is visible only on
            // subscribed cards.
            binding.btnSubscribedPlan.setOnClickListener {
                onSubscribedClick(item)
            }

            // Apply selection border/background
            if (selected && !isCardDisabled) {
                val selectedStroke = binding.root.context.getColor(R.color.ds2026_blue_500)
                binding.cardContainer.strokeColor = selectedStroke
                binding.cardContainer.strokeWidth = 4
                binding.cardContainer.setCardBackgroundColor(binding.root.context.getColor(R.color.ds2026_blue_100))
            } else if (isCardDisabled) {
                binding.cardContainer.strokeColor = binding.root.context.getColor(R.color.ds2026_border_secondary)
                binding.cardContainer.strokeWidth = 2
                binding.cardContainer.setCardBackgroundColor(binding.root.context.getColor(R.color.ds2026_bg_white))
            } else {
                binding.cardContainer.strokeColor = binding.root.context.getColor(R.color.ds2026_border_secondary)
                binding.cardContainer.strokeWidth = 2
                binding.cardContainer.setCardBackgroundColor(binding.root.context.getColor(R.color.ds2026_bg_white))
            }
        }
    }
}
