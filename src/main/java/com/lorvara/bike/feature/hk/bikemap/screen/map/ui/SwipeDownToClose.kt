/*
 * Adds a swipe-down gesture to a view: dragging down moves and fades it, and on release it either
 * calls onClose or springs back. The start and current positions live in local variables captured
 * by the touch listener, so each attached view keeps its own pair.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

object SwipeDownToClose {

    private const val SWIPE_THRESHOLD_PX = 100f   // 下滑超过此距离才触发关闭
    private const val FADE_DISTANCE_PX   = 500f   // 下滑此距离时透明度归零
    private const val SPRING_BACK_MS     = 200L   // 回弹动画时长（ms）

    /**
     * 对 [view] 附加下滑关闭手势。
     * @param view    要处理触摸事件的 View
     * @param onClose 下滑超过阈值后的回调
     */
    @SuppressLint("ClickableViewAccessibility")
    fun attach(view: View, onClose: () -> Unit) {
        var startY = 0f
        var currentY = 0f
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startY = event.y
                    currentY = startY
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    currentY = event.y
                    val dy = currentY - startY
                    // Only downward movement changes the view's position and alpha.
                    if (dy > 0) {
                        // Example: dy 250 gives alpha 0.5, and dy 500 or more clamps to 0.
                        v.alpha = (1f - dy / FADE_DISTANCE_PX).coerceAtLeast(0f)
                        v.translationY = dy
                    }
                    true
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // Uses the last DOWN or MOVE position, not the up event's own y. A cancel
                    // counts as a release, so dy 150 closes while dy 80 springs back.
                    val totalDy = currentY - startY
                    if (totalDy > SWIPE_THRESHOLD_PX) {
                        onClose()
                    } else {
                        v.animate()
                            .translationY(0f)
                            .alpha(1f)
                            .setDuration(SPRING_BACK_MS)
                            .start()
                    }
                    true
                }
                else -> false
            }
        }
    }
}
