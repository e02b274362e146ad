/*
 * Lets an activity draw edge to edge behind the system bars, then keeps chosen views clear of
 * those bars by turning system-bar insets into padding or margins. Both methods set a
 * window-insets listener on a root view, replacing any listener already on that view. They return
 * the insets unconsumed, so child views still receive them.
 */
package com.lorvara.bike.core.utils.helper

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding

object SystemUiHelper {

    /**
     * 設置edge-to-edge全螢幕顯示和動態安全區域處理
     * @param activity Activity 實例
     * @param rootView 根視圖
     * @param applyBottomInsets 是否也應用底部安全區域，默認true
     * @param isLightStatusBars 狀態列圖標是否使用淺色背景樣式，默認true
     */
    fun setupEdgeToEdgeWithInsets(
        activity: Activity,
        rootView: View,
        applyBottomInsets: Boolean = true,
        isLightStatusBars: Boolean = true
    ) {
        // 啟用全螢幕模式
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        // The transparent status bar lets content laid out behind it show through.
        activity.window.statusBarColor = Color.TRANSPARENT

        // 設置狀態列圖標顏色
        val windowController = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        // Passing true asks for dark status-bar icons suited to a light background.
        windowController.isAppearanceLightStatusBars = isLightStatusBars

        // 設置安全區域處理
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // 設置頂部padding以避免被狀態欄遮擋
            view.updatePadding(top = systemBars.top)

            // 如果需要，也設置底部padding
            if (applyBottomInsets) {
                // Each pass overwrites the padding on that side instead of adding to it, so
                // repeated inset passes never stack, but any bottom padding from the layout is
                // lost.
                view.updatePadding(bottom = systemBars.bottom)
            }

            // 返回insets供其他視圖使用
            insets
        }
    }

    fun applySystemBarMargins(
        root: View,
        topViews: List<View> = emptyList(),
        bottomViews: List<View> = emptyList(),
        onInsets: ((top: Int, bottom: Int) -> Unit)? = null,
    ) {
        // 儲存原本 margin
        val topMargins = topViews.map { (it.layoutParams as ViewGroup.MarginLayoutParams).topMargin }
        // Every view must use MarginLayoutParams or this cast throws. Base margins are captured
        // once here, so a base top margin of 16 with a 24 status bar gives 40 on every pass, never
        // 64.
        val bottomMargins = bottomViews.map { (it.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin }

        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // 設置頂部 margin
            topViews.forEachIndexed { i, view ->
                val lp = view.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = topMargins[i] + systemBars.top
                // Reassigning the params makes the view apply the changed margin.
                view.layoutParams = lp
            }

            // 設置底部 margin
            bottomViews.forEachIndexed { i, view ->
                val lp = view.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = bottomMargins[i] + systemBars.bottom
                view.layoutParams = lp
            }

            // The callback gets the raw bar sizes, without the base margins.
            onInsets?.invoke(systemBars.top, systemBars.bottom)
            insets
        }

        // 立即觸發 inset 套用
        if (root.isAttachedToWindow) {
            // Insets reach only attached views, so a detached root waits for attachment before
            // asking.
            ViewCompat.requestApplyInsets(root)
        } else {
            root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener removes itself so the request fires only on the first attach.
                    root.removeOnAttachStateChangeListener(this)
                    ViewCompat.requestApplyInsets(v)
                }
                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }
}
