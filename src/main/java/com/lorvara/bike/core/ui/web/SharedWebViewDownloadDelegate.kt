/*
 * Sends WebView downloads to an outside app through an ACTION_VIEW intent, typing it as PDF only
 * when the link looks like a PDF and some installed app can open PDFs.
 */
package com.lorvara.bike.core.ui.web

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebView

fun WebView.setPdfDownloadDelegate(activity: Activity) {
    setDownloadListener { url, _, _, mimeType, _ ->
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val uri = Uri.parse(url)
            // This is a substring test, so a URL like report.pdf?v=2 also matches; otherwise the
            // declared MIME type decides.
            if (url.contains(".pdf") || "application/pdf" == mimeType) {
                // Only tag the intent as PDF when some installed app can open PDFs
                val pm = activity.packageManager
                val openPdf = Intent(Intent.ACTION_VIEW).apply { type = "application/pdf" }
                val list = pm.queryIntentActivities(openPdf, PackageManager.MATCH_DEFAULT_ONLY)
                if (list.isNotEmpty()) {
                    intent.setDataAndType(uri, "application/pdf")
                } else {
                    intent.data = uri
                }
            } else {
                intent.data = uri
            }
            // NEW_TASK lets the viewer open outside this activity's task; any failure, such as no
            // app resolving the intent, is only printed.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
