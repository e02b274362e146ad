/*
 * Decides which region screen to open at login and reports it through the onNavigate callback as
 * either Welcome or RegionSelect. startDetection tries sources in a fixed order: a deep-link host,
 * then the saved region, then signal-based detection by RegionDetector. Each found region must
 * pass regionRepository.isRegionEnabled before Welcome is chosen. Without location permission,
 * detection first waits on a non-cancelable disclosure dialog and a system permission request. The
 * Activity must forward its permission result to onPermissionResult, which runs detection whether
 * or not access was granted.
 */
package com.lorvara.bike.feature.shared.login.region

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 地區偵測 Helper
 *
 * 提供可重用的地區偵測流程，包含：
 * - Deep Link 解析
 * - 儲存地區檢查
 * - 位置權限披露
 * - RegionDetector 整合
 *
 * Backend 停用導航：
 * - 檢查 InitConfig 判斷地區是否啟用
 * - 偵測或還原地區後，驗證該地區是否可用
 * - 如果地區被停用，清除狀態並導航到地區選擇頁
 *
 * 使用方式：
 * 1. 建立 helper
 * 2. 呼叫 startDetection(deepLinkUrl) 開始偵測流程
 * 3. 透過 onNavigate callback 接收偵測結果
 */
class RegionDetectionHelper(
    private val activity: Activity,
    private val onNavigate: (Destination) -> Unit
) {
    /**
     * Welcome carries the region the user proceeds with. RegionSelect carries only a suggestion,
     * which may be null, or may be a region that is disabled.
     */
    sealed class Destination {
        data class Welcome(val region: AppRegion) : Destination()
        data class RegionSelect(val recommendedRegion: AppRegion?) : Destination()
    }

    private val regionRepository = RegionRepository(activity)
    val regionDetector = RegionDetector(activity)

    companion object {
        // The Activity must pass this same code to onPermissionResult. Results with any other
        // request code are ignored.
        const val REQUEST_LOCATION_PERMISSION = 1001
        private val HK_HOSTS = setOf("hk.bikeshare.example", "bikeshare-hk.example")
        private val VN_HOSTS = setOf("vn.bikeshare.example", "bikeshare-vn.example")

        fun detectRegionFromDeepLink(url: String?): AppRegion? {
            if (url.isNullOrBlank()) return null
            return try {
                // A string with no host, such as "abc", yields a null host and returns null
                // without reaching the match.
                val host = Uri.parse(url).host?.lowercase() ?: return null
                when {
                    HK_HOSTS.any { host.contains(it) } -> AppRegion.HONG_KONG
                    VN_HOSTS.any { host.contains(it) } -> AppRegion.VIETNAM
                    else -> null
                }
            } catch (e: Exception) {
                Timber.w(e, "Failed to parse deep link URL: $url")
                null
            }
        }
    }

    /**
     * 開始完整的地區偵測流程
     *
     * @param deepLinkUrl Deep link URL (可為 null)
     */
    fun startDetection(deepLinkUrl: String? = null) {
        Timber.d("RegionDetectionHelper: startDetection deepLinkUrl=$deepLinkUrl")

        // 1. 檢查 Deep Link (最高優先)
        detectRegionFromDeepLink(deepLinkUrl)?.let { region ->
            Timber.d("RegionDetectionHelper: Region from deep link: $region")
            // 檢查該地區是否已停用
            if (regionRepository.isRegionEnabled(region)) {
                // A usable deep link is saved and wins even when a different region was saved
                // earlier.
                regionRepository.saveRegion(region)
                onNavigate(Destination.Welcome(region))
            } else {
                // Deep link 的地區已停用，導航到選擇頁
                Timber.w("RegionDetectionHelper: Deep link region is disabled by InitConfig: $region")
                // Nothing is saved or cleared here, so an earlier saved region stays stored while
                // the disabled deep-link region is only suggested.
                onNavigate(Destination.RegionSelect(region))
            }
            // Returning stops the flow, so the saved region and detection are never consulted when
            // the link names a known region.
            return
        }

        // 2. 檢查已儲存的地區
        regionRepository.getSavedRegion()?.let { savedRegion ->
            // 檢查該地區是否已停用
            if (regionRepository.isRegionEnabled(savedRegion)) {
                Timber.d("RegionDetectionHelper: Found saved region: $savedRegion, skip to Welcome")
                onNavigate(Destination.Welcome(savedRegion))
            } else {
                // 已停用，清除狀態並導航到選擇頁
                Timber.w("RegionDetectionHelper: Saved region is disabled by InitConfig: $savedRegion")
                // Unlike the deep-link branch, this one drops the stored region because it is the
                // stored value itself that is disabled.
                regionRepository.clear()
                onNavigate(Destination.RegionSelect(savedRegion))
            }
            return
        }

        // 3. 若已授予權限，直接執行偵測
        if (hasLocationPermission()) {
            Timber.d("RegionDetectionHelper: Already has location permission, skip disclosure dialog")
            performDetection()
        } else {
            // 4. 顯示位置權限披露對話框
            Timber.d("RegionDetectionHelper: Showing disclosure dialog")
            // The flow now continues only through the dialog's single button, or through its
            // failure path, both of which lead to requestLocationPermission.
            showLocationDisclosureDialog()
        }
    }

    /**
     * 顯示位置權限披露對話框 (Prominent Disclosure)
     */
    private fun showLocationDisclosureDialog() {
        // 使用 try-catch 避免 Dialog 顯示失敗導致 crash
        try {
            Timber.d("RegionDetectionHelper: Building AlertDialog")
            // Cancelable is false, so Back or an outside tap cannot leave the flow stuck without a
            // permission request.
            AlertDialog.Builder(activity)
                .setTitle(com.lorvara.assets.R.string.titlePermissionRequired)
                .setMessage(com.lorvara.assets.R.string.locationRequestDisclosure)
                .setPositiveButton(com.lorvara.assets.R.string.AlertConfirm) { _, _ ->
                    Timber.d("RegionDetectionHelper: Disclosure accepted")
                    requestLocationPermission()
                }
                .setCancelable(false)
                .show()
            Timber.d("RegionDetectionHelper: AlertDialog shown")
        } catch (e: Exception) {
            // 若 Dialog 顯示失敗，直接嘗試權限請求
            Timber.e(e, "RegionDetectionHelper: Failed to show disclosure dialog")
            // If the dialog cannot be shown, the permission request is still made, so detection is
            // not skipped.
            requestLocationPermission()
        }
    }

    /**
     * 請求位置權限
     */
    private fun requestLocationPermission() {
        // Permission is checked again because this is reached from both the dialog button and the
        // failure path. If it is already granted, the system prompt is skipped.
        if (hasLocationPermission()) {
            performDetection()
        } else {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                REQUEST_LOCATION_PERMISSION
            )
        }
    }

    /**
     * 權限請求結果回呼
     * Activity 需在 onRequestPermissionsResult 中呼叫此方法
     */
    fun onPermissionResult(requestCode: Int, grantResults: IntArray) {
        // Only grantResults[0], the fine-location entry given the request order, decides the log
        // line. An empty array, as from a cancelled request, counts as denied.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Timber.d("RegionDetectionHelper: Location permission granted")
            } else {
                Timber.d("RegionDetectionHelper: Location permission denied, will use SIM/Locale only")
            }
            // 無論權限結果如何，都執行偵測 (會使用可用的訊號)
            performDetection()
        }
    }

    /**
     * 檢查是否已有位置權限
     */
    private fun hasLocationPermission(): Boolean {
        // Either fine or coarse access is enough, so a user who granted only approximate location
        // goes straight to detection.
        return ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 執行地區偵測
     */
    private fun performDetection() {
        // The detector runs on the IO dispatcher, and the result is handled back on the main
        // thread, where navigation happens.
        val job = CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                regionDetector.detect()
            }
            // This guard covers activities that are not LifecycleOwners, whose job is never
            // cancelled, so the callback does not reach a destroyed screen.
            if (activity.isDestroyed) return@launch

            Timber.d("RegionDetectionHelper: Detection result - scoreHK=${result.scoreHK}, " +
                    "scoreVN=${result.scoreVN}, recommended=${result.recommendedRegion}, " +
                    "shouldSkip=${result.shouldSkipSelection}")

            // Welcome is used only when the detector marks the result as confident and names a
            // region. Otherwise the recommendation, possibly null, is offered on the selection
            // page.
            if (result.shouldSkipSelection && result.recommendedRegion != null) {
                // 高置信度，檢查該地區是否啟用
                if (regionRepository.isRegionEnabled(result.recommendedRegion)) {
                    // 地區啟用，直接進入 Welcome
                    regionRepository.saveRegion(result.recommendedRegion)
                    // The detected region is saved only on this path, so a later startDetection
                    // call can reach the saved-region branch.
                    onNavigate(Destination.Welcome(result.recommendedRegion))
                } else {
                    // 地區已停用，導航到選擇頁
                    Timber.w("RegionDetectionHelper: Auto-detected region is disabled by InitConfig: ${result.recommendedRegion}")
                    // A disabled detected region is still passed on as the suggestion and is not
                    // saved.
                    onNavigate(Destination.RegionSelect(result.recommendedRegion))
                }
            } else {
                // 低置信度，顯示地區選擇頁
                onNavigate(Destination.RegionSelect(result.recommendedRegion))
            }
        }
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Cancelling on destroy stops a pending detection from navigating after the
                // activity is gone.
                job.cancel()
            }
        })
    }
}
