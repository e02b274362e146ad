/*
 * Decides, from a TradeInfo stored as JSON through SharedPrefsUtils, whether the running app needs
 * a forced or optional update, and tells a listener at most once per process. Callers get a
 * Builder from with(context), optionally set the listener, then run check() on the Builder or on
 * the built checker. check() compares the installed versionName first with forceVersion and then
 * with version through AppUtils.versionCompare. It asks claimPrompt for permission before each
 * callback.
 */
package com.lorvara.bike.core.utils

import android.content.Context
import com.lorvara.bike.core.utils.bean.TradeInfo

/** App 升級檢查器。 以 SharedPrefsUtils 中「com.lorvara.sharePrefs.tradeInfo」資料判斷，比對目前版本與 force_version / version。 */
class UpdateAvailableChecker private constructor(
        private val context: Context,
        private val onUpdateNeededListener: OnUpdateNeededListener?,
) {

    /** App 升級監聽器 */
    interface OnUpdateNeededListener {
        fun onUpdateNeeded(updateUrl: String?, isForceUpdate: Boolean)
    }

    fun check() {
        val tradeInfo =
                SharedPrefsUtils.getObject(
                        context,
                        "com.lorvara.sharePrefs.tradeInfo",
                        TradeInfo::class.java,
                )

        val versionName = AppUtils.getPackageInfo(context)?.versionName
        // A missing TradeInfo or version name ends the check silently, without using up the
        // one-time prompt.
        if (tradeInfo == null || versionName == null) return

        val version = tradeInfo.version
        val forceVersion = tradeInfo.forceVersion
        val downUrl = tradeInfo.downUrl

        if (onUpdateNeededListener != null) {
            // The forced comparison runs first, so an app below both thresholds gets a single
            // forced callback; claimPrompt is called only once an update is actually needed.
            if (AppUtils.versionCompare(versionName, forceVersion) < 0) {
                if (claimPrompt()) {
                    onUpdateNeededListener.onUpdateNeeded(downUrl, true)
                }
            } else if (AppUtils.versionCompare(versionName, version) < 0) {
                if (claimPrompt()) {
                    onUpdateNeededListener.onUpdateNeeded(downUrl, false)
                }
            }
        }
    }

    /** Builder */
    class Builder(private val context: Context) {
        private var onUpdateNeededListener: OnUpdateNeededListener? = null

        fun onUpdateNeeded(onUpdateNeededListener: OnUpdateNeededListener?) = apply {
            this.onUpdateNeededListener = onUpdateNeededListener
        }

        fun build(): UpdateAvailableChecker = UpdateAvailableChecker(context, onUpdateNeededListener)

        fun check(): UpdateAvailableChecker {
            val checker = build()
            // Calling check() again on the returned checker will not reach the listener once a
            // prompt has been claimed in this process.
            checker.check()
            return checker
        }
    }

    companion object {
        // 同一 process 只彈一次：這個旗標確保整個 app session 內 UpdateAvailableChecker 只彈一次。
        @Volatile private var promptedThisProcess = false

        /** 第一次呼叫回 true，之後回 false（只放行一次升級彈窗）。 */
        @JvmStatic
        @Synchronized
        fun claimPrompt(): Boolean {
            // @Synchronized lets only one of several concurrent first callers get true; the flag
            // is never reset here, so later checks stay silent until the process restarts, even if
            // newer TradeInfo is saved.
            if (promptedThisProcess) return false
            promptedThisProcess = true
            return true
        }

        fun with(context: Context) = Builder(context)
    }
}
