/*
 * Turns ride-flow outcomes into user-facing text: start-ride method codes, control-action prepare
 * results, BLE failures, flow error reasons and completed session events. Apart from a backend
 * fallback message passed through unchanged, every string comes from
 * LocaleHelper.getLocalizedString with the caller's Context. The object keeps no state, so its
 * methods can be called in any order from any screen. Several different outcomes deliberately
 * share one resource, so changing a string such as the open-lock failure text affects many cases
 * at once.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui

import android.content.Context
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.FormatSpecifierUtils
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.feature.vn.bikingsession.domain.lock.ControlActionPrepareResult
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.BikeFlowErrorReason
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.SessionEvent

/**
 * 统一维护 VN 骑行链路用户可见错误文案。
 */
object BikingSessionUiMessageResolver {

    /**
     * Start Ride 优先按 method 码映射文案；若无对应码，再回退到 fallbackMessage，其为空白时使用默认开锁失败文案。
     */
    fun resolveStartRideErrorByMethod(
        context: Context,
        method: String?,
        fallbackMessage: String?,
    ): String {
        // Codes match only as exact strings: 1–14, 81, 101, 687 and 754. Null, padded or unlisted
        // values such as " 1" or "15" map to null and drop to the fallback path below.
        val messageResId = when (method) {
            "1" -> R.string.AlertUnlockBikeError1
            "2" -> R.string.AlertUnlockBikeError2
            "3" -> R.string.AlertUnlockBikeError3
            "4" -> R.string.AlertUnlockBikeError4
            "5" -> R.string.AlertUnlockBikeError5
            "6" -> R.string.AlertUnlockBikeError6
            "7" -> R.string.AlertUnlockBikeError7
            "8" -> R.string.AlertUnlockBikeError8
            "9" -> R.string.AlertUnlockBikeError9
            "10" -> R.string.AlertUnlockBikeError10
            "11" -> R.string.AlertUnlockBikeError11
            "12" -> R.string.AlertUnlockBikeError12
            "13" -> R.string.AlertUnlockBikeError13
            "14" -> R.string.AlertUnlockBikeError14
            "754" -> R.string.AlertUnlockBikeError754
            "687" -> R.string.AlertUnlockBikeError687
            "101" -> R.string.vnAlertUnlockBikeError101
            "81" -> R.string.AlertUnlockBikeError81
            else -> null
        }
        messageResId?.let {
            // Only the resource lookup happens here, and the early returns skip the fallback
            // handling entirely.
            val localizedError = LocaleHelper.getLocalizedString(context, it)
            // 101 码文案需要填入联系邮箱
            if (method == "101") {
                // The 101 text contains a format specifier for the contact address. If
                // FormatSpecifierUtils.format yields null, the unformatted localized text is shown
                // instead.
                return FormatSpecifierUtils.format(localizedError, "support@company.example") ?: localizedError
            }
            return localizedError
        }

        // Empty or whitespace-only messages count as absent. For example, "  " leads to the
        // generic open-lock failure text rather than a blank dialog.
        val sanitizedFallback = fallbackMessage?.takeIf { it.isNotBlank() }
        // A non-blank fallback comes from the caller and is returned without localization.
        return sanitizedFallback ?: LocaleHelper.getLocalizedString(
            context,
            R.string.text_dialog_openLock_error,
        )
    }

    /**
     * 控车前置准备的失败原因统一在 UI 层映射成文案。
     */
    fun resolveControlActionPrepareError(
        context: Context,
        result: ControlActionPrepareResult,
    ): String {
        // The when is an expression with no else branch. Adding a new ControlActionPrepareResult
        // subtype therefore fails to compile until it gets a mapping here.
        return when (result) {
            is ControlActionPrepareResult.NoActiveRide ->
                LocaleHelper.getLocalizedString(context, R.string.text_error_unknown_reason)

            is ControlActionPrepareResult.PendingUnlockNotReady ->
                LocaleHelper.getLocalizedString(context, R.string.AlertCheckingOut)

            is ControlActionPrepareResult.TargetRideNotFound ->
                LocaleHelper.getLocalizedString(context, R.string.text_error_unknown_reason)

            is ControlActionPrepareResult.RefreshFailed ->
                LocaleHelper.getLocalizedString(context, R.string.text_dialog_no_network_tips)

            is ControlActionPrepareResult.Ready ->
                LocaleHelper.getLocalizedString(context, R.string.text_error_unknown_reason)
        }
    }

    /** BLE 建立连接失败文案。 */
    fun resolveBleConnectionError(context: Context): String =
        LocaleHelper.getLocalizedString(context, R.string.text_dialog_device_not_found)

    /** BLE 认证失败文案，沿用开锁失败兜底文案。 */
    fun resolveBleAuthError(context: Context): String =
        LocaleHelper.getLocalizedString(context, R.string.text_toast_request_unlock_failed)

    /** 业务链路失败原因统一在此映射成文案。 */
    fun resolveBikeFlowError(
        context: Context,
        reason: BikeFlowErrorReason,
        backendMsg: String? = null,
    ): String {
        // BLE reasons delegate to the dedicated resolvers, so their text matches whether a failure
        // is reported through the flow or directly.
        return when (reason) {
            BikeFlowErrorReason.BleConnectFailed -> resolveBleConnectionError(context)
            BikeFlowErrorReason.BleAuthFailed -> resolveBleAuthError(context)
            // Hardware start failure, reopen failure and incomplete lock data all share the
            // open-lock failure text.
            BikeFlowErrorReason.StartRideHardwareFailed ->
                LocaleHelper.getLocalizedString(context, R.string.text_dialog_openLock_error)

            // Temporary lock and bill-ending failures share the same lock-failure text.
            BikeFlowErrorReason.TempLockFailed ->
                LocaleHelper.getLocalizedString(context, R.string.LocoLockFail)

            BikeFlowErrorReason.ReopenLockFailed ->
                LocaleHelper.getLocalizedString(context, R.string.text_dialog_openLock_error)

            BikeFlowErrorReason.EndBillFailed ->
                LocaleHelper.getLocalizedString(context, R.string.LocoLockFail)

            BikeFlowErrorReason.NetworkCheckoutFailed ->
                LocaleHelper.getLocalizedString(context, R.string.LocoNetworkCheckoutFail)

            // Unsupported locks and flow exceptions both fall back to the unknown-reason text.
            BikeFlowErrorReason.UnsupportedLock ->
                LocaleHelper.getLocalizedString(context, R.string.text_error_unknown_reason)

            BikeFlowErrorReason.IncompleteLockData ->
                LocaleHelper.getLocalizedString(context, R.string.text_dialog_openLock_error)

            BikeFlowErrorReason.FlowException ->
                LocaleHelper.getLocalizedString(context, R.string.text_error_unknown_reason)
        }
    }

    /**
     * 成功提示按“当前执行的 action”而不是“下一步状态”返回。
     */
    fun resolveActionSuccessMessage(
        context: Context,
        event: SessionEvent,
    ): String {
        // StartRide and ReopenLock both produce the unlock-success text, while TempLock and
        // EndBill both produce the lock-success text.
        return when (event) {
            SessionEvent.StartRide -> LocaleHelper.getLocalizedString(context, R.string.LocoUnlockSuccess)
            SessionEvent.TempLock -> LocaleHelper.getLocalizedString(context, R.string.LocoLockSuccess)
            SessionEvent.ReopenLock -> LocaleHelper.getLocalizedString(context, R.string.LocoUnlockSuccess)
            SessionEvent.EndBill -> LocaleHelper.getLocalizedString(context, R.string.LocoLockSuccess)
        }
    }
}
