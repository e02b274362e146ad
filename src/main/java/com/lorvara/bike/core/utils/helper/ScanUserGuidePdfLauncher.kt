/*
 * Chooses a language-specific user guide PDF URL and either returns it or opens it in an external
 * app. selectedLanguageTag builds a lowercase tag from the language and country saved in shared
 * preferences. resolveUrl maps that tag to the English URL, the Simplified Chinese URL or a
 * fallback URL. openPdf resolves the URL, checks whether any installed app handles PDFs, and
 * starts a VIEW intent. If starting the activity fails, it shows a long error toast.
 */
package com.lorvara.bike.core.utils.helper

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.SharedPrefsUtils
import java.util.Locale

object ScanUserGuidePdfLauncher {

    @JvmStatic
    fun openUserGuidePdf(context: Context) {
        openPdf(
            context,
            en = "https://asset.bikeshare.example/downloads/pdf/app_user_guide_2026_en.pdf",
            zhCn = "https://asset.bikeshare.example/downloads/pdf/app_user_guide_2026_zh-cn.pdf",
            fallback = "https://asset.bikeshare.example/downloads/pdf/app_user_guide_2026.pdf"
        )
    }

    @JvmStatic
    fun openHarbourGoUserGuidePdf(context: Context) {
        openPdf(
            context,
            en = "https://asset.bikeshare.example/downloads/pdf/app_harbour_go_user_guide_2026_en.pdf",
            zhCn = "https://asset.bikeshare.example/downloads/pdf/app_harbour_go_user_guide_2026_zh-cn.pdf",
            fallback = "https://asset.bikeshare.example/downloads/pdf/app_harbour_go_user_guide_2026.pdf"
        )
    }

    @JvmStatic
    fun resolveUserGuideUrl(context: Context): String {
        return resolveUrl(
            context,
            en = "https://asset.bikeshare.example/downloads/pdf/app_user_guide_2026_en.pdf",
            zhCn = "https://asset.bikeshare.example/downloads/pdf/app_user_guide_2026_zh-cn.pdf",
            fallback = "https://asset.bikeshare.example/downloads/pdf/app_user_guide_2026.pdf"
        )
    }

    @JvmStatic
    fun resolveHarbourGoUserGuideUrl(context: Context): String {
        return resolveUrl(
            context,
            en = "https://asset.bikeshare.example/downloads/pdf/app_harbour_go_user_guide_2026_en.pdf",
            zhCn = "https://asset.bikeshare.example/downloads/pdf/app_harbour_go_user_guide_2026_zh-cn.pdf",
            fallback = "https://asset.bikeshare.example/downloads/pdf/app_harbour_go_user_guide_2026.pdf"
        )
    }

    /**
     * Examples: "en-us" gives en, "zh-cn" and "zh-hans" give zhCn, and "zh-tw", the default "zh"
     * and an empty tag give fallback.
     */
    private fun resolveUrl(
        context: Context,
        en: String,
        zhCn: String,
        fallback: String
    ): String {
        val tag = selectedLanguageTag(context)
        return when {
            // The "en-" prefix check keeps tags like "eng" out of the English branch.
            tag == "en" || tag.startsWith("en-") -> en
            tag == "zh-cn" || tag.startsWith("zh-cn-") || tag.startsWith("zh-hans") -> zhCn
            else -> fallback
        }
    }

    private fun openPdf(context: Context, en: String, zhCn: String, fallback: String) {
        val url = resolveUrl(context, en, zhCn, fallback)
        val uri = Uri.parse(url)
        try {
            val pm = context.packageManager
            val openIntent = Intent(Intent.ACTION_VIEW)
            val pdfIntent = Intent(Intent.ACTION_VIEW).apply { type = "application/pdf" }
            val canHandlePdf = pm.queryIntentActivities(pdfIntent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
            // With a PDF handler installed, the URI is sent with the PDF type. Otherwise it goes
            // out as plain data so an app such as a browser can take it.
            if (canHandlePdf) {
                openIntent.setDataAndType(uri, "application/pdf")
                // NEW_TASK is added only in the typed branch. The plain-data intent is started
                // without it.
                openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            } else {
                openIntent.data = uri
            }
            context.startActivity(openIntent)
        } catch (_: Exception) {
            Toast.makeText(
                context,
                context.getString(R.string.text_toast_error_cannot_open_pdf),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun selectedLanguageTag(context: Context): String {
        // The language defaults to "zh" when nothing is stored, and the country defaults to empty.
        val langCode = SharedPrefsUtils.getString(
            context,
            "com.lorvara.sharePrefs.locale.language",
            "zh"
        )
        val countryCode = SharedPrefsUtils.getString(
            context,
            "com.lorvara.sharePrefs.locale.country",
            ""
        )
        // Underscores become hyphens, so a stored "zh_Hans" becomes "zh-Hans" and later "zh-hans".
        var tag = langCode?.trim()?.replace('_', '-').orEmpty()
        val country = countryCode?.trim()?.replace('_', '-').orEmpty()
        // The country is appended only when it is non-empty: language "zh" with country "CN" gives
        // "zh-CN".
        if (!TextUtils.isEmpty(country)) {
            tag = String.format("%s-%s", tag, country)
        }
        // Lowercasing with Locale.ROOT gives the same result whatever the device locale is, which
        // the plain string comparisons in resolveUrl rely on.
        return tag.lowercase(Locale.ROOT)
    }
}
