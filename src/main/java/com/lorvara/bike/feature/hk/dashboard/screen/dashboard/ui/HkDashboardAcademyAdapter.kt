package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorvara.bike.core.model.academy.HkAcademyClassModel
import com.lorvara.bike.feature.hk.dashboard.R
import com.lorvara.bike.feature.hk.dashboard.databinding.ItemHkDashboardAcademyClassBinding
import java.util.Locale
import com.lorvara.bike.core.model.academy.HkAcademySessionModel
import com.lorvara.bike.feature.hk.dashboard.databinding.ItemHkDashboardAcademySessionBinding
import java.math.BigDecimal
import java.math.RoundingMode

internal class HkDashboardAcademyAdapter(
    private val onApplyClicked: (HkAcademyClassModel) -> Unit,
    private val onSessionsClicked: (HkAcademyClassModel) -> Unit,
) : RecyclerView.Adapter<HkDashboardAcademyAdapter.ViewHolder>() {

    private var items: List<HkAcademyClassModel> = emptyList()

    /**
     * Height of the tallest card, measured on the first bind and reset by [submit].
     */
    private var cardHeight: Int? = null

    /**
     * Clearing the cached height makes the next bind measure the new items again.
     */
    fun submit(newItems: List<HkAcademyClassModel>) {
        items = newItems
        cardHeight = null
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHkDashboardAcademyClassBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        // Each card takes a fixed share of the row width.
        binding.root.layoutParams.width = cardWidth(parent.context)
        binding.root.requestLayout()
        // Clip the header to the card's rounded outline.
        binding.hkDashboardAcademyHeader.clipToOutline = true
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        val context = binding.root.context
        // Give every card the height of the tallest one.
        val tallest = cardHeight ?: tallestCardHeight(context).also { cardHeight = it }
        // Skipping an unchanged height avoids a layout request on every bind.
        if (binding.root.minimumHeight != tallest) {
            binding.root.minimumHeight = tallest
            binding.root.requestLayout()
        }
        if (item.imageUrl.isNullOrBlank()) {
            // A recycled view can still hold the previous item's bitmap.
            Glide.with(context.applicationContext).clear(binding.hkDashboardAcademyCover)
            binding.hkDashboardAcademyCover.setImageDrawable(null)
        } else {
            Glide.with(context)
                .load(item.imageUrl)
                .centerCrop()
                .into(binding.hkDashboardAcademyCover)
        }
        bindContent(binding, item)
    }

    /**
     * Binds every item into a throwaway binding, measures it at the card width and returns
     * the tallest height, or 0 when there are no items.
     */
    private fun tallestCardHeight(context: Context): Int {
        // This binding has no parent and is never attached; it serves only for measuring.
        val binding = ItemHkDashboardAcademyClassBinding.inflate(LayoutInflater.from(context))
        // Uses the same width as the created cards, so the measured heights match the shown ones.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(cardWidth(context), View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        return items.maxOfOrNull {
            bindContent(binding, it)
            binding.root.measure(widthSpec, heightSpec)
            binding.root.measuredHeight
        } ?: 0
    }

    /** The width of one cell of the row less the card's horizontal margins. */
    private fun cardWidth(context: Context): Int =
        context.cellWidth(COLUMNS) -
            context.resources.getDimensionPixelSize(R.dimen.hk_dashboard_academy_card_margin) * 2

    override fun onViewRecycled(holder: ViewHolder) {
        // Release the cover image of the recycled card.
        Glide.with(holder.binding.hkDashboardAcademyCover.context.applicationContext)
            .clear(holder.binding.hkDashboardAcademyCover)
    }

    /**
     * Binds the texts, prices, sessions and apply button of [item]; also used to measure
     * the card heights.
     */
    private fun bindContent(binding: ItemHkDashboardAcademyClassBinding, item: HkAcademyClassModel) {
        val context = binding.root.context
        // The measuring pass reads the same context, so it measures the same language that is
        // shown.
        val isChinese = context.prefersChinese()

        binding.hkDashboardAcademyName.text = item.displayName(isChinese)
        binding.hkDashboardAcademyDescription.text = item.displayDescription(isChinese)

        // Hide the duration when there is none.
        val spaceTime = item.durationText(context)
        binding.hkDashboardAcademyDuration.isVisible = spaceTime != null
        binding.hkDashboardAcademyDuration.text = spaceTime

        // The group column needs both a group price and a minimum quantity.
        val anchorText = item.price?.let { context.perPersonText(item, it) }
        val groupText = item.groupPrice?.let { context.perPersonText(item, it) }
        val showGroup = groupText != null && item.groupMinQty != null
        binding.hkDashboardAcademyGroupPriceColumn.isVisible = showGroup
        if (showGroup) {
            binding.hkDashboardAcademyGroupPriceLabel.text =
                context.getString(com.lorvara.assets.R.string.academyGroupPriceLabel, item.groupMinQty)
            binding.hkDashboardAcademyGroupPrice.text = groupText
        }
        binding.hkDashboardAcademyPriceColumn.isVisible = anchorText != null
        binding.hkDashboardAcademyPrice.text = anchorText
        // The price row is hidden only when neither price is shown.
        binding.hkDashboardAcademyPriceRow.isVisible = showGroup || anchorText != null

        // A class without sessions is shown as coming soon.
        val firstSession = item.sessions.firstOrNull()
        if (firstSession == null) {
            // Invisible rather than gone, so the row still takes space and the height matches
            // cards that have sessions.
            binding.hkDashboardAcademySessionsRow.isInvisible = true
            // A recycled card may still carry the previous item's listener.
            binding.hkDashboardAcademySessionsRow.setOnClickListener(null)
            binding.hkDashboardAcademySessionsRow.isClickable = false
        } else {
            binding.hkDashboardAcademySessionsRow.isVisible = true
            binding.hkDashboardAcademyFirstSession.bindSession(firstSession)
            // With 3 sessions the badge shows "+2"; with 1 session extra is 0 and the badge is
            // hidden.
            val extra = item.sessions.size - 1
            binding.hkDashboardAcademyMoreSessions.isVisible = extra > 0
            // Locale.ROOT keeps the digits ASCII whatever the device locale.
            binding.hkDashboardAcademyMoreSessions.text = "+%d".format(Locale.ROOT, extra)
            binding.hkDashboardAcademySessionsRow.setOnClickListener { onSessionsClicked(item) }
        }

        binding.hkDashboardAcademyComingSoon.isVisible = firstSession == null

        // Without sessions the button is gone; without an apply URL it keeps its space hidden.
        val applyable = firstSession != null && item.applyUrl() != null
        // Gone when there are no sessions, so the coming-soon state takes the space; invisible
        // keeps the layout of cards that have sessions.
        binding.hkDashboardAcademyApply.visibility = when {
            firstSession == null -> View.GONE
            applyable -> View.VISIBLE
            else -> View.INVISIBLE
        }
        // The listener is set on every bind, so a recycled card never applies for an earlier item.
        binding.hkDashboardAcademyApply.setOnClickListener(
            if (applyable) View.OnClickListener { onApplyClicked(item) } else null,
        )
    }

    class ViewHolder(
        val binding: ItemHkDashboardAcademyClassBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val COLUMNS = 1.205521472392638
    }
}

private const val DEFAULT_CURRENCY = "HKD"

fun Context.prefersChinese(): Boolean {
    return resources.configuration.locales[0].language == "zh"
}

/** The width of one cell when [columns] cells (a fraction shows the next one peeking in) span the screen. */
fun Context.cellWidth(columns: Double): Int =
    (resources.displayMetrics.widthPixels / columns).toInt()

fun HkAcademyClassModel.displayName(chinese: Boolean): String {
    return pick(chinese, nameZh, nameEn)
}

internal fun HkAcademyClassModel.displayDescription(chinese: Boolean): String {
    return pick(chinese, descriptionZh, descriptionEn)
}

// Prefers the text in the chosen language, falling back to the other one when it is blank.
private fun pick(chinese: Boolean, zh: String?, en: String?): String {
    val preferred = if (chinese) zh else en
    val fallback = if (chinese) en else zh
    return preferred?.takeIf { it.isNotBlank() } ?: fallback?.takeIf { it.isNotBlank() } ?: ""
}

internal fun HkAcademyClassModel.durationText(context: Context): String? {
    // A null, zero or negative duration yields null, so no hour text is shown.
    val minutes = durationMinutes?.takeIf { it > 0 } ?: return null
    // Rounds to one decimal, half up, then drops trailing zeros: 90 minutes gives "1.5", 100 gives
    // "1.7", and 600 gives "10" rather than "1E+1".
    val hours = BigDecimal(minutes)
        .divide(BigDecimal(MINUTES_PER_HOUR), 1, RoundingMode.HALF_UP)
        .stripTrailingZeros()
        .toPlainString()
    return context.getString(com.lorvara.assets.R.string.text_hour, hours)
}

internal fun Context.perPersonText(item: HkAcademyClassModel, amount: BigDecimal): String {
    return getString(
        com.lorvara.assets.R.string.academyPricePerPerson,
        item.currency?.takeIf { it.isNotBlank() } ?: DEFAULT_CURRENCY,
        amount.stripTrailingZeros().toPlainString(),
    )
}

fun HkAcademyClassModel.applyUrl(): String? {
    // Returns only a trimmed http or https URL, in any letter case; any other value yields null.
    val url = purchaseUrl?.trim() ?: return null
    return url.takeIf { it.startsWith("https://", ignoreCase = true) || it.startsWith(
        "http://",
        ignoreCase = true
    ) }
}

private const val MINUTES_PER_HOUR = 60

fun ItemHkDashboardAcademySessionBinding.bindSession(session: HkAcademySessionModel) {
    hkDashboardAcademySessionDate.text = session.date.orEmpty()
    // If the start or end time is missing, the other is shown alone without a dash.
    hkDashboardAcademySessionTime.text = listOfNotNull(session.time, session.endTime)
        .joinToString(separator = "\u2013")
    hkDashboardAcademySessionLocation.text = session.locationZh.orEmpty()
}
