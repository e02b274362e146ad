/*
 * A horizontal RecyclerView adapter that shows one blank spacer column and then one pass card for
 * each ride-credit criteria item. Position 0 is always the spacer, so the item at list index i
 * appears at adapter position i + 1. submitList replaces the whole list and redraws every row.
 * Each card takes its background image and bottom bar colour from the item's package type, and
 * shows a title and an expiry line.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.main.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.core.model.user.UserRideCreditCriteriaItem
import com.lorvara.bike.core.utils.DateUtils
import com.lorvara.bike.feature.vn.wallet2026.R

class PassTrackAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_SPACER = 0
        private const val TYPE_ITEM = 1
    }

    /**
     * Backing list, changed only by submitList; adapter positions are always one ahead of indexes
     * into this list.
     */
    private val items = mutableListOf<UserRideCreditCriteriaItem>()

    fun submitList(data: List<UserRideCreditCriteriaItem>) {
        items.clear()
        items.addAll(data)
        // Rebinds every row without diffing, which also re-checks the spacer width.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) return TYPE_SPACER
        return TYPE_ITEM
    }

    /**
     * The spacer is always counted, so 0 items give 1 row and 3 items give 4 rows.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 1 else items.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_SPACER) {
            // The width is taken once when the holder is created; onBindViewHolder corrects it
            // later if the parent has since changed size.
            val spacerWidth = calculateSpacerWidth(parent)
            val spacerView = View(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(spacerWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            return SpacerViewHolder(spacerView)
        }

        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_pass_track, parent, false)
        return PassViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SpacerViewHolder) {
            // The spacer may not be attached to the RecyclerView yet during binding, so it keeps
            // the width set at creation.
            val recyclerView = holder.itemView.parent as? RecyclerView ?: return
            val spacerWidth = calculateSpacerWidth(recyclerView)
            val params = holder.itemView.layoutParams
            // Reassigning layoutParams requests a new layout, so it is done only when the width
            // actually differs.
            if (params.width != spacerWidth) {
                params.width = spacerWidth
                holder.itemView.layoutParams = params
            }
            return
        }

        if (holder is PassViewHolder) {
            // Subtract one to skip the spacer row at position 0.
            holder.bind(items[position - 1])
        }
    }

    private fun calculateSpacerWidth(parent: ViewGroup): Int {
        // Uses the laid-out width first, then the measured width, then the screen width; e.g. 1080
        // px gives a 154 px spacer after integer division.
        val totalWidth = when {
            parent.width > 0 -> parent.width
            parent.measuredWidth > 0 -> parent.measuredWidth
            else -> parent.resources.displayMetrics.widthPixels
        }
        return totalWidth / 7
    }

    /**
     * Null and unrecognised package types use the same visuals as a day pass.
     */
    private fun resolveBgResId(packageType: String?): Int {
        return when (packageType) {
            "seasonal_pass" -> com.lorvara.assets.R.drawable.bg_pass_c
            "monthly_pass" -> com.lorvara.assets.R.drawable.bg_pass_b
            "day_pass" -> com.lorvara.assets.R.drawable.bg_pass_a
            else -> com.lorvara.assets.R.drawable.bg_pass_a
        }
    }

    /**
     * Uses the same package-type keys as resolveBgResId, so each card's bar colour matches its
     * background.
     */
    private fun resolveBottomBarColorResId(packageType: String?): Int {
        return when (packageType) {
            "seasonal_pass" -> com.lorvara.assets.R.color.ds2026_bg_pass_c_orange
            "monthly_pass" -> com.lorvara.assets.R.color.ds2026_bg_pass_b_teal
            "day_pass" -> com.lorvara.assets.R.color.ds2026_bg_pass_a_blue
            else -> com.lorvara.assets.R.color.ds2026_bg_pass_a_blue
        }
    }

    class SpacerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class PassViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder and reused for every bind.
         */
        private val ivBg: ImageView = view.findViewById(R.id.iv_pass_bg)
        private val tvTitle: TextView = view.findViewById(R.id.tv_pass_title)
        private val tvExpiry: TextView = view.findViewById(R.id.tv_pass_expiry)
        private val bottomBar: View = view.findViewById(R.id.bottom_bar)

        fun bind(item: UserRideCreditCriteriaItem) {
            // Pass track background mapping by package type.
            ivBg.setImageResource(resolveBgResId(item.packageType))
            bottomBar.setBackgroundColor(
                ContextCompat.getColor(itemView.context, resolveBottomBarColorResId(item.packageType))
            )

            // Pass title: display text, fallback placeholder when blank.
            tvTitle.text = item.displayText.ifBlank { "--" }

            // Pass expiry: free ride first, then ride credit, formatted to local time.
            val expiryUtc = item.freeRideExpiryAt ?: item.rideCreditExpiryAt
            // The free-ride expiry is used when it is present; the ride-credit expiry is used only
            // when the free-ride expiry is null.
            val expiry = DateUtils.formatUtcToLocal(
                expiryUtc,
                "yyyy-MM-dd HH:mm:ss"
            )
            // When the formatter returns an empty string, the same expiry label is filled with a
            // placeholder instead of a date.
            tvExpiry.text = if (expiry.isNotEmpty()) {
                itemView.context.getString(com.lorvara.assets.R.string.text_expiry_at, expiry)
            } else {
                itemView.context.getString(com.lorvara.assets.R.string.text_expiry_at, "--")
            }
        }
    }
}
