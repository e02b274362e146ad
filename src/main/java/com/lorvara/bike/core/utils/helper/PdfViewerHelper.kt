/*
 * Opens a URL in an external app and reports whether an activity was started. It marks the URL as
 * a PDF only when an installed app can handle the PDF type. Otherwise it sends a plain VIEW intent
 * that any URL handler, such as a browser, can take.
 */
package com.lorvara.bike.core.utils.helper

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import timber.log.Timber

object PdfViewerHelper {

    @JvmStatic
    fun openExternalPdf(context: Context, url: String): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_VIEW)
            val uri = Uri.parse(url)

            val pm = context.packageManager
            val checkIntent = Intent(Intent.ACTION_VIEW).apply {
                type = "application/pdf"
            }

            // The probe intent has a MIME type but no data, so it only tests whether any app is
            // registered for PDFs.
            val hasViewer = pm.queryIntentActivities(checkIntent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
            if (hasViewer) {
                intent.setDataAndType(uri, "application/pdf")
            } else {
                intent.data = uri
            }

            // NEW_TASK lets the activity start from a non-activity context such as the application
            // context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            // Any exception, including ActivityNotFoundException, is logged with the URL and turns
            // into a false result.
            Timber.e(e, "No app found to open PDF: $url")
            false
        }
    }
}
