/*
 * Grants web permission requests and geolocation prompts from the payment page only for origins
 * that AlipayHkWebPermissionPolicy approves, and denies all others.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.oceanpaywap.ui

import android.app.Activity
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui.AlipayHkWebPermissionPolicy

/**
 * ocean pay WAP 用的 WebChromeClient：
 * - 網頁權限請求依 [AlipayHkWebPermissionPolicy] 判斷是否授予
 * - 定位權限同樣依 [AlipayHkWebPermissionPolicy] 以來源判斷是否允許
 */
class OceanPayWebChromeClient(
    private val activity: Activity
) : WebChromeClient() {

    /** 依 [AlipayHkWebPermissionPolicy] 以來源決定授予或拒絕。 */
    override fun onPermissionRequest(request: PermissionRequest?) {
        if (request == null) return
        // The grant or deny call is made on the activity's UI thread.
        activity.runOnUiThread {
            val origin = request.origin?.toString()
            if (AlipayHkWebPermissionPolicy.shouldGrant(origin)) {
                // Every requested resource is granted together; a subset is never chosen.
                request.grant(request.resources)
            } else {
                request.deny()
            }
        }
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        if (AlipayHkWebPermissionPolicy.shouldGrant(origin)) {
            // The third argument retains the grant, so the WebView does not ask again for this
            // origin.
            callback?.invoke(origin, true, true)
        } else {
            // The denial is not retained, so the same origin can prompt again later.
            callback?.invoke(origin, false, false)
        }
    }
}
