/*
 * Turns scanned or typed bike codes into one-shot screen events. onScanContent delivers at once in
 * admin mode, for null, or for power-bank codes; otherwise it stores the code, marks a check in
 * progress in UI state, and asks the repository about multiple rides. The result leads to
 * delivery, a dialog, an error or a session-expired event. onMultiRideConfirmed replays the stored
 * code after that dialog.
 */
package com.lorvara.bike.feature.hk.scan.screen.scanentry.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 扫码 / 输码页 ViewModel，持有：
 * - 管理员模式：可用性取决于 repository.isAdminCapable()，可用时默认开启
 * - 闪光灯状态
 * - 一次性事件 channel：HTTP 错误 / 多骑警告
 */
@HiltViewModel
class ScanViewModel @Inject constructor(
    private val repository: ScanEntryRepository,
) : ViewModel() {

    companion object {
        // 充电宝二维码前缀：若 content.trim().startsWith(前缀) 则跳过多骑检测
        private const val POWER_BANK_QR_PREFIX = "https://vendor.example/c/"
    }

    /** 多骑检测通过后重放扫码结果 */
    private var pendingBikeCode: String? = null
    /**
     * Each checked scan overwrites both pending fields, and delivery reads them when the check
     * finishes, so a slow earlier check delivers the newest code.
     */
    private var pendingIsManualInput = false

    /** SessionExpired 只推一次 */
    private var sessionExpiredFired = false

    /**
     * Admin mode starts on exactly when the repository reports admin capability, read once at
     * construction.
     */
    private val _uiState = MutableStateFlow(
        repository.isAdminCapable().let { adminCapable ->
            ScanUiState(
                isAdminMode = adminCapable,
                isAdminCapable = adminCapable,
                isTorchOn = false,
                isCheckingMultiRide = false,
            )
        }
    )
    val uiState: StateFlow<ScanUiState> = _uiState.asStateFlow()

    /**
     * Non-suspending trySend calls queue here until the screen collects; receiveAsFlow hands each
     * event to a single collector.
     */
    private val _events = Channel<ScanEvent>(capacity = Channel.BUFFERED)
    val events: Flow<ScanEvent> = _events.receiveAsFlow()

    fun toggleAdminMode() {
        // onScanContent reads the flag at entry, so a toggle only affects later scans.
        _uiState.update { it.copy(isAdminMode = !it.isAdminMode) }
    }

    fun onTorchStateChanged(enabled: Boolean) {
        _uiState.update { it.copy(isTorchOn = enabled) }
    }

    /**
     * 扫码 / 输码结果回调。
     *
     * 非管理员模式下先做多骑检测：多骑则弹 MultiRideDialog 等用户确认，否则直接交付。
     * 管理员模式、null 或充电宝二维码直接交付。
     */
    fun onScanContent(bikeCode: String?, isManualInput: Boolean) {
        // A null code skips the check and is delivered as null.
        if (uiState.value.isAdminMode || bikeCode == null) {
            _events.trySend(ScanEvent.DeliverResult(bikeCode, isManualInput))
            return
        }
        // 充电宝扫码不走多骑接口
        if (bikeCode.trim().startsWith(POWER_BANK_QR_PREFIX)) {
            // Only the prefix test uses the trimmed code; the code is delivered untrimmed.
            _events.trySend(ScanEvent.DeliverResult(bikeCode, isManualInput))
            return
        }
        // Stored before launching so both the Success path and onMultiRideConfirmed can replay it.
        pendingBikeCode = bikeCode
        pendingIsManualInput = isManualInput
        // Success, HttpError and NetworkError clear this flag; Unauthorized leaves it set.
        _uiState.update { it.copy(isCheckingMultiRide = true) }
        viewModelScope.launch {
            when (val result = repository.checkMultiRide()) {
                is MultiRideCheckResult.Success -> {
                    _uiState.update { it.copy(isCheckingMultiRide = false) }
                    if (result.moreThanOneBike) {
                        // The code stays pending until the user confirms.
                        _events.trySend(ScanEvent.ShowMultiRideDialog)
                    } else {
                        _events.trySend(ScanEvent.DeliverResult(pendingBikeCode, pendingIsManualInput))
                    }
                }
                MultiRideCheckResult.Unauthorized -> {
                    // 本地不重置 isChecking。
                    // sessionExpiredFired 防抖，SessionExpired 只推一次。
                    if (!sessionExpiredFired) {
                        sessionExpiredFired = true
                        // The flag is never reset, so this fires at most once per ViewModel.
                        _events.trySend(ScanEvent.SessionExpired)
                    }
                }
                MultiRideCheckResult.HttpError -> {
                    _uiState.update { it.copy(isCheckingMultiRide = false) }
                    // HTTP errors ask for a toast and network errors do not; neither delivers the
                    // code.
                    _events.trySend(ScanEvent.ShowCheckError(showToast = true))
                }
                MultiRideCheckResult.NetworkError -> {
                    _uiState.update { it.copy(isCheckingMultiRide = false) }
                    _events.trySend(ScanEvent.ShowCheckError(showToast = false))
                }
            }
        }
    }

    /** MultiRideDialog 确认 → Activity 收到 DeliverResult */
    fun onMultiRideConfirmed() {
        // Without a prior checked scan this delivers null and false.
        _events.trySend(ScanEvent.DeliverResult(pendingBikeCode, pendingIsManualInput))
    }
}
