package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.feature.hk.bookinglist.R
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.reflect.Type
import javax.inject.Inject

/**
 * Raw-backed status label source for HK booking detail.
 * The localized context resolves the active locale, then each dictionary is read
 * from the raw resources via `openRawResource` and parsed with Gson.
 *
 * The three dictionaries are loaded lazily on first lookup so they are parsed
 * at most once. All lookups are exact-match on the given value; they return `""`
 * for null or unknown values.
 */
class HkBookingDetailStatusLabelSource
    @Inject
    constructor(
        @ApplicationContext context: Context,
    ) : HkBookingDetailStatusLabels {
        // The locale is resolved once here, so labels follow the locale that was active when this
        // instance was created.
        private val resources = LocaleHelper.getLocalizedContext(context).resources
        private val gson: Gson = Gson()
        private val mapType: Type = object : TypeToken<Map<String, String>>() {}.type

        // Kotlin's default lazy is synchronized, so concurrent first lookups still parse each file
        // only once.
        private val booking: Map<String, String> by lazy { load(R.raw.hk_booking_detail_booking_status) }
        private val billing: Map<String, String> by lazy { load(R.raw.hk_booking_detail_billing_status) }
        private val rebate: Map<String, String> by lazy { load(R.raw.hk_booking_detail_rebate_status) }

        override fun bookingStatus(status: String?): String = status?.let { booking[it] }.orEmpty()

        override fun billingStatus(status: String?): String = status?.let { billing[it] }.orEmpty()

        override fun rebateStatus(status: String?): String = status?.let { rebate[it] }.orEmpty()

        /**
         * Reads a raw dictionary resource and parses it into a value->label map.
         * A null parse result yields an empty map.
         */
        private fun load(rawId: Int): Map<String, String> {
            // use closes the resource stream even if reading fails.
            val json = resources.openRawResource(rawId).bufferedReader().use { it.readText() }
            // Gson returns null for an empty document. Falling back to an empty map makes every
            // lookup return "" instead of failing.
            return gson.fromJson<Map<String, String>>(json, mapType) ?: emptyMap()
        }
    }
