package com.lorvara.bike.core.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs

object VNMoneyFormatter {

    /**
     * Groups by three and keeps at most two decimals. With vi-VN symbols the group mark is "." and
     * the decimal mark is ",".
     */
    private const val PATTERN = "#,##0.##"

    /**
     * Format with Vietnamese Đồng symbol.
     * Examples:
     *  - 1234567.0 -> "1.234.567₫"
     *  - 1234.56   -> "1.234,56₫"
     */
    @JvmStatic
    fun format(amount: Double): String {
        return formatWithoutSymbol(amount) + "\u20ab"
    }

    /**
     * Safe parse String number (en-US style input like "1234.5") rồi format.
     * Trả về "--" nếu không parse được.
     */
    @JvmStatic
    fun format(amount: String?): String {
        // Input must use "." for decimals, so "1.234" parses as 1.234, not 1234.
        val value = amount?.toDoubleOrNull() ?: return "--"
        return format(value)
    }

    /** Format when you already have Int. */
    @JvmStatic
    fun formatInt(amount: Int): String = format(amount.toDouble())

    /** Format để render có dấu âm. */
    @JvmStatic
    fun formatSigned(amount: Double, negative: Boolean = false): String {
        // The sign comes only from the negative flag. A negative amount without it prints
        // unsigned.
        val s = format(abs(amount))
        return if (negative) "-$s" else s
    }

    /**
     * Format không kèm symbol, tối đa 2 chữ số thập phân.
     */
    @JvmStatic
    fun formatWithoutSymbol(amount: Double): String {
        val symbols = DecimalFormatSymbols(Locale("vi", "VN"))
        return DecimalFormat(PATTERN, symbols).format(amount)
    }

    /**
     * Format không kèm symbol với đúng [fractionDigits] chữ số thập phân.
     */
    @JvmStatic
    fun formatWithoutSymbol(amount: Double, fractionDigits: Int): String {
        // A negative count throws IllegalArgumentException.
        require(fractionDigits >= 0)
        val symbols = DecimalFormatSymbols(Locale("vi", "VN"))
        val local = DecimalFormat(PATTERN, symbols).apply {
            // Pads or rounds to exactly this many digits, for example (1234.5, 2) gives
            // "1.234,50".
            minimumFractionDigits = fractionDigits
            maximumFractionDigits = fractionDigits
        }
        return local.format(amount)
    }
}
