/*
 * Builds the web addresses the bike-share app opens for help, policy, fee, map-legend, cycling and
 * user-guide pages, and opens a given address in an external view. Most public builders pass a
 * path, query parameters and an optional anchor to buildLocalizedUrl, which prefixes a locale
 * segment derived from the persisted language and region. The Vietnam builders instead map the
 * current language tag through their own resolvers, and several assemble the query string by hand
 * with encodeQueryParam rather than Uri.Builder. The object holds only constants, so every call
 * rereads the locale settings from LocaleHelper.
 */
package com.lorvara.bike.core.utils.helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lorvara.bike.core.utils.LocaleHelper
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import timber.log.Timber

object LocoWebUrlHelper {
    /**
     * Fixed Vietnam addresses; the terms, website, payment-policy and privacy getters return them
     * unchanged, while the FAQ one gets a query string appended in buildVnFaqUrl.
     */
    private const val VN_WEBSITE_URL = "https://vn.bikeshare.example/"
    private const val VN_TERMS_URL = "https://vn.bikeshare.example/terms-and-conditions"
    private const val VN_PAYMENT_POLICY_URL = "https://vn.bikeshare.example/payment-policy"
    private const val VN_FAQ_URL = "https://vn.bikeshare.example/faq"
    private const val VN_PRIVACY_URL = "https://vn.bikeshare.example/privacy-policy"

    /**
     * Fragment names appended after '#'; both URL assemblers drop any anchor that is blank, so a
     * blank constant yields no fragment at all.
     */
    private const val ANCHOR_TNC = ""
    private const val ANCHOR_PRIVACY = "privacy"
    private const val ANCHOR_DEPOSIT = "deposit"
    private const val ANCHOR_COUPON = "coupon"
    private const val ANCHOR_CREDIT = "credit"
    private const val ANCHOR_RESTRICTION_AREA = "restriction-area"

    /**
     * Query keys shared by the builders; buildFeeUrl writes its user key as a literal instead of
     * PARAM_USER_ID, so its key spelling differs from buildVnEbikeFeeUrl's.
     */
    private const val PARAM_IN_APP = "inapp"
    private const val PARAM_BRAND = "brand"
    private const val PARAM_QR_CODE = "qrcode"
    private const val PARAM_BIKE_ID = "bikeId"
    private const val PARAM_USER_ID = "userid"
    private const val PARAM_LANG = "lang"

    /**
     * Path segments placed after the locale segment; LOCO_PATH_VN_EBIKE_FEE is used only by the
     * hand-built Vietnam e-bike fee address.
     */
    private const val BRAND_HARBOUR_GO = ""
    private const val LOCO_PATH_ISAC_FEE = ""
    private const val LOCO_PATH_ISAC_RENTAL_DETAIL = "wvc/isac/rental-detail"
    private const val LOCO_PATH_VN_EBIKE_FEE = "ebike/fee"
    private const val HK_DEFAULT_LANG = ""

    @JvmStatic
    fun buildFaqUrl(context: Context): String {
        return buildLocalizedUrl(
            context,
            path = "",
            queryParams = linkedMapOf(PARAM_IN_APP to "1")
        )
    }

    @JvmStatic
    fun buildVnFaqUrl(context: Context): String {
        // Delegates to the String overload so the tag-to-language mapping can be exercised without
        // a Context.
        return buildVnFaqUrl(LocaleHelper.getCurrentLanguageTag(context))
    }

    @JvmStatic
    fun buildTermsUrl(context: Context): String {
        return buildLocalizedUrl(
            context,
            path = "",
            queryParams = linkedMapOf(PARAM_IN_APP to "1"),
            anchor = ANCHOR_TNC
        )
    }

    @JvmStatic
    fun buildVnTermsUrl(): String = VN_TERMS_URL

    @JvmStatic
    fun buildVnWebsiteUrl(): String = VN_WEBSITE_URL

    @JvmStatic
    fun buildVnPaymentPolicyUrl(): String = VN_PAYMENT_POLICY_URL

    @JvmStatic
    fun buildBupaTncUrl(context: Context): String {
        return buildLocalizedUrl(
            context,
            path = "",
            queryParams = linkedMapOf(PARAM_IN_APP to "1")
        )
    }

    @JvmStatic
    fun buildAeonTncUrl(context: Context): String {
        return buildLocalizedUrl(
            context,
            path = "",
            queryParams = linkedMapOf(PARAM_IN_APP to "1")
        )
    }

    @JvmStatic
    fun buildAeonPromoCtaUrl(context: Context): String {
        // Lowercasing with Locale.US keeps the comparison independent of the device locale's
        // casing rules; any value not matching the comparison gets the second fixed partner page.
        val persistedLocale = LocaleHelper.getPersistedLocale(context).lowercase(Locale.US)
        return if (persistedLocale == "") {
            "https://www.partner-store.example/tc/privilege/promotion_waku_lcwaku_0926.html"
        } else {
            "https://www.partner-store.example/en/privilege/promotion_waku_lcwaku_0926.html"
        }
    }

    @JvmStatic
    fun buildBupaPromoCtaUrl(rawUrl: String?): String? {
        return resolveBupaPromoCtaUrl(rawUrl)
    }

    @JvmStatic
    fun buildPrivacyUrl(context: Context): String {
        return buildLocalizedUrl(
            context,
            path = "",
            queryParams = linkedMapOf(PARAM_IN_APP to "1"),
            anchor = ANCHOR_PRIVACY
        )
    }

    @JvmStatic
    fun buildVnPrivacyUrl(): String = VN_PRIVACY_URL

    @JvmStatic
    fun buildCyclingTipsUrl(context: Context): String {
        return buildLocalizedUrl(
            context,
            path = "bike/cycling-tips",
            queryParams = linkedMapOf(PARAM_IN_APP to "1")
        )
    }

    @JvmStatic
    fun buildVnCyclingTipsUrl(context: Context): String {
        // Uses the explicit-segment overload, so the persisted-locale resolver is bypassed and the
        // segment comes from the current language tag instead.
        return buildLocalizedUrl(
            localeSegment = resolveVnCyclingTipsLocaleSegment(LocaleHelper.getCurrentLanguageTag(context)),
            path = "bike/cycling-tips",
            queryParams = linkedMapOf(PARAM_IN_APP to "1")
        )
    }

    @JvmStatic
    fun buildHkCyclingMapUrl(context: Context): String {
        // When no language is persisted the segment is null, and orEmpty still emits the lang
        // parameter, just with an empty value.
        val lang = resolveLocaleSegment(context).orEmpty()
        // Uri.Builder percent-encodes both values and keeps append order, so lang always precedes
        // inapp.
        return Uri.parse("https://bikeshare.example/hong-kong-cycling-map/")
            .buildUpon()
            .appendQueryParameter(PARAM_LANG, lang)
            .appendQueryParameter(PARAM_IN_APP, "1")
            .build()
            .toString()
    }

    @JvmStatic
    fun buildUserProtocolUrl(context: Context): String {
        return buildLocalizedUrl(
            context,
            path = "",
            queryParams = linkedMapOf(PARAM_IN_APP to "1"),
            anchor = ANCHOR_TNC
        )
    }

    @JvmStatic
    fun buildDepositProtocolUrl(context: Context): String {
        return buildLocalizedUrl(
            context,
            path = "",
            queryParams = linkedMapOf(PARAM_IN_APP to "1"),
            anchor = ANCHOR_DEPOSIT
        )
    }

    @JvmStatic
    fun buildRechargeProtocolUrl(context: Context): String {
        // Uses the same path and anchor as buildDepositProtocolUrl, so for the same locale both
        // return identical strings.
        return buildLocalizedUrl(
            context,
            path = "",
            queryParams = linkedMapOf(PARAM_IN_APP to "1"),
            anchor = ANCHOR_DEPOSIT
        )
    }

    @JvmStatic
    fun buildCouponProtocolUrl(context: Context): String {
        return buildLocalizedUrl(
            context,
            path = "",
            queryParams = linkedMapOf(PARAM_IN_APP to "1"),
            anchor = ANCHOR_COUPON
        )
    }

    @JvmStatic
    fun buildCreditFaqUrl(context: Context): String {
        return buildLocalizedUrl(
            context,
            path = "",
            queryParams = linkedMapOf(PARAM_IN_APP to "1"),
            anchor = ANCHOR_CREDIT
        )
    }

    @JvmStatic
    fun buildMapLegendsUrl(context: Context): String {
        // Plain legends page: no brand parameter, with the restriction-area fragment.
        return buildMapLegendsUrlInternal(context, brand = null, anchor = ANCHOR_RESTRICTION_AREA)
    }

    @JvmStatic
    fun buildHarbourGoMapLegendsUrl(context: Context): String {
        // Passes the brand constant with no fragment; the brand key is added only if that constant
        // is not blank.
        return buildMapLegendsUrlInternal(context, brand = BRAND_HARBOUR_GO, anchor = null)
    }

    @JvmStatic
    @JvmOverloads
    fun buildFeeUrl(
        context: Context,
        userId: String,
        bikeId: String? = null
    ): String {
        // linkedMapOf keeps insertion order, so the query reads userId, inapp, then bikeId; userId
        // "u1" with bikeId "b 2" gives "?userId=u1&inapp=1&bikeId=b%202".
        val queryParams = linkedMapOf(
            "userId" to userId,
            PARAM_IN_APP to "1"
        )
        // A null or whitespace-only bikeId such as "  " is left out entirely rather than sent
        // empty.
        if (!bikeId.isNullOrBlank()) {
            queryParams[PARAM_BIKE_ID] = bikeId
        }
        return buildLocalizedUrl(
            context,
            path = "",
            queryParams = queryParams
        )
    }

    @JvmStatic
    @JvmOverloads
    fun buildVnEbikeFeeUrl(
        context: Context,
        userId: String,
        bikeId: String? = null
    ): String {
        // @JvmOverloads also gives Java callers a two-argument form that passes a null bikeId.
        return buildVnEbikeFeeUrl(
            languageTag = LocaleHelper.getCurrentLanguageTag(context),
            userId = userId,
            bikeId = bikeId
        )
    }

    @JvmStatic
    fun buildIsacFeeUrl(context: Context): String {
        return buildLocalizedUrl(
            context,
            path = LOCO_PATH_ISAC_FEE,
            queryParams = linkedMapOf(PARAM_IN_APP to "1")
        )
    }

    @JvmStatic
    fun buildIsacRentalDetailUrl(context: Context, qrCodeId: String): String {
        // Unlike the sibling builders this adds no inapp flag; the QR code id is the only query
        // value and Uri.Builder encodes it.
        return buildLocalizedUrl(
            context,
            path = LOCO_PATH_ISAC_RENTAL_DETAIL,
            queryParams = linkedMapOf(PARAM_QR_CODE to qrCodeId)
        )
    }

    @JvmStatic
    fun buildVnIsacFeeUrl(context: Context): String {
        // The segment comes from the current language tag through the Vietnam fee resolver, not
        // from the persisted language and region.
        return buildLocalizedUrl(
            localeSegment = resolveVnIsacFeeLocaleSegment(context),
            path = LOCO_PATH_ISAC_FEE,
            queryParams = linkedMapOf(PARAM_IN_APP to "1")
        )
    }

    @JvmStatic
    fun buildVnIsacRentalDetailUrl(context: Context, qrCodeId: String): String {
        return buildLocalizedUrl(
            localeSegment = resolveVnIsacRentalDetailLocaleSegment(context),
            path = LOCO_PATH_ISAC_RENTAL_DETAIL,
            queryParams = linkedMapOf(PARAM_QR_CODE to qrCodeId)
        )
    }

    @JvmStatic
    fun buildVnEbikeUserGuidePdfUrl(context: Context): String {
        // The PDF is chosen by language-tag prefix in resolveVnUserGuidePdfUrl.
        return resolveVnEbikeUserGuidePdfUrl(LocaleHelper.getCurrentLanguageTag(context))
    }

    @JvmStatic
    fun buildVnIsacUserGuidePdfUrl(context: Context): String {
        return resolveVnIsacUserGuidePdfUrl(LocaleHelper.getCurrentLanguageTag(context))
    }

    /**
     * Maps the persisted language and region to the locale path segment of the website,
     * or null when no language has been persisted.
     */
    @JvmStatic
    fun resolveLocaleSegment(context: Context): String? {
        // Language is lowercased and region uppercased with Locale.US, so the comparisons below
        // match regardless of stored case.
        val language = LocaleHelper.getPersistedLocale(context).lowercase(Locale.US)
        val region = LocaleHelper.getPersistedRegion(context).uppercase(Locale.US)
        return when {
            // A blank persisted language yields null, which the URL assembler turns into an
            // address without any locale segment.
            language.isBlank() -> null
            language == "" -> ""
            language == "" -> ""
            language == "" -> {
                if (region == "") "" else ""
            }
            else -> ""
        }
    }

    @JvmStatic
    fun resolveHkLegacyCouponLangParam(context: Context): String {
        // Unlike resolveLocaleSegment this never returns null; every language value, blank
        // included, is mapped by the when and its else branch.
        val language = LocaleHelper.getPersistedLocale(context).lowercase(Locale.US)
        val region = LocaleHelper.getPersistedRegion(context).uppercase(Locale.US)
        return when (language) {
            "" -> ""
            "" -> ""
            "" -> if (region == "") "" else ""
            else -> ""
        }
    }

    @JvmStatic
    fun buildLocalizedUrl(
        context: Context,
        path: String,
        queryParams: Map<String, String> = emptyMap(),
        anchor: String? = null
    ): String {
        // Public entry point: resolves the segment from the persisted settings, then hands off to
        // the segment-based overload.
        return buildLocalizedUrl(resolveLocaleSegment(context), path, queryParams, anchor)
    }

    private fun buildLocalizedUrl(
        localeSegment: String?,
        path: String,
        queryParams: Map<String, String> = emptyMap(),
        anchor: String? = null
    ): String {
        val normalizedPath = path.trimStart(*charArrayOf())
        // Only a null segment omits the segment; any non-null segment is placed between slashes
        // ahead of the path.
        val baseUri = if (localeSegment == null) {
            Uri.parse("https://bikeshare.example/$normalizedPath")
        } else {
            Uri.parse("https://bikeshare.example/$localeSegment/$normalizedPath")
        }

        val uriBuilder = baseUri.buildUpon()
        // Entries with blank keys are skipped, but empty values are still appended; Uri.Builder
        // handles percent-encoding of keys and values.
        queryParams.forEach { (key, value) ->
            if (key.isNotBlank()) {
                uriBuilder.appendQueryParameter(key, value)
            }
        }

        val encodedUrl = uriBuilder.build().toString()
        // The fragment is attached after encoding, so it is not escaped, and a leading '#' is
        // stripped; "privacy" and "#privacy" both end the address with "?inapp=1#privacy".
        return if (anchor.isNullOrBlank()) encodedUrl else "$encodedUrl#${anchor.removePrefix("#")}"
    }

    internal fun buildVnFaqUrl(languageTag: String): String {
        // Assembled by hand: fixed address, '?', then lang and inapp in that order; only values
        // pass through encodeQueryParam, keys are written as-is.
        return buildString {
            append(VN_FAQ_URL)
            append('?')
            append(
                linkedMapOf(
                    PARAM_LANG to resolveVnFaqLangParam(languageTag),
                    PARAM_IN_APP to "1"
                ).entries.joinToString("&") { (key, value) ->
                    "$key=${encodeQueryParam(value)}"
                }
            )
        }
    }

    internal fun resolveVnFaqLangParam(languageTag: String): String {
        // The prefixes are tested in order and the first match wins; any tag matching neither
        // falls to the else value.
        val normalizedTag = languageTag.lowercase(Locale.US)
        return when {
            normalizedTag.startsWith("") -> ""
            normalizedTag.startsWith("") -> ""
            else -> ""
        }
    }

    internal fun resolveVnCyclingTipsLocaleSegment(languageTag: String): String {
        val normalizedTag = languageTag.lowercase(Locale.US)
        // Matches the whole lowercased tag exactly rather than by prefix, so a tag carrying extra
        // subtags beyond the listed ones falls to the else segment.
        return when (normalizedTag) {
            "", "", "" -> ""
            "", "" -> ""
            "", "", "" -> ""
            else -> ""
        }
    }

    internal fun resolveBupaPromoCtaUrl(rawUrl: String?): String? {
        // Trim first, then turn an empty result into null, so callers get either a non-blank
        // address or null.
        return rawUrl
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
    }

    internal fun buildVnEbikeFeeUrl(
        languageTag: String,
        userId: String,
        bikeId: String? = null
    ): String {
        val localeSegment = resolveVnEbikeFeeLocaleSegment(languageTag)
        // Query order is userid, then bikeId when non-blank, then inapp; userId "a b" with no
        // bikeId gives "?userid=a%20b&inapp=1".
        val queryParams = linkedMapOf(PARAM_USER_ID to userId)
        if (!bikeId.isNullOrBlank()) {
            queryParams[PARAM_BIKE_ID] = bikeId
        }
        queryParams[PARAM_IN_APP] = "1"

        return buildString {
            // The resolver never returns null, so the segment is always written between the host
            // slash and the fee path.
            append("https://bikeshare.example/")
            append(localeSegment)
            append('/')
            append(LOCO_PATH_VN_EBIKE_FEE)
            append('?')
            append(
                queryParams.entries.joinToString("&") { (key, value) ->
                    "$key=${encodeQueryParam(value)}"
                }
            )
        }
    }

    internal fun resolveVnEbikeUserGuidePdfUrl(languageTag: String): String {
        // Supplies the three fixed e-bike PDFs; the shared helper picks one by the tag's prefix.
        return resolveVnUserGuidePdfUrl(
            languageTag = languageTag,
            vi = "https://asset.bikeshare.example/downloads/pdf/app_ebike_user_guide_2026_vi-vn.pdf",
            zh = "https://asset.bikeshare.example/downloads/pdf/app_ebike_user_guide_2026_zh-vn.pdf",
            en = "https://asset.bikeshare.example/downloads/pdf/app_ebike_user_guide_2026_en-vn.pdf"
        )
    }

    internal fun resolveVnIsacUserGuidePdfUrl(languageTag: String): String {
        return resolveVnUserGuidePdfUrl(
            languageTag = languageTag,
            vi = "https://asset.bikeshare.example/downloads/pdf/app_isac_user_guide_2026_vi-vn.pdf",
            zh = "https://asset.bikeshare.example/downloads/pdf/app_isac_user_guide_2026_zh-vn.pdf",
            en = "https://asset.bikeshare.example/downloads/pdf/app_isac_user_guide_2026_en-vn.pdf"
        )
    }

    internal fun resolveVnEbikeFeeLocaleSegment(languageTag: String): String {
        val normalizedTag = languageTag.lowercase(Locale.US)
        // Exact whole-tag match as in the cycling-tips resolver; unlisted tags take the else
        // segment.
        return when (normalizedTag) {
            "", "", "" -> ""
            "", "" -> ""
            "", "", "" -> ""
            else -> ""
        }
    }

    internal fun resolveVnIsacFeeLocaleSegment(languageTag: String): String {
        val normalizedTag = languageTag.lowercase(Locale.US)
        // Same exact-match mapping pattern; kept separate so the ISAC fee page can map tags
        // independently of the other pages.
        return when (normalizedTag) {
            "", "", "" -> ""
            "", "" -> ""
            "", "", "" -> ""
            else -> ""
        }
    }

    /**
     * Private Context overload; Kotlin selects it over the String version by parameter type.
     */
    private fun resolveVnIsacFeeLocaleSegment(context: Context): String {
        return resolveVnIsacFeeLocaleSegment(LocaleHelper.getCurrentLanguageTag(context))
    }

    internal fun resolveVnIsacRentalDetailLocaleSegment(languageTag: String): String {
        val normalizedTag = languageTag.lowercase(Locale.US)
        // Exact whole-tag match for the rental-detail page; unlisted tags take the else segment.
        return when (normalizedTag) {
            "", "", "" -> ""
            "", "" -> ""
            "", "", "" -> ""
            else -> ""
        }
    }

    private fun resolveVnIsacRentalDetailLocaleSegment(context: Context): String {
        return resolveVnIsacRentalDetailLocaleSegment(LocaleHelper.getCurrentLanguageTag(context))
    }

    private fun buildMapLegendsUrlInternal(
        context: Context,
        brand: String?,
        anchor: String?
    ): String {
        // Resolves the segment from the persisted language and region before assembling the
        // legends address.
        return buildMapLegendsUrlInternal(
            localeSegment = resolveLocaleSegment(context),
            brand = brand,
            anchor = anchor
        )
    }

    internal fun buildMapLegendsUrlInternal(
        localeSegment: String?,
        brand: String?,
        anchor: String?
    ): String {
        // inapp is always first; brand follows only when non-blank, as in "?inapp=1&brand=…".
        val queryParams = linkedMapOf(PARAM_IN_APP to "1")
        if (!brand.isNullOrBlank()) {
            queryParams[PARAM_BRAND] = brand
        }
        return buildString {
            val normalizedPath = "bike/map-legends".trimStart(*charArrayOf())
            append("https://bikeshare.example/")
            // Unlike buildLocalizedUrl, a blank segment is skipped here as well as a null one, so
            // no empty path segment is written.
            if (!localeSegment.isNullOrBlank()) {
                append(localeSegment)
                append('/')
            }
            append(normalizedPath)
            append('?')
            append(
                queryParams.entries.joinToString("&") { (key, value) ->
                    "$key=${encodeQueryParam(value)}"
                }
            )
            // The fragment is appended raw after the query, with any leading '#' removed so it is
            // never doubled.
            if (!anchor.isNullOrBlank()) {
                append('#')
                append(anchor.removePrefix("#"))
            }
        }
    }

    // URL-encodes a query value, encoding spaces as %20 instead of '+'.
    private fun encodeQueryParam(value: String): String {
        // URLEncoder form-encodes, turning spaces into '+' and a literal '+' into %2B, so
        // replacing '+' touches only former spaces: "a b+c" becomes "a+b%2Bc" and then
        // "a%20b%2Bc".
        return URLEncoder.encode(value, StandardCharsets.UTF_8.name())
            .replace("+", "%20")
    }

    /**
     * Opens [url] outside the app. No Custom Tabs library is bundled, so both Custom Tabs options
     * resolve to the system browser view; a device without a browser only logs.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun openUrl(
        context: Context,
        url: String,
        useCustomTabs: Boolean = false,
        fallbackToCustomTabs: Boolean = false,
    ) {
        // A plain ACTION_VIEW intent; the two Custom Tabs flags are accepted but do not influence
        // it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
        // startActivity throw, so the flag is added only in that case.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "LocoWebUrlHelper: no activity to open %s", url)
        }
    }

    private fun resolveVnUserGuidePdfUrl(
        languageTag: String,
        vi: String,
        zh: String,
        en: String
    ): String {
        // Prefixes are checked in order, Vietnamese first, then Chinese; every other tag, blank
        // included, gets the English PDF.
        val normalizedTag = languageTag.lowercase(Locale.US)
        return when {
            normalizedTag.startsWith("") -> vi
            normalizedTag.startsWith("") -> zh
            else -> en
        }
    }
}
