package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui

import android.content.Context
import com.lorvara.assets.R
import com.lorvara.bike.core.model.academy.HkAcademyClassModel
import com.lorvara.bike.core.model.academy.HkAcademySessionModel
import com.lorvara.bike.feature.hk.dashboard.databinding.ItemHkDashboardAcademySessionBinding
import java.math.BigDecimal
import java.math.RoundingMode

private const val DEFAULT_CURRENCY = "HKD"

fun Context.prefersChinese(): Boolean {
    return resources.configuration.locales[0].language == "zh"
}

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
    return context.getString(R.string.text_hour, hours)
}

internal fun Context.perPersonText(item: HkAcademyClassModel, amount: BigDecimal): String {
    return getString(
        R.string.academyPricePerPerson,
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

fun bindSession(binding: ItemHkDashboardAcademySessionBinding, session: HkAcademySessionModel) {
    binding.hkDashboardAcademySessionDate.text = session.date.orEmpty()
    // If the start or end time is missing, the other is shown alone without a dash.
    binding.hkDashboardAcademySessionTime.text = listOfNotNull(session.time, session.endTime)
        .joinToString(separator = "\u2013")
    binding.hkDashboardAcademySessionLocation.text = session.locationZh.orEmpty()
}
