/*
 * Applies the partner URL policy to pop-ups the page opens, and relays file-upload requests to a
 * launcher the host supplies. Allowed pop-ups go to the base class; the rest are dropped or handed
 * to the dialer, another app or a PDF viewer. onShowFileChooser keeps the WebView's callback until
 * the host answers it through deliverResult, or through cancelPending on teardown.
 */
package com.lorvara.bike.feature.shared.walletweb.screen.web.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

import com.lorvara.bike.core.ui.web.SharedLocoWebChromeClient
import com.lorvara.bike.feature.shared.walletweb.policy.PartnerUrlDecision
import com.lorvara.bike.feature.shared.walletweb.policy.PartnerWhitelistUrlPolicy
import com.lorvara.bike.feature.shared.walletweb.policy.WhitelistEntry

import timber.log.Timber

class SharedWalletWebChromeClient(
    activity: Activity,
    progressBar: ProgressBar? = null,
    private val onShowFileChooser: (android.content.Intent) -> Boolean,
) : SharedLocoWebChromeClient(activity, progressBar, emptyList(), false) {

    // ── 외부 딥링크 / PDF 화이트리스트 정책 ─────────────────────────────────────

    private var whitelist: List<WhitelistEntry> = emptyList()

    /** 화이트리스트를 교체한다. */
    fun setWhitelist(entries: List<WhitelistEntry>) { whitelist = entries }

    // ── PDF / window.open 팝업 처리 ─────────────────────────────────────────────

    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message,
    ): Boolean {
        // The pop-up's URL is taken from the last hit test, which is the link under the touch;
        // without one the request goes to the base class unchanged.
        val hitUrl = view.hitTestResult.extra
            ?: return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
        val uri = try { Uri.parse(hitUrl) } catch (e: Exception) { null }
            ?: return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)

        // Scheme and host come from the parsed URI, and the PDF check uses the raw string. While
        // the whitelist is still empty, every URL other than tel, whatsapp and hsbcpaymepay is
        // Allow.
        val decision = PartnerWhitelistUrlPolicy.decide(
            scheme    = uri.scheme,
            host      = uri.host,
            rawUrl    = hitUrl,
            whitelist = whitelist,
        )
        val ctx: Context = view.context
        // 실행 실패는 무시하고 팝업만 소비한다.
        return when (decision) {
            PartnerUrlDecision.Allow -> super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
            PartnerUrlDecision.Block -> true
            PartnerUrlDecision.DialTel -> {
                try {
                    ctx.startActivity(Intent(Intent.ACTION_DIAL, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: Exception) {
                }
                true
            }
            PartnerUrlDecision.ExternalApp -> {
                try {
                    val i = Intent.parseUri(hitUrl, Intent.URI_INTENT_SCHEME)
                    i.addCategory(Intent.CATEGORY_BROWSABLE)
                    // Clearing component and selector leaves only action, data and categories to
                    // choose the target app, so the URL cannot name an explicit component.
                    i.component = null
                    i.selector = null
                    if (i.resolveActivity(ctx.packageManager) != null) {
                        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        ctx.startActivity(i)
                    }
                } catch (e: Exception) {
                }
                true
            }
            PartnerUrlDecision.ExternalPdf -> {
                try {
                    val mimeIntent = Intent(Intent.ACTION_VIEW).apply { type = "application/pdf" }
                    val launch = Intent(Intent.ACTION_VIEW)
                    val pm = ctx.packageManager
                    // The probe asks whether any installed app accepts the PDF MIME type; if one
                    // does, the URL is sent with that type, otherwise with the data alone.
                    val resolveInfoList = pm.queryIntentActivities(mimeIntent, PackageManager.MATCH_DEFAULT_ONLY)
                    if (resolveInfoList.isNotEmpty()) launch.setDataAndType(uri, "application/pdf")
                    else launch.data = uri
                    launch.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    ctx.startActivity(launch)
                } catch (e: Exception) {
                }
                true
            }
        }
    }

    // ── WebView 파일 선택 ────────────────────────────────────────

    private var uploadCallback: ValueCallback<Array<Uri>>? = null

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams,
    ): Boolean {
        // An earlier request that is still open is answered with null first, so its input stops
        // waiting before the new callback replaces it.
        uploadCallback?.onReceiveValue(null)
        uploadCallback = filePathCallback
        return try {
            val intent = fileChooserParams.createIntent()
            // A null intent throws here and lands in the catch. When the host cannot launch the
            // chooser, the callback is dropped and false is returned, so the WebView does not
            // expect a result.
            val handled = onShowFileChooser(intent!!)
            if (!handled) uploadCallback = null
            handled
        } catch (e: Exception) {
            Timber.w(e, "onShowFileChooser failed")
            uploadCallback = null
            false
        }
    }

    fun deliverResult(resultCode: Int, data: Intent?) {
        val cb = uploadCallback ?: return
        // parseResult turns a cancelled or empty result into null; clearing the callback
        // afterwards means a second result is ignored.
        cb.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
        uploadCallback = null
    }

    fun cancelPending() {
        // Answers null so the page's upload stops waiting; with nothing pending this does nothing.
        uploadCallback?.onReceiveValue(null)
        uploadCallback = null
    }
}
