/*
 * Tears down a WebView: stop loading, detach from any parent, then destroy.
 */
package com.lorvara.bike.core.ui.web

import android.view.ViewGroup
import android.webkit.WebView

fun WebView.detachAndDestroy() {
    stopLoading()
    (parent as? ViewGroup)?.removeView(this)
    destroy()
}
