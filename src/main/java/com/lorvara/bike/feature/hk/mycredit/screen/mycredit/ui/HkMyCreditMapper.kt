/*
 * Turns a credit score and a list of consume records into the flat row list the credit screen
 * shows. Rows come out as one header, then records with no parseable date, then a month header and
 * records for each month, newest month first, and an optional load-more footer last. Months are
 * worked out in the device's default time zone. Credit values and dates are formatted into display
 * strings on the way.
 */
package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui

import com.lorvara.bike.core.model.mycredit.ConsumeDetailItemModel
import com.lorvara.bike.core.utils.DateUtils
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.model.HkMyCreditRowUi
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object HkMyCreditMapper {

    /**
     * A zero or positive whole number gets an explicit plus sign, so "5" and "0" become "+5" and
     * "+0", and "-3" stays "-3". Blank or null input gives an empty string, and trimmed text that
     * is not a number, such as "abc", is returned unchanged.
     */
    fun formatCredit(raw: String?): String {
        val trimmed = raw?.trim().orEmpty()
        if (trimmed.isEmpty()) return ""
        val value = trimmed.toIntOrNull() ?: trimmed.removePrefix("+").toIntOrNull()
            ?: return trimmed
        return if (value >= 0) "+$value" else value.toString()
    }

    fun formatDate(timeEnd: String?): String {
        if (timeEnd.isNullOrBlank()) return ""
        // Returns an empty string for a value DateUtils cannot parse, instead of passing that
        // value on to formatUtcToLocal.
        if (DateUtils.parseUtcDate(timeEnd) == null) return ""
        return DateUtils.formatUtcToLocal(timeEnd)
    }

    fun monthGroup(timeEnd: String?): MonthGroup? {
        val date = DateUtils.parseUtcDate(timeEnd) ?: return null
        val calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.US).apply {
            time = date
        }
        val year = calendar.get(Calendar.YEAR)
        // Calendar months start at 0, so one is added to get 1 to 12.
        val month = calendar.get(Calendar.MONTH) + 1
        return MonthGroup(
            sortKey = year * 12 + month,
            label = String.format(Locale.US, "%02d/%04d", month, year),
        )
    }

    fun toRows(
        creditScore: Int,
        records: List<ConsumeDetailItemModel>,
        appending: Boolean = false,
    ): List<HkMyCreditRowUi> {
        val rows = ArrayList<HkMyCreditRowUi>(records.size + 8)
        rows += HkMyCreditRowUi.Header(creditScore)
        // Records sharing a sort key go into one bucket in input order, so records keep their
        // original relative order within each month.
        val buckets = linkedMapOf<Int, MonthBucket>()
        val undated = ArrayList<IndexedRecord>()
        records.forEachIndexed { index, item ->
            val group = monthGroup(item.timeEnd)
            if (group == null) {
                undated += IndexedRecord(index, item)
            } else {
                buckets.getOrPut(group.sortKey) { MonthBucket(group.sortKey, group.label) }
                    .items += IndexedRecord(index, item)
            }
        }
        // Records without a parseable date come first, then months from newest to oldest.
        undated.forEach { rows += it.toDetail() }
        buckets.values
            .sortedByDescending { it.sortKey }
            .forEach { bucket ->
                rows += HkMyCreditRowUi.MonthHeader(bucket.label)
                bucket.items.forEach { rows += it.toDetail() }
            }
        if (appending) rows += HkMyCreditRowUi.LoadMore
        return rows
    }

    private fun IndexedRecord.toDetail(): HkMyCreditRowUi.Detail {
        // The input index is part of the id, so two records with the same ride ids, time and value
        // still get different ids.
        val id = listOf(index.toString(), item.rideIds.orEmpty(), item.timeEnd.orEmpty(), item.creditValue.orEmpty())
            .joinToString("|")
        return HkMyCreditRowUi.Detail(
            id,
            formatDate(item.timeEnd),
            formatCredit(item.creditValue),
        )
    }

    data class MonthGroup(val sortKey: Int, val label: String)

    private data class IndexedRecord(val index: Int, val item: ConsumeDetailItemModel)

    private class MonthBucket(
        val sortKey: Int,
        val label: String,
        val items: MutableList<IndexedRecord> = ArrayList(),
    )
}
