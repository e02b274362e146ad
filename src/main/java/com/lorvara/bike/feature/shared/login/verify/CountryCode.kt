package com.lorvara.bike.feature.shared.login.verify

import android.content.Context
import android.telephony.TelephonyManager
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Data model representing a country with dial code
 * Uses libphonenumber library for comprehensive country data
 */
data class CountryCode(
    val countryCode: String,      // ISO country code (e.g., "US", "HK")
    val countryName: String,      // Display name (e.g., "United States", "Hong Kong")
    val dialCode: String,         // Dial code (e.g., "+1", "+852")
    val flagEmoji: String         // Flag emoji
) {
    companion object {
        private val phoneUtil = PhoneNumberUtil.getInstance()

        // Cache for supported countries (computed once)
        @Volatile
        private var cache: List<CountryCode>? = null

        /**
         * Preload country list in background
         */
        suspend fun preload() {
            // Cheap check on the caller's thread, so an already filled cache needs no dispatcher
            // switch.
            if (cache != null) return
            withContext(Dispatchers.Default) {
                // Checked again after the switch because another caller may have filled the cache
                // meanwhile. With no lock, two callers can still both compute, and the later
                // assignment replaces an equal list.
                if (cache == null) {
                    cache = computeAllCountries()
                }
            }
        }

        /**
         * Get all supported country codes using libphonenumber
         * This depends on the supported regions in libphonenumber library
         * Cached after first call
         */
        fun getAllCountries(): List<CountryCode> {
            // If preload has not finished, the list is computed on the calling thread.
            return cache ?: computeAllCountries().also { cache = it }
        }

        private fun computeAllCountries(): List<CountryCode> {
            return phoneUtil.supportedRegions
                .mapNotNull { regionCode ->
                    try {
                        val countryCode = phoneUtil.getCountryCodeForRegion(regionCode)
                        val countryName = Locale("", regionCode).displayCountry
                        // Regions with no display name in the current locale, or with dial code 0,
                        // are dropped.
                        if (countryName.isNotEmpty() && countryCode != 0) {
                            CountryCode(
                                countryCode = regionCode,
                                countryName = countryName,
                                dialCode = "+$countryCode",
                                flagEmoji = regionCodeToEmoji(regionCode)
                            )
                        } else null
                    } catch (e: Exception) {
                        null
                    }
                }
                .sortedBy { it.countryName }
        }

        /**
         * Get default country based on SIM country, falling back to device locale
         */
        fun getDefaultCountry(context: Context): CountryCode? {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // SIM ISO codes are lowercase and the list uses uppercase. If the fallback locale has
            // no country, the result is null.
            val networkCountry = telephonyManager?.simCountryIso?.uppercase()?.takeIf { it.isNotEmpty() }
                ?: Locale.getDefault().country

            return getAllCountries().find { it.countryCode == networkCountry }
        }

        /**
         * Find country by dial code
         */
        fun fromDialCode(dialCode: String): CountryCode? {
            // Several regions share a dial code. The first match in name order wins, so "+1" need
            // not give "US".
            return getAllCountries().find { it.dialCode == dialCode }
        }

        /**
         * Convert region code to flag emoji
         * Uses Regional Indicator Symbols (U+1F1E6 to U+1F1FF)
         * @param regionCode ISO 3166-1 alpha-2 region code (e.g., "US", "CN")
         * @return Flag emoji string
         */
        private fun regionCodeToEmoji(regionCode: String): String {
            // Maps each letter to a regional indicator: 'U' (0x55) becomes 0x1F1E6 + 0x14 =
            // 0x1F1FA, and "US" becomes two such symbols.
            return regionCode.uppercase()
                .map { char -> Character.toChars(0x1F1E6 - 0x41 + char.code) }
                .joinToString("") { String(it) }
        }

        /**
         * Validate phone number using libphonenumber
         */
        fun isValidNumber(phoneNumber: String, regionCode: String): Boolean {
            return try {
                // The region only applies to numbers written without a leading "+".
                val number = phoneUtil.parse(phoneNumber, regionCode)
                phoneUtil.isValidNumber(number)
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Format phone number using libphonenumber
         */
        fun formatNumber(phoneNumber: String, regionCode: String): String {
            return try {
                val number = phoneUtil.parse(phoneNumber, regionCode)
                phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
            } catch (e: Exception) {
                // Unparseable input is returned unchanged.
                phoneNumber
            }
        }
    }

    /**
     * Check if country matches search query
     */
    fun matchesQuery(query: String): Boolean {
        val lowerQuery = query.lowercase()
        return countryName.lowercase().contains(lowerQuery) ||
               countryCode.lowercase().contains(lowerQuery) ||
               dialCode.contains(query)
    }
}
