/*
 * Shows an update dialog for a URL from UpdateAvailableChecker's listener. The positive button
 * opens the URL through an ACTION_VIEW intent, and the negative button only closes the dialog.
 * Both buttons and the blank-URL early exit run onClosed when it is given, so the caller's
 * follow-up, such as finishing an Activity on a forced update, happens on every path.
 */
package com.lorvara.bike.core.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lorvara.assets.R
import timber.log.Timber

/**
 * App 升級確認對話框
 *
 * - 強制更新與選擇更新：「更新」(開商店後關閉) ＋ 另一個只關閉的按鈕。
 *
 * 用 [Context]（通常是 Activity）做對話框。使用者按下後關閉對話框；若提供 [onClosed] 會再呼叫它，
 * 供呼叫端決定是否 finish Activity（強制更新時請在 [onClosed] 裡結束，避免 Dialog 洩漏窗口）。
 * 呼叫端應先以 [com.lorvara.bike.core.utils.UpdateAvailableChecker]（先到先得）去重，避免重複彈窗。
 */
object UpdateDialogHelper {

    /** 顯示升級對話框。[onClosed] 在對話框被使用者關閉後呼叫（可選）。 */
    @JvmStatic
    @JvmOverloads
    fun show(context: Context, updateUrl: String?, isForceUpdate: Boolean, onClosed: Runnable? = null) {
        // No dialog is shown, but onClosed still runs at once so the caller's close handling is
        // not skipped.
        if (updateUrl.isNullOrBlank()) {
            Timber.w("UpdateDialogHelper: update URL is blank, skipping dialog")
            onClosed?.run()
            return
        }

        DialogHelper2026.newDialog(context)
            .setTitleRes(R.string.AlertNewVersionTitle)
            .setMessageRes(if (isForceUpdate) R.string.text_dialog_force_update else R.string.text_dialog_update_later)
            .setPositiveButtonRes(R.string.AlertUpdate) {
                // The intent is started before onClosed, so the URL is launched even if onClosed
                // finishes the Activity.
                openStore(context, updateUrl)
                onClosed?.run()
            }
            .setNegativeButtonRes(if (isForceUpdate) R.string.alertUnderstand else R.string.AlertUpdateLater, onClosed)
            .setCancelable(false)
            .show()
    }

    /** 僅能以 updateUrl 開商店；找不到可處理的 app 時記錄警告，避免整個 app 掛掉。 */
    private fun openStore(context: Context, updateUrl: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
            // FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity Context such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "UpdateDialogHelper: no app can open update URL")
        }
    }
}
