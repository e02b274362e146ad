package com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Formats dates and amounts into display strings for the detail screen.
 * Missing values render as an empty string.
 */
class HkShoppingDetailFormatter(
    locale: Locale,
    zone: TimeZone = TimeZone.getDefault(),
) {
    /**
     * SimpleDateFormat keeps mutable state, so each instance of this formatter should be used from
     * a single thread.
     */
    private val paymentDateFormat = SimpleDateFormat(PAYMENT_PATTERN, locale).apply { timeZone = zone }

    private val deliveryDateFormat = SimpleDateFormat(DELIVERY_PATTERN, locale).apply { timeZone = zone }

    fun paymentDate(date: Date?): String = date?.let(paymentDateFormat::format).orEmpty()

    fun deliveryDate(date: Date?): String = date?.let(deliveryDateFormat::format).orEmpty()

    /**
     * This relies on Double's toString with no rounding or grouping. For example, 40.0 renders
     * "$40.0" and 12.5 renders "$12.5".
     */
    fun amount(value: Double?): String = value?.let { "\$$it" }.orEmpty()

    /** Discount lines render with a leading minus sign, e.g. `$-40.0`. */
    fun discountAmount(value: Double?): String = value?.let { "\$-$it" }.orEmpty()

    companion object {
        const val PAYMENT_PATTERN = "yyyy年MM月dd日 HH:mm"
        const val DELIVERY_PATTERN = "yyyy年MM月dd日"
    }
}
