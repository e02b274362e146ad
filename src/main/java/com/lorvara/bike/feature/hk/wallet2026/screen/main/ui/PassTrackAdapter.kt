/*
 * Shows a list of ride passes with one empty leading spacer at position 0, whose width is one
 * seventh of the parent's width. submitList copies the data into the adapter's own list. Every
 * later position reads the item one index back. Each pass row gets its background image and
 * bottom-bar colour from packageType. Its expiry line uses the free-ride expiry first and the
 * ride-credit expiry otherwise.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.main.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorvara.bike.core.model.user.UserRideCreditCriteriaItem
import com.lorvara.bike.core.utils.DateUtils
import com.lorvara.bike.feature.hk.wallet2026.R

class PassTrackAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Only position 0 gets TYPE_SPACER; every other position gets TYPE_ITEM.
         */
        private const val TYPE_SPACER = 0
        private const val TYPE_ITEM = 1
    }

    /**
     * This list is owned by the adapter, and adapter position p shows items[p - 1].
     */
    private val items = mutableListOf<UserRideCreditCriteriaItem>()

    /**
     * The call replaces the whole list and rebinds every row, with no diffing. An empty list still
     * leaves the spacer, so the count is 1.
     */
    fun submitList(data: List<UserRideCreditCriteriaItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    // 占位项：撑起视口的1/7
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_SPACER else TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_SPACER) {
            // The width is computed when the spacer is created, possibly from a fallback size if
            // the parent has not been laid out yet. onBindViewHolder corrects it later.
            val spacerWidth = calculateSpacerWidth(parent)
            val spacer = View(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(spacerWidth, RecyclerView.LayoutParams.MATCH_PARENT)
            }
            SpacerViewHolder(spacer)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_wallet_pass_track, parent, false)
            PassViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SpacerViewHolder -> {
                // View完成布局前 parent 可能为 null，先绑定后再调整宽度
                val spacerWidth = calculateSpacerWidth(holder.itemView.parent as? RecyclerView ?: return)
                val lp = holder.itemView.layoutParams
                // Writing layoutParams back only when the width changed avoids asking for a new
                // layout on every bind.
                if (lp.width != spacerWidth) {
                    lp.width = spacerWidth
                    holder.itemView.layoutParams = lp
                }
            }
            is PassViewHolder -> holder.bind(items[position - 1])
        }
    }

    override fun getItemCount(): Int = items.size + 1 // +1 for spacer placeholder

    /** 占位宽度 = 视口宽度 / 7 */
    private fun calculateSpacerWidth(parent: ViewGroup): Int {
        // The width comes from the laid-out width, then the measured width, then the screen width.
        // For example, if both are 0 on a 1080-px-wide screen, 1080 / 7 gives 154 after integer
        // division.
        val parentWidth = parent.width.takeIf { it > 0 }
            ?: parent.measuredWidth.takeIf { it > 0 }
            ?: parent.resources.displayMetrics.widthPixels
        return parentWidth / 7
    }

    class SpacerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class PassViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val ivBg: ImageView = view.findViewById(R.id.iv_pass_bg)
        private val tvTitle: TextView = view.findViewById(R.id.tv_pass_title)
        private val tvExpiry: TextView = view.findViewById(R.id.tv_pass_expiry)
        private val bottomBar: View = view.findViewById(R.id.bottom_bar)

        fun bind(item: UserRideCreditCriteriaItem) {
            ivBg.setImageResource(resolveBgResId(item.packageType))
            bottomBar.setBackgroundColor(
                ContextCompat.getColor(itemView.context, resolveBottomBarColorResId(item.packageType))
            )
            // A blank or empty displayText is shown as "--".
            tvTitle.text = item.displayText.takeIf { it.isNotBlank() } ?: "--"

            // The ride-credit expiry is used only when the free-ride expiry is null.
            val expiryTimestamp = item.freeRideExpiryAt ?: item.rideCreditExpiryAt
            val expiryText = DateUtils.formatUtcToLocal(expiryTimestamp, "yyyy-MM-dd HH:mm:ss")
            // An empty formatted result shows "Exp. --" instead of a bare prefix.
            tvExpiry.text = if (expiryText.isNotEmpty()) "Exp. $expiryText" else "Exp. --"
        }
    }

    /**
     * A null or unrecognised packageType falls back to the same drawable as "day_pass".
     */
    private fun resolveBgResId(packageType: String?): Int {
        return when (packageType) {
            "day_pass" -> com.lorvara.assets.R.drawable.bg_pass_a
            "monthly_pass" -> com.lorvara.assets.R.drawable.bg_pass_b
            "seasonal_pass" -> com.lorvara.assets.R.drawable.bg_pass_c
            else -> com.lorvara.assets.R.drawable.bg_pass_a
        }
    }

    /**
     * This uses the same keys as resolveBgResId, so the bar colour matches the background;
     * anything else falls back to the blue used for "day_pass".
     */
    private fun resolveBottomBarColorResId(packageType: String?): Int {
        return when (packageType) {
            "day_pass" -> com.lorvara.assets.R.color.ds2026_bg_pass_a_blue
            "monthly_pass" -> com.lorvara.assets.R.color.ds2026_bg_pass_b_teal
            "seasonal_pass" -> com.lorvara.assets.R.color.ds2026_bg_pass_c_orange
            else -> com.lorvara.assets.R.color.ds2026_bg_pass_a_blue
        }
    }
}
