/*
 * Renders a RecyclerView list that mixes promo cards, section headers and plan cards, fed as
 * Purchase2026ListItem values through ListAdapter. getItemViewType maps each item subtype to an
 * int, onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the holder
 * back and binds it, so those two methods must agree on the mapping. Plan cards also read three
 * mutable adapter fields (selectedPackageName, greyed, studentBadge) when they are bound. These
 * fields have plain setters, so a change shows only on rows that are bound again. Taps go to the
 * four constructor callbacks, and Diff matches rows by package name or title.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.StringUtils
import com.lorvara.bike.feature.hk.purchase2026.R as FeatureR
import com.lorvara.bike.feature.hk.purchase2026.databinding.ItemPurchase2026PlanBinding
import com.lorvara.bike.feature.hk.purchase2026.databinding.ItemPurchase2026PromoBinding
import com.lorvara.bike.feature.hk.purchase2026.databinding.ItemPurchase2026SectionHeaderBinding
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.model.Purchase2026ListItem
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.model.Purchase2026PlanUiModel

/**
 * onItemClick fires on a plan card tap when greyed is false, onDetailClick on a plan's details
 * link, onSubscribedClick on the subscribed button, and onPromoClick on either the promo card or
 * its details link.
 */
class Purchase2026PlanListAdapter(
    private val onItemClick: (Purchase2026PlanUiModel) -> Unit,
    private val onDetailClick: (Purchase2026PlanUiModel) -> Unit,
    private val onSubscribedClick: (Purchase2026PlanUiModel) -> Unit,
    private val onPromoClick: (Purchase2026PlanUiModel) -> Unit,
) : ListAdapter<Purchase2026ListItem, RecyclerView.ViewHolder>(Diff) {

    /**
     * TYPE_PLAN is also what onCreateViewHolder falls back to for any type it does not recognise.
     */
    companion object {
        private const val TYPE_PROMO = 0
        private const val TYPE_SECTION_HEADER = 1
        private const val TYPE_PLAN = 2
    }

    /**
     * A plan card is drawn as selected when its packageName equals this value. Selection is not
     * stored in the list items, so Diff cannot see a change here; rows redraw only when they are
     * rebound.
     */
    var selectedPackageName: String? = null

    /**
     * When true, all non-promo plan cards are rendered in a disabled/grey state:
     * card clicks are ignored, all card colors and pricing grey, tag uses grey gradient.
     * Promo cards are unaffected.
     */
    var greyed: Boolean = false

    /**
     * When true, non-promo plan cards that are NOT greyed and NOT subscribed use
     * the student-variant gradient for the tag.
     */
    var studentBadge: Boolean = false

    /**
     * The when has no else branch, so adding a new Purchase2026ListItem subtype stops this from
     * compiling until it gets a view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is Purchase2026ListItem.Promo -> TYPE_PROMO
            is Purchase2026ListItem.SectionHeader -> TYPE_SECTION_HEADER
            is Purchase2026ListItem.Plan -> TYPE_PLAN
        }
    }

    /**
     * Any viewType other than TYPE_PROMO or TYPE_SECTION_HEADER inflates a plan card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_PROMO -> {
                val binding = ItemPurchase2026PromoBinding.inflate(inflater, parent, false)
                PromoViewHolder(binding)
            }

            TYPE_SECTION_HEADER -> {
                val binding = ItemPurchase2026SectionHeaderBinding.inflate(inflater, parent, false)
                SectionHeaderViewHolder(binding)
            }

            else -> {
                val binding = ItemPurchase2026PlanBinding.inflate(inflater, parent, false)
                PlanViewHolder(binding)
            }
        }
    }

    /**
     * The casts hold only while getItemViewType returns the type that created this holder.
     * Selection is computed here at bind time from selectedPackageName rather than carried by the
     * item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is Purchase2026ListItem.Promo -> (holder as PromoViewHolder).bind(item.plan)
            is Purchase2026ListItem.SectionHeader -> (holder as SectionHeaderViewHolder).bind(item.title)
            is Purchase2026ListItem.Plan -> (holder as PlanViewHolder).bind(
                item = item.plan,
                selected = item.plan.packageName == selectedPackageName,
            )
        }
    }

    /**
     * Rows of different subtypes are never the same item. The same subtype is matched by
     * packageName, or by title for headers. Content equality is item equals, so greyed,
     * studentBadge and selection are not part of it.
     */
    object Diff : DiffUtil.ItemCallback<Purchase2026ListItem>() {
        override fun areItemsTheSame(
            oldItem: Purchase2026ListItem,
            newItem: Purchase2026ListItem
        ): Boolean {
            return when {
                // A Promo and a Plan with the same packageName still count as different rows,
                // because the subtype check fails first.
                oldItem is Purchase2026ListItem.Promo && newItem is Purchase2026ListItem.Promo -> oldItem.plan.packageName == newItem.plan.packageName
                oldItem is Purchase2026ListItem.SectionHeader && newItem is Purchase2026ListItem.SectionHeader -> oldItem.title == newItem.title
                oldItem is Purchase2026ListItem.Plan && newItem is Purchase2026ListItem.Plan -> oldItem.plan.packageName == newItem.plan.packageName
                else -> false
            }
        }

        override fun areContentsTheSame(
            oldItem: Purchase2026ListItem,
            newItem: Purchase2026ListItem
        ): Boolean = oldItem == newItem
    }

    /**
     * Inner so that bind can read greyed, studentBadge and the click callbacks from the adapter.
     */
    inner class PlanViewHolder(private val binding: ItemPurchase2026PlanBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holders are recycled, so every colour, background, visibility and listener is set on
         * both branches of each condition; otherwise a previous plan's state would show through.
         */
        fun bind(item: Purchase2026PlanUiModel, selected: Boolean) {
            binding.tvTag.text = item.badgeLabel
            binding.tvTag.visibility = if (item.badgeLabel.isNotBlank()) View.VISIBLE else View.GONE
            binding.tvTitle.text = item.displayName
            binding.tvDescription.text = item.description
            binding.tvFooterDesc.text = item.subDescription
            binding.tvFooterDesc.visibility =
                if (item.subDescription.isNotBlank()) View.VISIBLE else View.GONE

            // A subscribed plan is grey even when greyed is false. For example,
            // isSubscribedActivePlan=true with greyed=false still gives placeholder text colours
            // and the grey tag.
            val isGrey = item.isSubscribedActivePlan || greyed

            // Colors — grey out when subscribed or greyed
            val titleColor = if (isGrey) R.color.ds2026_text_placeholder else R.color.ds2026_text_primary
            val descColor = if (isGrey) R.color.ds2026_text_placeholder else R.color.ds2026_text_secondary
            binding.tvTitle.setTextColor(itemView.context.getColor(titleColor))
            binding.tvDescription.setTextColor(itemView.context.getColor(descColor))
            binding.tvFooterDesc.setTextColor(itemView.context.getColor(descColor))
            val priceColor = if (isGrey) R.color.ds2026_text_placeholder else R.color.ds2026_brand_red
            binding.tvPrice.setTextColor(itemView.context.getColor(priceColor))

            // Price
            binding.tvPrice.text =
                itemView.context.getString(R.string.string_format_price, StringUtils.getPrice(item.paidAmount))

            // Greyed state — grey out the entire tag
            if (isGrey) {
                binding.tvTag.setBackgroundResource(FeatureR.drawable.bg_purchase2026_tag_gradient_grey)
                binding.tvTag.setTextColor(itemView.context.getColor(R.color.white))
            } else {
                // Student members get the student gradient, everyone else the plain one
                val gradRes = if (!studentBadge) FeatureR.drawable.bg_purchase2026_tag_gradient
                             else FeatureR.drawable.bg_purchase2026_student_tag_gradient
                // studentBadge matters only on this non-grey path; a grey card ignores it.
                binding.tvTag.setBackgroundResource(gradRes)
                binding.tvTag.setTextColor(itemView.context.getColor(R.color.ds2026_text_primary))
            }

            // Original price with strikethrough
            if (item.isOriginalAmount && item.originalAmount > 0) {
                // The struck-through original price needs both the flag and an amount above zero.
                // An originalAmount of 0 with the flag set is hidden by the else branch.
                binding.tvOriginalPrice.text =
                    itemView.context.getString(R.string.string_format_price, StringUtils.getPrice(item.originalAmount))
                binding.tvOriginalPrice.paintFlags =
                    binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.tvOriginalPrice.visibility = View.VISIBLE
            } else {
                binding.tvOriginalPrice.visibility = View.GONE
            }

            // Details link
            binding.tvDetails.isVisible = item.detailLink.isNotBlank()
            // OR-ing keeps the existing paint flags, and repeating it on every rebind changes
            // nothing further.
            binding.tvDetails.paintFlags = binding.tvDetails.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // The listener is attached even when the link is hidden; a GONE view receives no taps.
            binding.tvDetails.setOnClickListener { onDetailClick(item) }

            // Subscribed button
            binding.btnSubscribedPlan.isVisible = item.isSubscribedActivePlan
            binding.ivSubscribedArrow.isVisible = item.isSubscribedActivePlan
            binding.btnSubscribedPlan.setOnClickListener { onSubscribedClick(item) }

            // Card state
            val isCardDisabled = item.isDisabled || item.isSubscribedActivePlan || greyed
            // isDisabled and subscribed plans are blocked by disabling the card, because a
            // disabled view delivers no clicks. The click lambda itself checks only greyed.
            binding.cardContainer.isEnabled = !isCardDisabled
            // Reset to fully opaque on each bind so that no alpha from an earlier use of the
            // holder carries over.
            binding.cardContainer.alpha = 1f
            binding.cardContainer.setOnClickListener { if (!greyed) onItemClick(item) }

            // Selected state
            if (selected && !isCardDisabled) {
                // Selection is drawn only on an enabled card. A selected but subscribed plan gets
                // the default 2-width border_secondary stroke on white.
                binding.cardContainer.strokeColor = itemView.context.getColor(R.color.ds2026_blue_500)
                binding.cardContainer.strokeWidth = 4
                binding.cardContainer.setCardBackgroundColor(itemView.context.getColor(R.color.ds2026_blue_100))
            } else {
                if (isCardDisabled) {
                    binding.cardContainer.strokeColor = itemView.context.getColor(R.color.ds2026_border_secondary)
                    binding.cardContainer.strokeWidth = 2
                    binding.cardContainer.setCardBackgroundColor(itemView.context.getColor(R.color.ds2026_bg_white))
                } else {
                    binding.cardContainer.strokeColor = itemView.context.getColor(R.color.ds2026_border_secondary)
                    binding.cardContainer.strokeWidth = 2
                    binding.cardContainer.setCardBackgroundColor(itemView.context.getColor(R.color.ds2026_bg_white))
                }
            }
        }
    }

    /**
     * Promo cards ignore greyed, studentBadge and selection. They always use a fixed tag gradient
     * with white text, and every tap goes to onPromoClick.
     */
    inner class PromoViewHolder(private val binding: ItemPurchase2026PromoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Purchase2026PlanUiModel) {
            binding.tvTag.text = item.badgeLabel
            binding.tvTag.visibility = if (item.badgeLabel.isNotBlank()) View.VISIBLE else View.GONE
            // The tag background and colour are set on each bind regardless of whether the tag is
            // visible.
            binding.tvTag.setBackgroundResource(FeatureR.drawable.bg_purchase2026_bupa_tag_gradient)
            binding.tvTag.setTextColor(itemView.context.getColor(R.color.ds2026_bg_white))

            binding.tvTitle.text = item.displayName
            binding.tvSubTitle.text = item.subDisplayName
            binding.tvSubTitle.visibility = if (item.subDisplayName.isNotBlank()) View.VISIBLE else View.GONE
            binding.tvDescription.text = item.description
            binding.tvFooterDesc.text = item.subDescription
            binding.tvFooterDesc.visibility = if (item.subDescription.isNotBlank()) View.VISIBLE else View.GONE

            // Price
            binding.tvPrice.text =
                itemView.context.getString(R.string.string_format_price, StringUtils.getPrice(item.paidAmount))

            // Original price with strikethrough
            if (item.isOriginalAmount && item.originalAmount > 0) {
                binding.tvOriginalPrice.text =
                    itemView.context.getString(R.string.string_format_price, StringUtils.getPrice(item.originalAmount))
                binding.tvOriginalPrice.paintFlags =
                    binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.tvOriginalPrice.visibility = View.VISIBLE
            } else {
                binding.tvOriginalPrice.visibility = View.GONE
            }

            // The details link text is underlined, but its visibility is not set in this holder.
            binding.tvDetails.paintFlags = binding.tvDetails.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding.tvDetails.setOnClickListener { onPromoClick(item) }
            // Tapping anywhere on the card does the same thing as tapping the details link.
            binding.cardContainer.setOnClickListener { onPromoClick(item) }
        }
    }

    /**
     * Only shows the header title; headers carry no click handling.
     */
    inner class SectionHeaderViewHolder(private val binding: ItemPurchase2026SectionHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(title: String) {
            binding.tvSectionHeader.text = title
        }
    }
}
