/*
 * Extension functions that convert density-independent and scale-independent sizes into whole
 * pixels using the context's display metrics.
 */
package com.lorvara.bike.core.utils.extensions

import android.content.Context
import android.util.TypedValue

/**
 * dp 转 px
 */
fun Context.dpToPx(dp: Float): Int {
    // The float result is truncated toward zero, so 1.5dp at density 1.0 gives 1px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        resources.displayMetrics
    ).toInt()
}

/**
 * sp 转 px
 */
fun Context.spToPx(sp: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp,
        resources.displayMetrics
    ).toInt()
}
